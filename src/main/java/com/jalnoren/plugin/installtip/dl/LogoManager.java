/*
 * Hands out one shared LogoService, which ApiManager creates lazily on the first get call.
 */
package com.jalnoren.plugin.installtip.dl;

import com.jalnoren.utils.downloadutils.ApiManager;

public class LogoManager {
    private static LogoService instance;

    public static LogoService get() {
        if (instance == null) {
            synchronized (LogoManager.class) {
                // Checked again under the lock so that waiting threads reuse the instance just
                // built.
                if (instance == null) {
                    instance = ApiManager.get().create(LogoService.class);
                }
            }
        }
        return instance;
    }
}
