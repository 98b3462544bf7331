/*
 * Lazily builds and caches two Retrofit proxies of the same BBABTestService interface. One comes
 * from ApiManager.get() and the other from ApiManager.getStringInstance(), so callers pick a proxy
 * by the response type they need.
 */
package com.jalnoren.plugin.babyabtest.dl;

import com.jalnoren.utils.downloadutils.ApiManager;

/**
 * Description：Retrofit实例管理类。
 */
public class BBABTestManager {

    private static BBABTestService instance;// 返回Gson解析数据类型
    private static BBABTestService stringInstance;// 返回String型数据类型

    /**
     * 用于联网获取abtest的数据，return gson的数据格式
     */
    public static BBABTestService get() {
        if (instance == null) {
            synchronized (BBABTestService.class) {
                if (instance == null) {
                    instance = ApiManager.get().create(BBABTestService.class);
                }
            }
        }
        return instance;
    }

    /**
     * 用于联网获取abtest的数据，return String的数据格式
     */
    public static BBABTestService getStringInstance() {
        if (stringInstance == null) {
            // Both getters lock on the same class object, so the two lazy creations never run at
            // the same time, even though they fill different fields.
            synchronized (BBABTestService.class) {
                if (stringInstance == null) {
                    stringInstance = ApiManager.getStringInstance().create(BBABTestService.class);
                }
            }
        }
        return stringInstance;
    }
}
