/*
 * Connects the plugin lifecycle to the shared TipSystem singleton: onCreate starts it with the
 * host activity, and the resume, pause, stop and destroy callbacks are passed on one for one. The
 * welcome-scene, activity-result and finish callbacks and the two show methods do not touch
 * TipSystem.
 */
package com.jalnoren.plugin.installtip;

import android.content.Intent;

import com.jalnoren.plugin.installtip.logic.TipSystem;
import com.jalnoren.plugins.BBPlugin;

/**
 * Description : 下载和安装Apk功能的插件
 */
public class PluginInstallTip extends BBPlugin {

    @Override
    public void onCreate() {
        TipSystem.get().startup(mActivity);
    }

    @Override
    public void onWelcomeScene() {

    }

    @Override
    protected void onResume() {
        TipSystem.get().onResume();
    }

    @Override
    protected void onPause() {
        TipSystem.get().onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onDestory() {
        TipSystem.get().onDestory();
    }

    /**
     * 显示Banner弹窗
     */
    public void showBannerTip() {

    }

    /**
     * 显示神蛋
     */
    public void showEggTip() {

    }

    @Override
    public void onStop() {
        TipSystem.get().onStop();
    }
}
