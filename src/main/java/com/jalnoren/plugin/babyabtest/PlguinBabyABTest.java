/*
 * Exposes the A/B test system as a BBPlugin. Its lifecycle hooks do nothing, and its three public
 * methods forward to the BBABTestSystem singleton.
 */
package com.jalnoren.plugin.babyabtest;

import android.content.Intent;

import com.jalnoren.plugin.babyabtest.logic.BBABTestSystem;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.LogUtil;

import java.util.ArrayList;

/**
 * ABTest插件.
 */
public class PlguinBabyABTest extends BBPlugin {
    @Override
    public void onCreate() {

    }

    @Override
    protected void onResume() {

    }

    @Override
    protected void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * 提供外部调用.
     *
     * @param key         ABTEST标志.
     * @param targetKey   需要返回的目标因子列表.
     */
    public void getABTestValue(String key, ArrayList<String> targetKey) {
        // Any exception is logged and swallowed, so callers get no sign that the lookup failed.
        try{
            BBABTestSystem.get().getABTestValue(key, targetKey);
        }catch (Exception e){
            LogUtil.e(e);
        }
    }

    /**
     * 提供外部调用.
     *
     * @param abTestKey   ABTest标志.
     * @param target      传入的目标因子.
     * @param value       对应的value.
     */
    public void postTarget(String abTestKey, String target, String value) {
        // As in getABTestValue, failures are only logged.
        try{
            BBABTestSystem.get().postTarget(abTestKey, target, value);
        }catch (Exception e){
            LogUtil.e(e);
        }
    }

    /**
     * Unlike the two methods above, this has no try block, so exceptions from addTargetCnt reach
     * the caller.
     */
    public void addTarget(String key, String value, String targetKey, Integer addCnt) {
        BBABTestSystem.get().addTargetCnt(key, value, targetKey, addCnt);
    }
}
