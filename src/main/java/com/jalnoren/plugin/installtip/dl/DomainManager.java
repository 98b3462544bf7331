/*
 * Hands out one shared DomainService, which ApiManager creates lazily on the first get call.
 */
package com.jalnoren.plugin.installtip.dl;

import com.jalnoren.utils.downloadutils.ApiManager;

public class DomainManager {
    private static DomainService instance;

    public static DomainService get() {
        if (instance == null) {
            synchronized (DomainManager.class) {
                // Checked again under the lock so that a thread that waited does not build a
                // second instance.
                if (instance == null) {
                    instance = ApiManager.get().create(DomainService.class);
                }
            }
        }
        return instance;
    }
}
