/*
 * Runs client-side A/B testing as a lazily created singleton: it fetches the test assignment for
 * this device and reports target counts back to the server. getABTestValue posts the device id,
 * package name and platform code. On a status "1" reply, onHandlerData writes each returned entry
 * to SpUtil and adds a count row for each missing (test key, value, target) triple. addTargetCnt
 * changes a stored count. postTarget sends the count once both database checks pass, and after a
 * status "1" reply it records the post time and sets the count to 0. All database work goes
 * through the writable database of the helper built in init.
 */
package com.jalnoren.plugin.babyabtest.logic;

import android.os.Build;

import com.jalnoren.app.App;
import com.jalnoren.plugin.babyabtest.bean.ABGetVersionJsonBean;
import com.jalnoren.plugin.babyabtest.bean.ABPostTargetJsonBean;
import com.jalnoren.plugin.babyabtest.dbctl.BBABTestDBCtl;
import com.jalnoren.plugin.babyabtest.dbctl.BBABTestDBHelper;
import com.jalnoren.plugin.babyabtest.dl.BBABTestManager;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description：AB测试的具体功能实现类。
 */
public class BBABTestSystem {

    /**
     * volatile lets the double-checked locking in get() publish only a fully constructed instance
     * to other threads.
     */
    private static volatile BBABTestSystem instance;
    private static final String version_url = "http://abtest.example/api/TestApi/get_version";// 获取测试版本的url
    private static final String target_url = "http://abtest.example/api/TestApi/send_target";// 提交目标数量的url
    private String mAppKey;// 项目标识
    private int mPlatform;// 平台
    private String mAndroidId;// 设备号
    private BBABTestDBHelper mDBHelper;// 数据库操作

    public static BBABTestSystem get() {
        if (instance == null) {
            synchronized (BBABTestSystem.class) {
                if (instance == null) {
                    instance = new BBABTestSystem();
                }
            }
        }
        return instance;
    }

    private BBABTestSystem() {
        // The first get() therefore opens and creates the database on the calling thread.
        init();
    }

    /**
     * 1.初始化一些必要的数据
     * 2.初始化数据库帮助类
     */
    private void init() {
        LogUtil.e("ABTest init");
        mAppKey = App.get().getPackageName();
        // The platform code is fixed at 2 and is sent as the "platform" field on both requests.
        mPlatform = Integer.parseInt("2");
        mAndroidId = getAndroidId();
        // App.get().mainActivity must already be set before the first get(); otherwise this line
        // throws.
        mDBHelper = new BBABTestDBHelper(App.get().mainActivity.getApplicationContext());
        // Calling onCreate directly runs it on every construction, not only when the database is
        // new, so the helper's onCreate must handle tables that already exist.
        mDBHelper.onCreate(mDBHelper.getWritableDatabase());
        // Write-ahead logging exists only from API 11 (Honeycomb) on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mDBHelper.getWritableDatabase().enableWriteAheadLogging();
        }
    }

    /**
     * 获取android id，用于区分用户。
     *
     * @return android id
     */
    private String getAndroidId() {
        String mAndroidId = UIUtil.getAndroidID();
        // With no Android ID, it builds 16 random lowercase hex characters. That id is kept only
        // in the field, so each new process reports a different device.
        if (mAndroidId == null || mAndroidId.length() <= 0) {
            String s = "0123456789abcdef";
            StringBuilder sb = new StringBuilder();
            Random random = new Random();
            for (int i = 0; i < 16; i++) {
                sb.append(s.charAt(random.nextInt(s.length())));
            }
            mAndroidId = sb.toString();
        }
        return mAndroidId;
    }

    /**
     * 根据传入的key值获取相关数据
     *
     * @param testKey abtest数据key
     * @param data    存放该key值对应的数据key，根据这个key值来获取具体的数据内容
     */
    public void getABTestValue(final String testKey, final List<String> data) throws Exception {
        // 获取abtest数据
        // 1.获取abtest数据
        BBABTestManager.getStringInstance().getVersionInfo(version_url, mAndroidId, mAppKey, testKey, mPlatform).enqueue(new BBCallback<String>() {
            @Override
            protected void onSuccess(Call<String> call, Response<String> response) {
                LogUtil.e("ABTest:" + response.body());
                Gson _json = new Gson();
                ABGetVersionJsonBean _data = _json.fromJson(response.body(), ABGetVersionJsonBean.class);
                // Only status "1" stores data; any other status is just logged. Putting the
                // literal first keeps a null status from throwing.
                if ("1".equals(_data.getStatus())) {
                    onHandlerData(testKey, _data.getData(), data);
                } else {
                    LogUtil.e("ABTest:GetVersion Error");
                }
            }

            @Override
            protected void onFail(String msg) {
                LogUtil.e("ABTest:" + msg);
            }
        });
    }

    /**
     * 发送abtest目标值，可以单独的
     *
     * @param TestKey  abtest数据key
     * @param target   发送目标key值
     * @param data     存放该key值对应的数据key，根据这个key值来获取具体的数据内容
     */
    public void postTarget(final String TestKey, final String target, final String data) {
        boolean mCntFlag = BBABTestDBCtl.getInstance().isMaxPostCnt(mDBHelper.getWritableDatabase(), TestKey, data, target);
        boolean mTimeFlag = BBABTestDBCtl.getInstance().isPostOneHourAgo(mDBHelper.getWritableDatabase(), TestKey, data, target);
        // A request is sent only when both checks return true; otherwise nothing is sent and the
        // count is left as it is.
        if (mCntFlag && mTimeFlag) {
            final int mCnt = BBABTestDBCtl.getInstance().getTargetCnt(mDBHelper.getWritableDatabase(), TestKey, data, target);
            // A count of zero or less sends no request, so an empty target makes no network call.
            if (mCnt > 0) {
                BBABTestManager.getStringInstance().postTarget(target_url, mAndroidId, mAppKey, TestKey, target, mCnt, mPlatform).enqueue(new BBCallback<String>() {
                    @Override
                    protected void onSuccess(Call<String> call, Response<String> response) {
                        LogUtil.e("ABTest:" + response.body());
                        Gson _json = new Gson();
                        ABPostTargetJsonBean _data = _json.fromJson(response.body(), ABPostTargetJsonBean.class);
                        if ("1".equals(_data.getStatus())) {
                            // The post time and the reset to 0 happen only after the server
                            // accepts the post. A failed or rejected post leaves the count in
                            // place for a later attempt.
                            BBABTestDBCtl.getInstance().insertPostTime(mDBHelper.getWritableDatabase(), TestKey, data, target);
                            BBABTestDBCtl.getInstance().updateTargetCnt(mDBHelper.getWritableDatabase(), TestKey, data, target, 0);
                            LogUtil.e("Post Success");
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        LogUtil.e("ABTest:" + msg);
                    }
                });
            }
        } else {
            LogUtil.e("Please Wait");
        }
    }

    /**
     * 成功获取网络数据后在这里对数据进行处理
     *
     * @param TestKey    abtest的key值
     * @param data       abteat的数据
     * @param dataKeyArr 数据对应的key值
     */
    private void onHandlerData(String TestKey, Map<String, String> data, List<String> dataKeyArr) {
        // A null or empty map does nothing, so dataKeyArr is never read in that case.
        if (data != null && data.size() > 0) {
            for (String key : data.keySet()) {
                // The stored string joins the entry's key and value, and every entry is written
                // under the same TestKey.
                SpUtil.putString(TestKey, key + "=" + data.get(key));
                // Rows are keyed by the entry's value, not its key. With 2 entries and 3 target
                // keys, 6 triples are checked and only missing ones are inserted, so repeated
                // fetches never duplicate rows.
                for (int i = 0; i < dataKeyArr.size(); i++) {
                    boolean mDataFlag = BBABTestDBCtl.getInstance().isTargetDataExist(mDBHelper.getWritableDatabase(), TestKey, data.get(key), dataKeyArr.get(i));
                    if (!mDataFlag) {
                        BBABTestDBCtl.getInstance().insertTargetCnt(mDBHelper.getWritableDatabase(), TestKey, data.get(key), dataKeyArr.get(i));
                    }
                }
            }
        }
    }

    /**
     * 给数据库增加目标值
     *
     * @param testKey abtest的key值
     * @param value         数据的key值
     * @param target        目标key值
     * @param cnt           需要累加的数量
     */
    public void addTargetCnt(String testKey, String value, String target, int cnt) {
        // The cnt goes straight to updateTargetCnt, which postTarget also calls with 0 to reset.
        // Whether cnt is added or replaces the stored value depends on BBABTestDBCtl.
        BBABTestDBCtl.getInstance().updateTargetCnt(mDBHelper.getWritableDatabase(), testKey, value, target, cnt);
    }

}
