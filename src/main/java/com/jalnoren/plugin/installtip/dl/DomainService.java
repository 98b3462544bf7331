package com.jalnoren.plugin.installtip.dl;

import com.jalnoren.plugin.installtip.beans.DomainBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Description : 域名接口
 */
public interface DomainService {

    /**
     * 获取域名
     */
    @GET
    Call<DomainBean> getDomainData(@Url String url);
}
