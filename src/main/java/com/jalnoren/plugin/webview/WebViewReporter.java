/*
 * Maps WebView and UI happenings onto analytics calls on the AiolosReporter singleton, picking one
 * of up to three event keys by the current mode. One shared instance holds the mode, set through
 * setMode, and every report method reads it at call time, recording nothing for a mode outside 0
 * to 2. The dispatch methods route on a jumpTo string to a jalnoren or a home variant, and
 * handleTap and reportSwipe turn gesture tags into direction, close, action or fullscreen reports.
 * Several variants skip MODE_DEFAULT entirely, and the fullscreen and toggle reports start or end
 * timed events, so their true and false calls must pair under one mode.
 */
package com.jalnoren.plugin.webview;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosReporter;
import com.jalnoren.utils.Logger;

public class WebViewReporter {

    /**
     * Each mode selects the key set a report uses; any other int stored by setMode makes every
     * switch fall to default and record nothing.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    /**
     * Created lazily in getInstance; the constructor is private, so this is the only instance the
     * class makes.
     */
    private static WebViewReporter instance;

    /**
     * Read by every report method when it is called, so a later setMode changes the keys of
     * reports that follow, not of ones already recorded.
     */
    private int mode = MODE_DEFAULT;

    /**
     * The outer null check skips the lock once the instance exists; the second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static WebViewReporter getInstance() {
        if (instance == null) {
            synchronized (WebViewReporter.class) {
                if (instance == null) {
                    instance = new WebViewReporter();
                }
            }
        }
        return instance;
    }

    private WebViewReporter() {
    }

    /**
     * No range check is made: the value is logged and stored as given.
     */
    public void setMode(int mode) {
        Logger.d("jalnoren-aiolos " + mode);
        this.mode = mode;
    }

    /*------------------------------- 流程开始与结束 ------------------------------------*/

    /**
     * 流程开始打点
     */
    public void reportStart() {
        // MODE_DEFAULT records startA here, while reportFinish records nothing for MODE_DEFAULT,
        // so a start in that mode never gets a matching end event.
        switch (mode) {
            case MODE_DEFAULT:
                AiolosReporter.getInstance().recordEvent(startA);
                break;
            case MODE_ONE:
                AiolosReporter.getInstance().recordEvent(startB);
                break;
            case MODE_TWO:
                AiolosReporter.getInstance().recordEvent(startC);
                break;
            default:
                break;
        }
    }

    /**
     * 退出流程，MODE_ONE,MODE_TWO
     */
    public void reportFinish() {
        // For MODE_ONE the end key is endA and for MODE_TWO it is endB.
        switch (mode) {
            case MODE_DEFAULT:
                break;
            case MODE_ONE:
                AiolosReporter.getInstance().recordEvent(endA);
                break;
            case MODE_TWO:
                AiolosReporter.getInstance().recordEvent(endB);
                break;
            default:
                break;
        }
    }

    /*---------------------------- 事件打点 --------------------------------*/

    public void dispatchEvent(String jumpTo, String img, String url) {
        // "宝宝版" is tested before "首页", so a jumpTo containing both goes to the jalnoren branch. A
        // jumpTo with neither records nothing, and a null jumpTo throws NullPointerException.
        if (jumpTo.indexOf("宝宝版") != -1) {
            reportJalnorenEvent(img, url);
        } else if (jumpTo.indexOf("首页") != -1) {
            reportHomeEvent(img, url);
        }
    }

    /**
     * Arguments reach recordParamEvent as key, url, img, reversed from this method's img, url
     * order; keep that order when adding a mode.
     */
    public void reportHomeEvent(String img, String url) {
        switch (mode) {
            case MODE_DEFAULT:
                AiolosReporter.getInstance().recordParamEvent(homeEventA, url, img);
                break;
            case MODE_ONE:
                AiolosReporter.getInstance().recordParamEvent(homeEventB, url, img);
                break;
            case MODE_TWO:
                AiolosReporter.getInstance().recordParamEvent(homeEventC, url, img);
                break;
            default:
                break;
        }
    }

    public void reportJalnorenEvent(String img, String url) {
        switch (mode) {
            case MODE_DEFAULT:
                // The jalnoren branches record nothing in MODE_DEFAULT, only in MODE_ONE and
                // MODE_TWO.
                break;
            case MODE_ONE:
                // Same key, url, img argument order as reportHomeEvent.
                AiolosReporter.getInstance().recordParamEvent(jalnorenEventB, url, img);
                break;
            case MODE_TWO:
                AiolosReporter.getInstance().recordParamEvent(jalnorenEventC, url, img);
                break;
            default:
                break;
        }
    }

    /*---------------------------- 首页 巴士车盒子 宝宝版 打点 --------------------------------*/

    public void dispatchPage(String jumpTo) {
        // Routes as dispatchEvent does; for example, in MODE_DEFAULT a jumpTo containing "宝宝版"
        // reaches reportJalnorenPage, which records nothing there, while one containing only "首页"
        // records homePageA.
        if (jumpTo.indexOf("宝宝版") != -1) {
            reportJalnorenPage();
        } else if (jumpTo.indexOf("首页") != -1) {
            reportHomePage();
        }
    }

    public void reportHomePage() {
        switch (mode) {
            case MODE_DEFAULT:
                AiolosReporter.getInstance().recordEvent(homePageA);
                break;
            case MODE_ONE:
                AiolosReporter.getInstance().recordEvent(homePageB);
                break;
            case MODE_TWO:
                AiolosReporter.getInstance().recordEvent(homePageC);
                break;
            default:
                break;
        }
    }

    /**
     * There is no MODE_DEFAULT key for this page view, unlike reportHomePage, which records
     * homePageA.
     */
    public void reportJalnorenPage() {
        switch (mode) {
            case MODE_DEFAULT:
                break;
            case MODE_ONE:
                AiolosReporter.getInstance().recordEvent(jalnorenPageB);
                break;
            case MODE_TWO:
                AiolosReporter.getInstance().recordEvent(jalnorenPageC);
                break;
            default:
                break;
        }
    }

    /*---------------------------- 首页 巴士车盒子 宝宝版 点击打点 --------------------------------*/

    public void dispatchPageClick(String jumpTo) {
        // Example: in MODE_TWO a jumpTo containing only "首页" ends in recordEvent(homeClickC); with
        // "宝宝版" also present it ends in recordEvent(jalnorenClickC) instead. A null jumpTo throws
        // at indexOf.
        if (jumpTo.indexOf("宝宝版") != -1) {
            reportJalnorenClick();
        } else if (jumpTo.indexOf("首页") != -1) {
            reportHomeClick();
        }
    }

    public void reportHomeClick() {
        switch (mode) {
            case MODE_DEFAULT:
                AiolosReporter.getInstance().recordEvent(homeClickA);
                break;
            case MODE_ONE:
                AiolosReporter.getInstance().recordEvent(homeClickB);
                break;
            case MODE_TWO:
                AiolosReporter.getInstance().recordEvent(homeClickC);
                break;
            default:
                break;
        }
    }

    public void reportJalnorenClick() {
        switch (mode) {
            case MODE_DEFAULT:
                break;
            case MODE_ONE:
                AiolosReporter.getInstance().recordEvent(jalnorenClickB);
                break;
            case MODE_TWO:
                AiolosReporter.getInstance().recordEvent(jalnorenClickC);
                break;
            default:
                break;
        }
    }

    /*------------------------------- 全屏与开关打点 ------------------------------------*/

    public void reportFullscreen(boolean fullscreen) {
        // True starts and false ends a timed event on the same key, so a start and its end must
        // happen under one mode; a setMode between them ends a key other than the one started.
        // MODE_DEFAULT neither starts nor ends one.
        switch (mode) {
            case MODE_DEFAULT:
                break;
            case MODE_ONE:
                if (fullscreen) {
                    AiolosReporter.getInstance().startTimedEvent(fullscreenB);
                } else {
                    AiolosReporter.getInstance().endTimedEvent(fullscreenB);
                }
                break;
            case MODE_TWO:
                if (fullscreen) {
                    AiolosReporter.getInstance().startTimedEvent(fullscreenC);
                } else {
                    AiolosReporter.getInstance().endTimedEvent(fullscreenC);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unlike reportFullscreen, MODE_DEFAULT also times the toggle, with toggleA; for example, a
     * show followed by a hide in MODE_ONE starts and then ends toggleB.
     */
    public void reportToggle(boolean show) {
        switch (mode) {
            case MODE_DEFAULT:
                if (show) {
                    AiolosReporter.getInstance().startTimedEvent(toggleA);
                } else {
                    AiolosReporter.getInstance().endTimedEvent(toggleA);
                }
                break;
            case MODE_ONE:
                if (show) {
                    AiolosReporter.getInstance().startTimedEvent(toggleB);
                } else {
                    AiolosReporter.getInstance().endTimedEvent(toggleB);
                }
                break;
            case MODE_TWO:
                if (show) {
                    AiolosReporter.getInstance().startTimedEvent(toggleC);
                } else {
                    AiolosReporter.getInstance().endTimedEvent(toggleC);
                }
                break;
            default:
                break;
        }
    }

    /*------------------------------- 滑动和点击事件打点 ------------------------------------*/

    public void handleTap(String tag) {
        // Tags are matched exactly with equals, so a null tag throws NullPointerException and an
        // unmatched tag records nothing.
        if (tag.equals("嘟嘟")) {
            reportAction();
        } else if (tag.equals("右上角")) {
            // This tag starts the fullscreen timed event and then records a close, in that order;
            // both calls do nothing in MODE_DEFAULT.
            reportFullscreen(true);
            reportClose();
        } else if (tag.equals("左") || tag.equals("右")) {
            // Only the two direction literals get here, so reportDirection receives the same two
            // values that reportSwipe produces.
            reportDirection(tag);
        }
    }

    /**
     * MODE_ONE,MODE_TWO
     */
    public void reportDirection(String direction) {
        switch (mode) {
            case MODE_DEFAULT:
                break;
            case MODE_ONE:
                // The url slot gets an empty string and the direction goes in the third slot,
                // following the key, url, img order that the other recordParamEvent calls use.
                AiolosReporter.getInstance().recordParamEvent(directionA, "", direction);
                break;
            case MODE_TWO:
                AiolosReporter.getInstance().recordParamEvent(directionC, "", direction);
                break;
            default:
                break;
        }
    }

    /**
     * 滑动，MODE_ONE,MODE_TWO
     */
    public void reportSwipe(String subtitle) {
        // Maps the English subtitle onto the direction literals that handleTap uses; for example,
        // "left" becomes "左" and is recorded under swipeA in MODE_ONE.
        String direction = "";
        if (subtitle.equals("left")) {
            direction = "左";
        } else if (subtitle.equals("right")) {
            direction = "右";
        }
        // Any other subtitle leaves direction empty and returns before the switch, so nothing is
        // recorded; a null subtitle has already thrown at the first equals call.
        if (TextUtils.isEmpty(direction)) {
            return;
        }
        switch (mode) {
            case MODE_DEFAULT:
                break;
            case MODE_ONE:
                AiolosReporter.getInstance().recordParamEvent(swipeA, "", direction);
                break;
            case MODE_TWO:
                AiolosReporter.getInstance().recordParamEvent(swipeB, "", direction);
                break;
            default:
                break;
        }
    }

    /**
     * MODE_ONE,MODE_TWO
     */
    public void reportClose() {
        // Reached from handleTap right after reportFullscreen(true), as well as by direct calls.
        switch (mode) {
            case MODE_DEFAULT:
                break;
            case MODE_ONE:
                AiolosReporter.getInstance().recordEvent(closeA);
                break;
            case MODE_TWO:
                AiolosReporter.getInstance().recordEvent(closeB);
                break;
            default:
                break;
        }
    }

    /**
     * MODE_ONE,MODE_TWO
     */
    public void reportAction() {
        switch (mode) {
            case MODE_DEFAULT:
                break;
            case MODE_ONE:
                AiolosReporter.getInstance().recordEvent(actionA);
                break;
            case MODE_TWO:
                AiolosReporter.getInstance().recordEvent(actionC);
                break;
            default:
                break;
        }
    }

    /*------------------------------- webview url打点 ------------------------------------*/

    public void reportUrl(String url) {
        // Every known mode records here, passing the url as the event value through
        // recordValueEvent.
        switch (mode) {
            case MODE_DEFAULT:
                AiolosReporter.getInstance().recordValueEvent(urlA, url);
                break;
            case MODE_ONE:
                AiolosReporter.getInstance().recordValueEvent(urlB, url);
                break;
            case MODE_TWO:
                AiolosReporter.getInstance().recordValueEvent(urlC, url);
                break;
            default:
                break;
        }
    }

    /**
     * Routes on jumpTo in the same order as the other dispatch methods, handing title and url
     * unchanged to the chosen variant.
     */
    public void dispatchWithUrl(String jumpTo, String title, String url) {
        if (jumpTo.indexOf("宝宝版") != -1) {
            reportJalnorenWebView(title, url);
        } else if (jumpTo.indexOf("首页") != -1) {
            reportWebView(title, url);
        }
    }

    /**
     * webview 的打点
     */
    public void reportWebView(String title, String url) {
        // Unlike the param events, title and url reach recordKeyEvent in this method's own
        // parameter order.
        switch (mode) {
            case MODE_DEFAULT:
                AiolosReporter.getInstance().recordKeyEvent(webViewKeyA, title, url);
                break;
            case MODE_ONE:
                AiolosReporter.getInstance().recordKeyEvent(webViewKeyB, title, url);
                break;
            case MODE_TWO:
                AiolosReporter.getInstance().recordKeyEvent(webViewKeyC, title, url);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing is recorded in MODE_DEFAULT, since webViewKeyA has no counterpart among the "New"
     * keys.
     */
    public void reportJalnorenWebView(String title, String url) {
        switch (mode) {
            case MODE_DEFAULT:
                break;
            case MODE_ONE:
                AiolosReporter.getInstance().recordKeyEvent(webViewKeyBNew, title, url);
                break;
            case MODE_TWO:
                AiolosReporter.getInstance().recordKeyEvent(webViewKeyCNew, title, url);
                break;
            default:
                break;
        }
    }

    /*------------------------------- 打点key ------------------------------------*/

    private static final String webViewKeyA = "ZMT004(180308方案A巴士车盒子)";
    /**
     * The "New" keys are used only by reportJalnorenWebView; the others only by reportWebView.
     */
    private static final String webViewKeyB = "ZMT004(180308方案B巴士车盒子)";
    private static final String webViewKeyCNew = "ZMT004(180308方案C新巴士车盒子)";
    private static final String webViewKeyC = "ZMT004(180308方案C巴士车盒子)";
    private static final String webViewKeyBNew = "ZMT004(180308方案B新巴士车盒子)";

    /**
     * Each group holds one key per mode that records the event: groups with two keys serve only
     * MODE_ONE and MODE_TWO, and groups with three also serve MODE_DEFAULT.
     */
    private static final String urlA = "EAE3836E-5AB8-902A-18AB-91283EBDEDB4";
    private static final String urlB = "6DAFC5FF-CD7E-99E8-EE11-6AB73750CF50";
    private static final String urlC = "F40D035B-67A5-197B-08DD-E660A1A95265";

    private static final String actionA = "343AFAE6-BA3D-60A7-38BF-F0147D7C173E";
    private static final String actionC = "52D027B4-DBE7-07D0-452A-D26DC53A99B8";

    private static final String closeA = "4CEB61CF-E62B-5F35-6AAD-9A7F13F3C641";
    private static final String closeB = "723B5B3F-8C08-EFA3-78EB-2C40CF881B3E";

    private static final String swipeA = "70DC964F-2FF5-BC39-7CB5-0F0233841086";
    private static final String swipeB = "336FBE79-E25F-AC3D-D631-93D1C8C1CFD3";

    private static final String directionA = "41800597-020F-633D-7328-93D078619D72";
    private static final String directionC = "2E9D58E5-30B9-2664-19F0-6E8548EF578B";

    private static final String startA = "A4F19CE5-C925-759D-CD5D-6D48329BA9B2";
    private static final String startB = "AC462332-EBE2-54E8-A906-4F074A856B01";
    private static final String startC = "2B50A678-1CD3-1835-71BB-566467052060";

    private static final String endA = "2D70905E-41B6-8359-C09E-3CB4E916C76F";
    private static final String endB = "79CBD78F-E1E1-068C-AE97-1D002E064190";

    /**
     * Toggle and fullscreen keys go to startTimedEvent and endTimedEvent rather than recordEvent,
     * so each one names a timed span.
     */
    private static final String toggleA = "EB0DC970-D6BC-2A2C-02C6-17B407F071D1";
    private static final String toggleB = "100F8DBB-1EAC-F26E-9C54-B5540743E0B3";
    private static final String toggleC = "0E8E078D-4433-8B48-2713-8B0100ED983D";

    private static final String fullscreenB = "9B196955-5202-76AB-6F25-4738060014F2";
    private static final String fullscreenC = "A5CAEC6D-68D3-1194-E8C4-21378D7E8391";

    private static final String homePageA = "8F537A11-4FF1-9A01-7627-0718C768A60B";
    private static final String homePageB = "2C7C7782-6CAD-4CFA-526F-167672809D70";
    private static final String homePageC = "082C3A90-FFFF-C37C-9023-9029D261D766";

    private static final String jalnorenPageB = "256FC7FD-D10C-3A5C-18AB-5775E6ED7AD5";
    private static final String jalnorenPageC = "E79CED78-7A65-AF44-C249-1921FD11B90B";

    private static final String homeClickA = "507885C9-908A-E02A-6DFB-3B800850B781";
    private static final String homeClickB = "211D14C0-A692-0BB5-EEBB-4759F0D746D5";
    private static final String homeClickC = "732850AC-1392-1FC9-0356-00956EA6158E";

    private static final String jalnorenClickB = "E913DE2B-7846-CAB7-7701-B8EAD91236DF";
    private static final String jalnorenClickC = "380EACD5-D0B1-CA2C-0619-01F869EFD9C5";

    private static final String jalnorenEventB = "998DF8EC-E50F-A0F7-695B-00E84494498A";
    private static final String jalnorenEventC = "1A79BCD3-E8AA-CCE6-6EEB-ECD3F0C6BE4A";

    /**
     * The homeEvent and jalnorenEvent keys go to recordParamEvent together with url and img,
     * unlike the page and click keys, which go to recordEvent alone.
     */
    private static final String homeEventA = "F6DA7EF1-F7F9-A1D0-2D79-649EFD2E1FFF";
    private static final String homeEventB = "D602560D-D2AB-ED36-8EE9-3F3F3B6C9312";
    private static final String homeEventC = "54877B9B-76F0-B45F-CF55-B49EBAB97117";

}
