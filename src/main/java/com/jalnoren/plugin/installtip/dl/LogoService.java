package com.jalnoren.plugin.installtip.dl;

import com.jalnoren.plugin.installtip.beans.LogoBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Description : 下载logo的接口
 */
public interface LogoService {
    /**
     * 获取Logo数据
     */
    @FormUrlEncoded
    @POST
    Call<LogoBean> postLogoData(@Url String url, @Field("lang") String lang, @Field("app_key") String app_key, @Field("platform") String platform);

}
