/*
 * Shows one banner ad in the app's current activity and keeps its state in a single lazily created
 * instance. A caller runs init with a ThirdAdCallBack, which reads the two type codes. It then
 * runs setAdType and addAd, which builds the matching view and attaches it on the UI thread. The
 * container, the ad view and the close button are kept in fields and reused across calls. removeAd
 * drops the container so the next addAd builds a new one. When the callback is a
 * ThirdAdCallBackForA002, an adType of 3 sends build failures and removals to its 360 hooks, and
 * onDestory always calls destory360AdView.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bo.PayBo;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;

/**
 * 第三方广告的统一管理器
 */
public class ThirdPartyAdManager {

    /**
     * Null until the first successful addAdView and again after removeAd; while non-null it is
     * attached to an activity's content.
     */
    private LinearLayout adLayout;// 广告容器
    /**
     * Holds the last view handed to addAdView, even a null one from a failed build, so removeAd
     * can tell which branch to take.
     */
    private View adView;// 广告视图
    private int adType;// 广告类型
    /**
     * Created once by getCloseButton and never cleared. removeAllViews detaches it, so the same
     * TextView can be added to a later container.
     */
    private TextView mTvClose;// 关闭按钮
    /**
     * Set only by init; addAd uses it without a null check, so init must run before addAd.
     */
    private ThirdAdCallBack mCallBack;
    /**
     * Copied once in init; both type fields stay 0 until then, which matches the default adType of
     * 0.
     */
    private int adView01Type;//adView01对应的adType
    private int adView02Type;//adView02对应的adType

    private ThirdPartyAdManager() {

    }

    /**
     * The class loader creates INSTANCE once, on the first call to get(), so no explicit locking
     * is needed.
     */
    private static class ThirdPartyAdManagerHolder {
        private static final ThirdPartyAdManager INSTANCE = new ThirdPartyAdManager();
    }

    public static ThirdPartyAdManager get() {
        return ThirdPartyAdManagerHolder.INSTANCE;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    /**
     * Acts only for ThirdAdCallBackForA002 callbacks, and calls destory360AdView whatever the
     * current adType is.
     */
    public void onDestory() {
        if (mCallBack != null && mCallBack instanceof ThirdAdCallBackForA002) {
            ThirdAdCallBackForA002 mA002Callback = (ThirdAdCallBackForA002) mCallBack;
            mA002Callback.destory360AdView();
        }
    }

    /**
     * The type codes are read once here; later changes in the callback are not seen until init
     * runs again.
     */
    public void init(ThirdAdCallBack mCallBack) {
        this.mCallBack = mCallBack;
        adView01Type = mCallBack.getAdView01Type();
        adView02Type = mCallBack.getAdView02Type();
    }

    /**
     * 添加广告
     *
     * @param layoutType 广告条布局位置
     */
    public void addAd(int layoutType) {
        // The view is built on the calling thread and attached on the UI thread. The 01 type is
        // checked first, so it wins if both codes are equal. An adType matching neither does
        // nothing. Example: with codes 1 and 2, setAdType(2) then addAd(x) calls buildAdView02.
        if (adType == adView01Type) {
            addAdView(mCallBack.buildAdView01(), layoutType);
        } else if (adType == adView02Type) {
            addAdView(mCallBack.buildAdView02(), layoutType);
        }
    }

    private void addAdView(final View view, final int layoutType) {
        // The container is added to whichever activity App reports as current when addAd runs.
        final Activity act = App.get().getCurrentAct();
        act.runOnUiThread(new Runnable() {

            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                // When a container already exists, the new view is stored here but not added to
                // it. The container keeps its earlier children and is only made visible again.
                adView = view;
                // 生成广告条成功
                if (adView != null) {
                    // 广告容器不存在时创建，已存在则直接显示
                    if (adLayout == null) {
                        adLayout = new LinearLayout(act);
                        adLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams adContainnerParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        adLayout.setLayoutParams(adContainnerParams);
                        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                                UIUtil.dip2Px(320), UIUtil.dip2Px(50));
                        adLayout.addView(adView, adParams);
                        LogUtil.t(App.get().channel + "=="
                                + TextUtils.equals("A006",
                                App.get().channel));
                        // The close button is only added when a pay plugin exists, and it starts
                        // GONE until showCloseButton is called.
                        if (PayBo.hasPayPlugin()) {
                            adLayout.addView(getCloseButton(act));// 关闭按钮
                        }
                        adLayout.bringToFront();
                        // ADUtil turns layoutType into the position of the container within the
                        // activity's content.
                        act.addContentView(adLayout,
                                ADUtil.getADLayoutParams(layoutType));
                    } else {
                        adLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 广告条生成失败，显示360广告
                    if (adType == 3) {
                        if (mCallBack != null
                                && mCallBack instanceof ThirdAdCallBackForA002) {
                            ThirdAdCallBackForA002 mA002Callback = (ThirdAdCallBackForA002) mCallBack;
                            mA002Callback.build360AdView();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取关闭按钮
     */
    private TextView getCloseButton(Activity act) {
        // Built once and returned on every later call, so its click handler and styling are set
        // only the first time.
        if (mTvClose == null) {
            mTvClose = new TextView(act);
            mTvClose.setVisibility(View.GONE);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(UIUtil.dip2Px(50), UIUtil.dip2Px(50));
            mTvClose.setLayoutParams(params);
            mTvClose.setBackgroundColor(Color.RED);
            mTvClose.setText("关闭广告");
            mTvClose.setTextColor(Color.WHITE);
            mTvClose.setTextSize(16);
            mTvClose.setGravity(Gravity.CENTER);
            int padding = UIUtil.dip2Px(4);
            mTvClose.setPadding(padding, padding, padding, padding);
            mTvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayBo.showRemoveBanner();
                }
            });
        }
        return mTvClose;
    }

    /**
     * The analytics event is sent only on the change from GONE to VISIBLE, so repeated calls are
     * counted once until dismissCloseButton hides the button again.
     */
    public void showCloseButton() {
        if (mTvClose != null) {
            if (mTvClose.getVisibility() == View.GONE) {
                BBUmengAnalytics.get().sendEvent("637A2D2C65347CC1C042479171C272AB", "关闭广告按钮曝光");
            }
            mTvClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing if no container has created the button yet.
     */
    public void dismissCloseButton() {
        if (mTvClose != null) {
            mTvClose.setVisibility(View.GONE);
        }
    }

    /**
     * 移除广告
     */
    public void removeAd() {
        // The container is hidden and emptied but stays in the activity's content; clearing the
        // field makes the next addAdView create a fresh one.
        if (adView != null && adLayout != null) {
            adLayout.setVisibility(View.GONE);
            adLayout.removeAllViews();
            adLayout.destroyDrawingCache();
            adLayout = null;
        } else {
            // 360广告条
            if (adType == 3) {
                if (mCallBack != null
                        && mCallBack instanceof ThirdAdCallBackForA002) {
                    ThirdAdCallBackForA002 mA002Callback = (ThirdAdCallBackForA002) mCallBack;
                    mA002Callback.close360AdView();
                }
            }
        }
    }

    /**
     * 获取adType
     */
    public int getAdType() {
        return adType;
    }

    /**
     * Must be set before addAd; it is compared with the codes read in init.
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Supplies the two view builders and the type code each one answers to.
     */
    public interface ThirdAdCallBack {
        /**
         * 生成adView01
         */
        public abstract View buildAdView01();

        /**
         * 生成adView02
         */
        public abstract View buildAdView02();

        /**
         * 获取adView01对应的type
         */
        public abstract int getAdView01Type();

        /**
         * 获取adView02对应的type
         */
        public abstract int getAdView02Type();
    }

    /**
     * Adds the hooks used on the adType-3 path and in onDestory.
     */
    public interface ThirdAdCallBackForA002 extends ThirdAdCallBack {
        /**
         * 生成360广告
         */
        public abstract void build360AdView();

        /**
         * 销毁360广告
         */
        public abstract void close360AdView();

        /**
         * 销毁360广告实例
         */
        public abstract void destory360AdView();
    }

}
