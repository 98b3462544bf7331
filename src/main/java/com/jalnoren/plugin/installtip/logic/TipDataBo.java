/*
 * Sends analytics events for the install tip funnel, each under a fixed event id. Every event that
 * takes a sourcetype first turns it into a readable placement label with handleSourceType. Events
 * for the in-game and out-of-game tip bar are also grouped by the variant that TipABTestBo stored,
 * and they are dropped while no variant is stored. Banner and egg events are sent without a
 * variant.
 */
package com.jalnoren.plugin.installtip.logic;

import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.SpUtil;

/**
 * Description : 埋点
 */
public class TipDataBo {

    private TipDataBo() {
    }

    public static synchronized TipDataBo get() {
        return TipDataBoHolder.INSTANCE;
    }

    private static class TipDataBoHolder {
        private static final TipDataBo INSTANCE = new TipDataBo();
    }

    //埋点：独立用户
    public void collectIndependentUsers(String value) {
        // Receives the variant name itself rather than a sourcetype, so handleSourceType is not
        // applied here.
        BBUmengAnalytics.get().sendEvent("7F5F62321E782341D3979865A51486B2", value);
    }

    //APK下载完成的时间
    public void collectApkDownloadCompleteTime(String sourcetype) {
        String value = handleSourceType(sourcetype);
        BBUmengAnalytics.get().sendEvent("34F47A3BD4F8D9C5E9A46A87B0BB2FD7", value);
    }

    //游戏外提示条展示的时间
    public void collectOutSideGameSceneTipShowTime(String sourcetype) {
        // Reads the stored value directly instead of calling getABTestValue, so this never draws a
        // variant or shows the debug toast.
        String abTest = SpUtil.getString(TipABTestBo.SP_TEST_KEY, "");
        String value = handleSourceType(sourcetype);
        // Empty means TipABTestBo has not drawn a variant yet; in that case none of the four
        // events is sent.
        if (!"".equals(abTest)) {
            // Each id is sent twice under the same variant key: once with the placement label and
            // once with the fixed 游戏外 (out of game) label.
            BBUmengAnalytics.get().sendEventWithMap("671EFB350D5B46343084F1D0EF37E594", abTest, value);
            BBUmengAnalytics.get().sendEventWithMap("671EFB350D5B46343084F1D0EF37E594", abTest, "游戏外");
            // This second id also receives pairs from collectTipClickTime, which sends the 游戏内 (in
            // game) label instead.
            BBUmengAnalytics.get().sendEventWithMap("E2FA69CEAC0A193D8E180C16977D1C6D", abTest, value);
            BBUmengAnalytics.get().sendEventWithMap("E2FA69CEAC0A193D8E180C16977D1C6D", abTest, "游戏外");
        }
    }

    //神蛋弹窗出现的时间
    public void collectEggTipShowTime(String sourcetype) {
        String value = handleSourceType(sourcetype);
        BBUmengAnalytics.get().sendEvent("C009D1DF54A4EA5777FF439EC215E3FE", value);
    }

    //游戏内捕获到提示条并点击提示条的时间
    public void collectTipClickTime(String sourcetype) {
        String abTest = SpUtil.getString(TipABTestBo.SP_TEST_KEY, "");
        String value = handleSourceType(sourcetype);
        if (!"".equals(abTest)) {
            BBUmengAnalytics.get().sendEventWithMap("87E11715EF2556D96F2731A8861FA355", abTest, value);
            BBUmengAnalytics.get().sendEventWithMap("87E11715EF2556D96F2731A8861FA355", abTest, "游戏内");
            BBUmengAnalytics.get().sendEventWithMap("E2FA69CEAC0A193D8E180C16977D1C6D", abTest, value);
            BBUmengAnalytics.get().sendEventWithMap("E2FA69CEAC0A193D8E180C16977D1C6D", abTest, "游戏内");
        }
    }

    //神蛋弹窗点击的时间
    public void collectEggTipClickTime(String sourcetype) {
        String value = handleSourceType(sourcetype);
        BBUmengAnalytics.get().sendEvent("588C07C6D2CFBB2504DF7673AC15E4E9", value);
    }

    //神蛋弹窗安装的时间
    public void collectEggTipInstallTime(String sourcetype) {
        String value = handleSourceType(sourcetype);
        BBUmengAnalytics.get().sendEvent("98D12DF9B5227E13CA47C7D89DB0419B", value);
    }

    //游戏内捕获到提示条并且下载apk完成的时间
    public void collectGameSceneTipInstallCompleteTime(String sourcetype) {
        String abTest = SpUtil.getString(TipABTestBo.SP_TEST_KEY, "");
        String value = handleSourceType(sourcetype);
        if (!"".equals(abTest)) {
            // Same id as the out-of-game completion event; only the second label, 游戏内 or 游戏外,
            // tells the two apart.
            BBUmengAnalytics.get().sendEventWithMap("4C6793A500ADA69AF0AC29D321162CA3", abTest, value);
            BBUmengAnalytics.get().sendEventWithMap("4C6793A500ADA69AF0AC29D321162CA3", abTest, "游戏内");
        }
    }

    //游戏外捕获到提示条并且下载apk完成的时间
    public void collectOutSideGameSceneTipInstallCompleteTime(String sourcetype) {
        String abTest = SpUtil.getString(TipABTestBo.SP_TEST_KEY, "");
        String value = handleSourceType(sourcetype);
        if (!"".equals(abTest)) {
            BBUmengAnalytics.get().sendEventWithMap("4C6793A500ADA69AF0AC29D321162CA3", abTest, value);
            BBUmengAnalytics.get().sendEventWithMap("4C6793A500ADA69AF0AC29D321162CA3", abTest, "游戏外");
        }
    }

    //神蛋弹窗下载完成的时间
    public void collectEggTipInstallCompleteTime(String sourcetype) {
        String value = handleSourceType(sourcetype);
        BBUmengAnalytics.get().sendEvent("9D51A14410F15FB2A0830324FD802D43", value);
    }

    //banner弹窗出现的时间
    public void collectBannerTipShowTime(String sourcetype) {
        String value = handleSourceType(sourcetype);
        BBUmengAnalytics.get().sendEvent("C152BAF9B8B424F4422E66F33DCC2C63", value);
    }

    //banner弹窗点击的时间
    public void collectBannerTipClickTime(String sourcetype) {
        String value = handleSourceType(sourcetype);
        BBUmengAnalytics.get().sendEvent("5EECD1CEFAAD2301E9AB66C7EEFD4FED", value);
    }

    //banner弹窗安装的时间
    public void collectBannerTipInstallTime(String sourcetype) {
        String value = handleSourceType(sourcetype);
        BBUmengAnalytics.get().sendEvent("772D2BA750AAF47C042E53E68B22B4E0", value);
    }

    //banner弹窗下载完成的时间
    public void collectBannerTipInstallCompleteTime(String sourcetype) {
        String value = handleSourceType(sourcetype);
        BBUmengAnalytics.get().sendEvent("8BA76665814D555AA809BD07DB1BF512", value);
    }

    //获取adType
    private String getAdType(String sourcetype) {
        // split takes a regex, so the pipe is escaped. For "3|x", parts[0] is "3". For "|", both
        // pieces are empty and are dropped, so the array is empty; the length check then leaves
        // adType as "". A null sourcetype throws NullPointerException here.
        String[] parts = sourcetype.split("\\|");
        String adType = "";
        if (parts != null && parts.length > 0) {
            adType = parts[0];
        }
        //5_selfad按游戏内互推处理
        if ("5_selfad".equals(adType)) {
            adType = "5";
        }
        return adType;
    }

    /**
     * Maps the leading code to a Chinese placement label. For example, "3|abc" gives 插屏, and
     * "5_selfad|abc" gives the code 5 label. Codes are compared as text, so "03" does not match
     * "3". Empty input, non-numeric prefixes and codes outside 1 to 12 all reach default.
     */
    public String handleSourceType(String sourcetype) {
        String adType = getAdType(sourcetype);
        switch (adType) {
            case "1":
                adType = "开屏";
                break;
            case "2":
                adType = "退屏";
                break;
            case "3":
                adType = "插屏";
                break;
            case "5":
                adType = "游戏内互推";
                break;
            case "4":
                adType = "欢迎场景左下角互推";
                break;
            case "11":
                adType = "欢迎场景广告定制开关";
                break;
            case "6":
                adType = "通知栏推送";
                break;
            case "7":
                adType = "巴士车";
                break;
            case "8":
                adType = "博士帽";
                break;
            case "9":
                adType = "父母中心解锁广告";
                break;
            case "10":
                adType = "休息";
                break;
            case "12":
                adType = "福利界面";
                break;
            default:
                // Unknown codes become the text "null", not a null reference, so the event still
                // carries a value.
                adType = "null";
                break;
        }
        return adType;
    }
}
