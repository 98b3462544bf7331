/*
 * Runs the install tip flow for downloaded APKs, with all state held on one shared singleton.
 * startup sets up, in order, the AB-test tip style, the server URLs, a TipShowBo display
 * controller, the download and install listeners, and an SQLite table of pending tips. When a
 * download finishes in a game scene, its path is saved as a tip row. The "pop" style installs at
 * once; other styles ask TipShowBo for a tip when none is showing. Showing a tip picks an
 * uninstalled APK from rows with tiptime below 2, adds an egg or banner view and raises its count,
 * and a click marks the tip used and installs it.
 */
package com.jalnoren.plugin.installtip.logic;

import android.app.Activity;
import android.database.Cursor;
import android.os.Build;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.plugin.installtip.beans.DomainBean;
import com.jalnoren.plugin.installtip.dl.DomainManager;
import com.jalnoren.plugin.installtip.po.Tip;
import com.jalnoren.plugin.installtip.sqlite.BBDBOpenHelper;
import com.jalnoren.plugin.installtip.wigets.BannerTip;
import com.jalnoren.plugin.installtip.wigets.EggTip;
import com.jalnoren.plugin.installtip.wigets.ViewTip;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.jalnoren.utils.downloadutils.BBSuperDownloadUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One shared instance; mActivity, mTipShowBo and mDBHelper are set by startup and must exist
 * before any lifecycle call or download callback reaches them.
 */
public class TipSystem {

    /**
     * Null after onDestory until the next startup, so onResume and onPause must not run in that
     * gap.
     */
    private TipShowBo mTipShowBo;
    /**
     * Created once; later startups reuse it even when they pass a different activity.
     */
    private BBDBOpenHelper mDBHelper;
    private Activity mActivity;

    //平台给的不同类型的小贴士  用来AB测试  默认为小蛋贴士
    public static String VIEW_TIP_TYPE = "egg";

    //官网的接口
    public static String URL_GET_LOGOINFO = "api.php/v4/get_app_logo";
    /**
     * Relative path until initUrl puts the manager base URL in front of it.
     */
    public static String URL_DOMAIN = "api.php/v3/resource_url";
    /**
     * Stays empty until the domain request succeeds, and stays empty if it fails.
     */
    public static String URL_DOWNLOAD_IMG = "";

    /**
     * Passed to TipShowBo.showTip; update picks and adds the tip view and may throw.
     */
    interface ChooseTipListener {
        void update() throws Exception;
    }

    private TipSystem() {
    }

    /**
     * Holder idiom: INSTANCE is built the first time get touches this class, and the JVM makes
     * that class loading thread-safe.
     */
    private static class TipSystemHolder {
        private static final TipSystem INSTANCE = new TipSystem();
    }

    public synchronized static TipSystem get() {
        return TipSystemHolder.INSTANCE;
    }

    ///////////////////////////////////////////安装小蛋贴示入口//////////////////////////////////////////////

    public void startup(Activity activity) {

        // Stored first because initShowBo and initDBHelper build their objects from this activity.
        mActivity = activity;

        // Sets VIEW_TIP_TYPE before any tip can be shown or any download callback can branch on
        // it.
        initABTest();//初始化ABtest
        initUrl();//初始化URL
        initShowBo();//初始化弹窗管理类
        initDownload();//初始化下载
        // Runs last; on first creation it empties the tip table, so rows from earlier sessions are
        // dropped.
        initDBHelper();//初始化数据库

    }

    public void onResume() {
        mTipShowBo.onResume();
    }

    public void onPause() {
        mTipShowBo.onPause();
    }

    public void onStop() {

    }

    public void onDestory() {
        // A new TipShowBo is made by the next startup.
        mTipShowBo.onDestory();
        // Cleared so that initShowBo builds a fresh controller tied to the next startup's
        // activity.
        mTipShowBo = null;
    }

    ///////////////////////////////////////////公用方法//////////////////////////////////////////////

    /**
     * 下载apk完成
     */
    private void onApkDonwnloadComplete(String sourcetype, String apkPath) {
        // Recorded before the save, so the time is counted even if saving or showing throws.
        TipDataBo.get().collectApkDownloadCompleteTime(sourcetype);

        // Exceptions from saving or showing are printed and swallowed, so the download listener
        // never sees them.
        try {
            //先保存到sqlite中
            get().saveTip(sourcetype, apkPath);

            //弹窗类型直接安装, 否则在没有展示中的贴示时展示贴示
            if ("pop".equals(VIEW_TIP_TYPE)) {
                //友盟统计安装转化率
                String abtest = SpUtil.getString(TipABTestBo.SP_TEST_KEY, "");
                String moduletype = TipDataBo.get().handleSourceType(sourcetype);
                // Analytics events are sent only when an AB test group has been stored under
                // SP_TEST_KEY.
                if (!"".equals(abtest)) {
                    BBUmengAnalytics.get().sendEventWithMap("671EFB350D5B46343084F1D0EF37E594", abtest, moduletype);
                    BBUmengAnalytics.get().sendEventWithMap("671EFB350D5B46343084F1D0EF37E594", abtest, "\u6e38\u620f\u5185");
                    BBUmengAnalytics.get().sendEventWithMap("E2FA69CEAC0A193D8E180C16977D1C6D", abtest, moduletype);
                    BBUmengAnalytics.get().sendEventWithMap("E2FA69CEAC0A193D8E180C16977D1C6D", abtest, "\u6e38\u620f\u5185");

                }

                // Installs at once; the row saved above stays in the table.
                BBSuperDownloadUtil.get().install(App.get(), apkPath, sourcetype);
            } else if (!mTipShowBo.isShowing()) {
                // Only one tip at a time; while one is showing, the new row waits in the table for
                // a later choice.
                showTip();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装完成后收集安装时间
     */
    private void onApkInstallComplete(String sourcetype, String apkPath) {
        // Other styles, such as "pop", collect no install time here.
        if ("egg".equals(VIEW_TIP_TYPE)) {
            TipDataBo.get().collectEggTipInstallCompleteTime(sourcetype);
        } else if ("banner".equals(VIEW_TIP_TYPE)) {
            TipDataBo.get().collectBannerTipInstallCompleteTime(sourcetype);
        }
    }

    /**
     * 初始化ABtest
     */
    private void initABTest() {

        // Each style check in this class compares against this value ("egg", "banner" or "pop").
        VIEW_TIP_TYPE = TipABTestBo.get().getABTestValue();

    }

    /**
     * 初始化URL
     */
    private void initUrl() {

        // Builds absolute URLs by putting the manager base URL in front of the relative paths.
        URL_GET_LOGOINFO = UrlUtil.getURL4JalnorenManager() + URL_GET_LOGOINFO;
        URL_DOMAIN = UrlUtil.getURL4JalnorenManager() + URL_DOMAIN;

        // Asynchronous; the image domain is set later in the callback, and a failure is ignored.
        DomainManager.get().getDomainData(URL_DOMAIN).enqueue(new BBCallback<DomainBean>() {
            @Override
            protected void onSuccess(Call<DomainBean> call, Response<DomainBean> response) {
                URL_DOWNLOAD_IMG = response.body().getData().getDomain();
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    /**
     * 初始化展现小蛋贴示的控制逻辑的对象
     */
    private void initShowBo() {
        // Kept if one already exists, so a repeated startup does not replace a live controller.
        if (mTipShowBo == null) {
            mTipShowBo = new TipShowBo(mActivity);
        }
    }

    private void initDownload() {
        //定制化下载的弹窗
        BBSuperDownloadUtil.get().setCustomize(true);
        // The game-scene flag is read from preferences when each download ends; it defaults to
        // "0", meaning outside a game.
        BBSuperDownloadUtil.get().setApkDownloadCompleteListener(new BBSuperDownloadUtil.ApkDownloadCompleteListener() {
            @Override
            public void onComplete(String sourcetype, String localApkPath) {
                //友盟统计下载完成
                String abtest = SpUtil.getString(TipABTestBo.SP_TEST_KEY, "");
                // Stays empty when no AB group is stored, and no download event is sent.
                String moduletype = "";
                if (!"".equals(abtest)) {
                    moduletype = TipDataBo.get().handleSourceType(sourcetype);
                    BBUmengAnalytics.get().sendEventWithMap("E407259FEF4D9CCCF4492395F4D0E358", abtest, moduletype);
                }

                //判断当前是否是游戏场景
                String current_is_gamescene = SpUtil.getString("BB_STRING_CURRENT_IS_GAME_SCENE", "0");

                // Only in a game scene does a download become a stored tip; otherwise the plain
                // two-argument install runs.
                if ("1".equals(current_is_gamescene)) {
                    if (!"".equals(abtest)) {
                        BBUmengAnalytics.get().sendEventWithMap("E407259FEF4D9CCCF4492395F4D0E358", abtest, "\u6e38\u620f\u5185");
                    }

                    //在游戏场景下
                    get().onApkDonwnloadComplete(sourcetype, localApkPath);
                } else {
                    if (!"".equals(abtest)) {
                        BBUmengAnalytics.get().sendEventWithMap("E407259FEF4D9CCCF4492395F4D0E358", abtest, "\u6e38\u620f\u5916");
                    }
                    //不在游戏场景下 只收集下载信息
                    TipDataBo.get().collectOutSideGameSceneTipShowTime(sourcetype);
                    //执行默认安装逻辑
                    BBSuperDownloadUtil.get().install(App.get(), localApkPath);
                }
            }
        });
        //定制化安装的弹窗
        BBSuperDownloadUtil.get().setApkInstallCompleteListener(new BBSuperDownloadUtil.ApkInstallCompleteListener() {
            // Counts game-scene installs here, then the style-specific count in
            // onApkInstallComplete.
            @Override
            public void onComplete(String sourceType, String localApkPath) {
                //判断当前是否是游戏场景
                String current_is_gamescene = SpUtil.getString("BB_STRING_CURRENT_IS_GAME_SCENE", "0");

                if ("1".equals(current_is_gamescene)) {
                    TipDataBo.get().collectGameSceneTipInstallCompleteTime(sourceType);
                    //在游戏场景下
                    get().onApkInstallComplete(sourceType, localApkPath);
                } else {
                    //不在游戏场景下安装完成收集数据。
                    TipDataBo.get().collectOutSideGameSceneTipInstallCompleteTime(sourceType);
                }
            }
        });
    }

    /**
     * 初始化管理数据库的对象
     */
    private void initDBHelper() {

        if (mDBHelper == null) {
            mDBHelper = new BBDBOpenHelper(mActivity);
            // Runs onCreate directly on the writable database so the installtip table is set up
            // before cleanTipList deletes from it.
            mDBHelper.onCreate(mDBHelper.getWritableDatabase());
            // 支持多线程操作sqlite
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Write-ahead logging lets reads and writes from different threads overlap; it
                // needs API 11 or later.
                mDBHelper.getWritableDatabase().enableWriteAheadLogging();
            }
            // Empties the table each time the helper is created.
            cleanTipList();
        }
    }

    /**
     * 查询所有数据库中的有效小贴示
     */
    private List<Tip> findAllTips() throws Exception {

        // Keeps tips shown at most once (tiptime 0 or 1). A clicked tip is stored as 3, so it
        // never returns.
        String sql = "select * from installtip where tiptime < 2";
        Cursor cursor = mDBHelper.getReadableDatabase().rawQuery(sql, null);
        List<Tip> tipList = new ArrayList<>();
        // Every column is read as a string; chooseTip and updateTipTime parse tiptime back to a
        // number.
        while (cursor.moveToNext()) {
            //逐条加入队列
            Tip tip = new Tip();
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String appkey = cursor.getString(cursor.getColumnIndex("appkey"));
            String appname = cursor.getString(cursor.getColumnIndex("appname"));
            String sourcetype = cursor.getString(cursor.getColumnIndex("sourcetype"));
            String apkdir = cursor.getString(cursor.getColumnIndex("apkdir"));
            String tiptime = cursor.getString(cursor.getColumnIndex("tiptime"));
            tip.setId(id);
            tip.setAppkey(appkey);
            tip.setAppname(appname);
            tip.setSourcetype(sourcetype);
            tip.setApkdir(apkdir);
            tip.setTiptime(tiptime);
            tipList.add(tip);
        }
        mDBHelper.getReadableDatabase().close();
        cursor.close();
        return tipList;
    }

    /**
     * 更新弹窗的数量
     */
    private void updateTipTime(Tip tip) {
        String id = tip.getId();

        // Trims, then adds one to the stored count, for example "1" becomes 2. Text that is not a
        // number throws NumberFormatException.
        int tiptime = Integer.parseInt(tip.getTiptime().trim());
        tiptime = tiptime + 1;
        // Each write runs in its own transaction, and the database is closed afterwards; the next
        // getWritableDatabase reopens it.
        mDBHelper.getWritableDatabase().beginTransaction();
        mDBHelper.getWritableDatabase().execSQL("update installtip set tiptime = ? where id= ?", new Object[]{tiptime, id});
        mDBHelper.getWritableDatabase().setTransactionSuccessful();
        mDBHelper.getWritableDatabase().endTransaction();
        mDBHelper.getWritableDatabase().close();
    }

    /**
     * 保存Tip
     */
    private void saveTip(String sourcetype, String apkpath) throws Exception {
        // The key comes from the path and is empty when the path lacks the expected apks segment;
        // appname is always stored empty.
        String appkey = this.getAppkey(apkpath);
        String appname = "";
        String apkdir = apkpath;

        String sql = "insert into installtip(appkey, appname, sourcetype, apkdir) values(?,?,?,?);";
        mDBHelper.getWritableDatabase().beginTransaction();
        mDBHelper.getWritableDatabase().execSQL(sql, new Object[]{appkey, appname, sourcetype, apkdir});
        mDBHelper.getWritableDatabase().setTransactionSuccessful();
        mDBHelper.getWritableDatabase().endTransaction();
        mDBHelper.getWritableDatabase().close();
    }

    /**
     * 清空数据库里面的Tip
     */
    private void cleanTipList() {
        // Deletes every row, whatever its tiptime.
        mDBHelper.getWritableDatabase().beginTransaction();
        mDBHelper.getWritableDatabase().execSQL("delete from installtip");
        mDBHelper.getWritableDatabase().setTransactionSuccessful();
        mDBHelper.getWritableDatabase().endTransaction();
        mDBHelper.getWritableDatabase().close();
    }

    /**
     * 从Tip列表中选择最合适的Tip
     */
    private Tip chooseTip(List<Tip> tiplist) {
        // Returns null for a null or empty list, or when no row qualifies.
        Tip tip = null;
        if (tiplist != null && tiplist.size() > 0) {

            //选择一个没有弹窗过的Tip
            for (Tip entry : tiplist) {
                // First pass takes only tips never shown whose package is not installed. Each
                // later match replaces the earlier one, so the last match in query order wins.
                if (Integer.parseInt(entry.getTiptime()) < 1 && !ApkUtil.isInstalled(entry.getAppkey())) {
                    tip = entry;
                }
            }

            //如果都弹窗过了，
            if (tip == null) {
                // Fallback also accepts tips shown once. Example: A (tiptime 1, not installed) and
                // B (tiptime 0, installed) give nothing in the first pass, so this pass picks A.
                for (Tip entry : tiplist) {
                    if (Integer.parseInt(entry.getTiptime()) < 2 && !ApkUtil.isInstalled(entry.getAppkey())) {
                        tip = entry;
                    }
                }
            }

        }
        return tip;
    }

    /**
     * 展现出合适的小贴示
     */
    private void showTip() throws Exception {
        // Choosing and building the view is handed to TipShowBo as a callback, so it happens only
        // when TipShowBo calls update.
        mTipShowBo.showTip(new ChooseTipListener() {
            @Override
            public void update() throws Exception {
                List<Tip> tiplist = findAllTips();
                Tip tip = chooseTip(tiplist);
                if (tip != null) {

                    // If the APK file is gone, nothing is shown and the tip's count is not raised.
                    boolean apkExist = SDCardUtil.checkFileExist(tip.getApkdir());
                    if (apkExist) {

                        //判断当前是否是游戏场景
                        String current_is_gamescene = SpUtil.getString("BB_STRING_CURRENT_IS_GAME_SCENE", "0");

                        // Outside a game scene nothing is shown, even when a tip was chosen.
                        if ("1".equals(current_is_gamescene)) {
                            //友盟统计，start show logo
                            String abtest = SpUtil.getString(TipABTestBo.SP_TEST_KEY, "");
                            String moduletype = TipDataBo.get().handleSourceType(tip.getSourcetype());
                            if (!"".equals(abtest)) {
                                BBUmengAnalytics.get().sendEventWithMap("671EFB350D5B46343084F1D0EF37E594", abtest, moduletype);
                                BBUmengAnalytics.get().sendEventWithMap("671EFB350D5B46343084F1D0EF37E594", abtest, "\u6e38\u620f\u5185");
                            }

                            ViewTip viewtip;
                            // Any type other than "banner", "pop" included, gets the egg view,
                            // placed below the top at the left; the banner goes at top center.
                            if ("banner".equals(VIEW_TIP_TYPE)) {
                                viewtip = new BannerTip(mActivity);
                                mActivity.addContentView(viewtip, ADUtil.getADLayoutParams(ADUtil.TOP_CENTER));
                                TipDataBo.get().collectBannerTipShowTime(tip.getSourcetype());
                            } else {
                                viewtip = new EggTip(mActivity);
                                // Raised before it is added as content.
                                viewtip.bringToFront();
                                mActivity.addContentView(viewtip, ADUtil.getADLayoutParams(ADUtil.LEFT_UNDER_TOP));
                                TipDataBo.get().collectEggTipShowTime(tip.getSourcetype());
                            }

                            viewtip.setLogo(tip);
                            viewtip.show(tip);

                            viewtip.setClickable(true);
                            // The listener keeps the chosen tip's source type and path for the
                            // install it starts.
                            viewtip.setOnClickListener(new TipOnClickListener(tip.getSourcetype(), tip.getApkdir()));

                            get().updateTipTime(tip);
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据路径搞出包名
     */
    private String getAppkey(String apkdir) {
        String appkey = "";
        // Example: "/sdcard/com.ralbetec.jalnoren/apks/foo.apk" gives "foo". A path without this
        // segment yields an empty key.
        String[] strArray = apkdir.split("/com.ralbetec.jalnoren/apks/");
        if (strArray.length > 1) {
            // Removes every ".apk" in the remaining text, not only the suffix.
            appkey = strArray[1].replace(".apk", "");
        }
        return appkey;
    }


    class TipOnClickListener implements View.OnClickListener {

        private String sourcetype;
        private String apkdir;

        /**
         * lasttime starts at 0, so the first click always passes the time check.
         */
        private long lasttime, curtime;

        public TipOnClickListener(String sourcetype, String apkdir) {
            this.sourcetype = sourcetype;
            this.apkdir = apkdir;
            curtime = System.currentTimeMillis();
        }

        @Override
        public void onClick(View view) {

            // 防止快速点击
            curtime = System.currentTimeMillis();
            // Debounce: with clicks at 1000 ms and 1300 ms, the second is ignored because 300 is
            // not above 500.
            if (curtime - lasttime > 500) {
                lasttime = curtime;

                //执行相应的统计
                TipDataBo.get().collectTipClickTime(sourcetype);

                ViewTip viewtip = null;
                // Other ViewTip subclasses get only the general click count above.
                if (view instanceof EggTip) {
                    TipDataBo.get().collectEggTipClickTime(sourcetype);
                    TipDataBo.get().collectEggTipInstallTime(sourcetype);
                } else if (view instanceof BannerTip) {
                    TipDataBo.get().collectBannerTipClickTime(sourcetype);
                    TipDataBo.get().collectBannerTipInstallTime(sourcetype);
                }

                // Assumes the listener is set only on ViewTip views, as showTip does.
                viewtip = (ViewTip) view;
                // Set to "2" and then raised by one, so 3 is stored and findAllTips no longer
                // returns this tip.
                viewtip.getTip().setTiptime("2");
                get().updateTipTime(viewtip.getTip());

                //移除贴示并执行安装
                viewtip.remove();

                // Installs from the path captured when the listener was made, not from the view's
                // tip.
                BBSuperDownloadUtil.get().install(App.get(), apkdir, sourcetype);
            }
        }
    }

}
