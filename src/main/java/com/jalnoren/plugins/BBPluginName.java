package com.jalnoren.plugins;

/**
 * 描述：插件名称
 */
public class BBPluginName {

    /**
     * 验证
     */
    public static final String NAME_VERIFY = "com.jalnoren.plugin.verify.PluginVerify";
    /**
     * 测试插件
     */
    public static final String NAME_TEST = "com.jalnoren.plugin.test.PluginTest";
    /**
     * 视频播放插件
     */
    public static final String NAME_VIDEO_OL = "com.jalnoren.plugin.videool.PluginVideoOl";
    /**
     * 声音插件
     */
    public static final String NAME_SOUND = "com.jalnoren.plugin.sound.PluginSound";
    /**
     * 拍照插件
     */
    public static final String NAME_CAMERA = "com.jalnoren.plugin.camera.PluginCamera";
    /**
     * 相册插件
     */
    public static final String NAME_ALBUM = "com.jalnoren.plugin.album.PluginAlbum";
    /**
     * Box插件
     */
    public static final String NAME_BOX = "com.jalnoren.plugin.box.PluginBox";
    /**
     * SPen插件
     */
    public static final String NAME_SPEN = "com.jalnoren.plugin.spen.PluginSpen";
    /**
     * 录制插件
     */
    public static final String NAME_RECORDER = "com.jalnoren.plugin.record.PluginRecord";
    /**
     * 录制插件(不用裁剪的版本)
     */
    public static final String NAME_RECORDER_NEW = "com.jalnoren.plugin.record.PluginRecordNew";
    /**
     * VideoView
     */
    public static final String NAME_VIDEOVIEW = "com.jalnoren.plugin.videoview.PluginVideoView";
    /**
     * 分享插件
     */
    public static final String NAME_SHARESDK = "com.jalnoren.plugin.bbshare.PluginBBShare";
    /**
     * 小米插件
     */
    public static final String NAME_XIAOMI = "com.jalnoren.plugin.xiaomi.PluginXiaomi";
    /**
     * TalkingData
     */
    public static final String NAME_TALKINGDATA = "com.jalnoren.plugin.talkingdata.PluginTalkingData";
    /**
     * Testin
     */
    public static final String NAME_TESTIN = "com.jalnoren.plugin.testin.PluginTestin";
    /**
     * 消息推送插件
     */
    public static final String NAME_BABYBUSPUSH = "com.jalnoren.plugin.babybuspush.PluginJalnorenPush";
    /**
     * 通知插件
     */
    public static final String NAME_NOTIFICATION = "com.jalnoren.plugin.notification.PluginNotification";
    /**
     * umeng
     */
    public static final String NAME_UMENG = "com.jalnoren.plugin.umeng.PluginUmeng";
    /**
     * umengShare
     */
    public static final String NAME_UMENGSHARE = "com.jalnoren.plugin.umengshare.PluginUmengShare";
    /**
     * umengPush
     */
    public static final String NAME_UMENGPUSH = "com.jalnoren.plugin.umengpush.PluginUmengPush";
    /**
     * umengUpdate
     */
    public static final String NAME_UMENGUPDATE = "com.jalnoren.plugin.umengupdate.PluginUmengUpdate";
    /**
     * admob
     */
    public static final String NAME_ADMOB = "com.jalnoren.plugin.admob.PluginAdmob";

    /**
     * baiduad
     */
    public static final String NAME_BAIDUAD = "com.jalnoren.plugin.baiduad.PluginBaiduAd";

    /**
     * googlead
     */
    public static final String NAME_GOOGLEAD = "com.jalnoren.plugin.googlead.PluginGoogleAd";


    /**
     * lenovoad
     */
    public static final String NAME_LENOVOAD = "com.jalnoren.plugin.lenovoad.PluginLenovoAd";

    /**
     * 分包（fit）
     */
    public static final String NAME_ADAPTATION = "com.jalnoren.plugin.adaptation.PluginAdaptation";

    /**
     * YouTube
     */
    public static final String NAME_YOUTUBE = "com.jalnoren.plugin.youtube.PluginYouTube";

    /**
     * Google Analytics
     */
    public static final String NAME_GOOGLE_ANALYTICS = "com.jalnoren.plugin.googleanalytics.PluginGoogleAnalytics";

    /**
     * onlinevideo
     */
    public static final String NAME_ONLINEVIDEO = "com.jalnoren.plugin.onlinevideo.PluginOnLineVideo";

    /**
     * BBCP
     */
    public static final String NAME_BBCP = "com.jalnoren.plugin.bbcp.PluginBBCP";

    /**
     * Firebase
     */
    public static final String NAME_FIREBASE = "com.jalnoren.plugin.firebase.PluginFireBase";

    /**
     * WXBusiness
     */
    public static final String NAME_WXBUSINESS = "com.jalnoren.plugin.wxbusiness.PluginWXBusiness";

    /**
     * JalnorenAd
     */
    public static final String NAME_BABYBUSAD = "com.jalnoren.plugin.babybusad.PluginJalnorenAd";
    /**
     * TVAli
     */
    public static final String NAME_TVALI = "com.jalnoren.plugin.tvali.PluginTVAli";

    /**
     * Mango
     */
    public static final String NAME_MANGO = "com.jalnoren.plugin.mango.PluginMango";

    /**
     * BaiduAppx
     */
    public static final String NAME_BAIDUAPPX = "com.jalnoren.plugin.baiduappx.PluginBaiduAppx";

    /**
     * BBAdA000
     */
    public static final String NAME_BBADA000 = "com.jalnoren.plugin.bbada000.PluginBBAdA000";

    /**
     * BBAdA001
     */
    public static final String NAME_BBADA001 = "com.jalnoren.plugin.bbada001.PluginBBAdA001";

    /**
     * BBAdA002
     */
    public static final String NAME_BBADA002 = "com.jalnoren.plugin.bbada002.PluginBBAdA002";
    /**
     * BBAdA003
     */
    public static final String NAME_BBADA003 = "com.jalnoren.plugin.bbada003.PluginBBAdA003";

    /**
     * 广点通广告
     */
    public static final String NAME_GDT = "com.jalnoren.plugin.gdt.PluginGdt";

    /**
     * 家长中心
     */
    public static final String NAME_PARENTCENTER = "com.jalnoren.plugin.parentcenter.PluginParentCenter";
    /**
     * Vungle
     */
    public static final String NAME_VUNGLE = "com.jalnoren.plugin.vungle.PluginVungle";
    /**
     * 应用下载插件
     */
    public static final String NAME_DOWNLOAD = "com.jalnoren.plugin.download.PluginDownload";
    /**
     * WebView
     */
    public static final String NAME_WEBVIEW = "com.jalnoren.plugin.webview.PluginWebView";
    /**
     * Google Vending测试
     */
    public static final String NAME_TEST_GOOGLE_VENDING = "com.jalnoren.plugin.testGoogleVending.PluginTestVending";
    /**
     * Google Vending
     */
    public static final String NAME_GOOGLE_VENDING = "com.jalnoren.plugin.googleVending.PluginVending";

    /**
     * InMobi
     */
    public static final String NAME_INMOBI = "com.jalnoren.plugin.inmobi.PluginInMobi";
    /**
     * LoopMe
     */
    public static final String NAME_LOOPME = "com.jalnoren.plugin.loopme.PluginLoopme";

    /**
     * TV
     */
    public static final String NAME_TV = "com.jalnoren.plugin.tv.PluginTV";


    /**
     * 小米TV插件
     */
    public static final String NAME_TVXIAOMI = "com.jalnoren.plugin.tvxiaomi.PluginTVXiaomi";

    /**
     * Rest
     */
    public static final String NAME_REST = "com.jalnoren.plugin.rest.PluginRest";

    /**
     * JalnorenData
     */
    public static final String NAME_BABYBUSDATA = "com.jalnoren.plugin.babybusdata.PluginJalnorenData";

    /**
     * SencePause
     */
    public static final String NAME_SENCE_PAUSE = "com.jalnoren.plugin.sencePause.PluginSencePause";

    /**
     * 华为数字版权管理插件
     */
    public static final String NAME_HUAWEI_DRM = "com.jalnoren.plugin.huaweiDrm.PluginHuaweiDrm";

    /**
     * 讯飞
     */
    public static final String NAME_MSC = "com.jalnoren.plugin.msc.PluginMsc";
    /**
     *
     * ADView广告插件
     */
    public static final String NAME_ADVIEW = "com.jalnoren.plugin.adview.PluginADView";

    /**
     *
     * ADRoi广告插件
     */
    public static final String NAME_ADROI = "com.jalnoren.plugin.adroi.PluginBBAdroi";

    /**
     * 快手视频SDK
     */
    public static final String NAME_KSVIDEO = "com.jalnoren.plugin.ksvideo.PluginKsVideo";

    /**
     * 安装推荐
     */
    public static final String NAME_INSTALL_TIP = "com.jalnoren.plugin.installtip.PluginInstallTip";
}
