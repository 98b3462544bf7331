package com.jalnoren.plugin.babyabtest.dl;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/*获取abtest相关数据*/
public interface BBABTestService {

    /**
     * @param url         abtest请求数据地址
     * @param device      设备id
     * @param app_key     项目key
     * @param test_key    本次的测试key
     * @param platform    平台键值我们后台有对应值
     * @return Call<String> 返回的数据类型
     */
    @FormUrlEncoded
    @POST()
    Call<String> getVersionInfo(@Url String url,
                                @Field("device") String device,
                                @Field("app_key") String app_key,
                                @Field("test_key") String test_key,
                                @Field("platform") int platform);

    /**
     * @param url         发送abtest目标数量的地址
     * @param device      设备id
     * @param app_key     项目key
     * @param test_key    本次的测试key
     * @param target      发送目标的key值，我们根据这个key值来判断具体发送的是什么数据
     * @param num         发送目标数量的值。也就是我们累计的数值
     * @param platform    平台。我们后台有对应值
     * @return Call<String> 返回的数据类型
     */
    @FormUrlEncoded
    @POST()
    Call<String> postTarget(@Url String url,
                            @Field("device") String device,
                            @Field("app_key") String app_key,
                            @Field("test_key") String test_key,
                            @Field("target") String target,
                            @Field("num") int num,
                            @Field("platform") int platform);

}
