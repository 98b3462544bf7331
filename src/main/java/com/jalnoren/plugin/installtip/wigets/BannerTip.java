/*
 * Shows a banner with a logo and a quivering button, built on ViewTip's scene polling. init
 * inflates the layout and looks up its three views. setLogo fetches logo data for the tip's app
 * key and loads the image with Glide, using the current drawable as the placeholder. show stores
 * the tip, plays the drop-down once and schedules removal after 10 seconds. remove can come from
 * that timeout, from the base class polling or from a direct call, and detaches the banner only
 * while it is showing.
 */
package com.jalnoren.plugin.installtip.wigets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.plugin.installtip.R;
import com.jalnoren.plugin.installtip.anim.AnimationUtil;
import com.jalnoren.plugin.installtip.beans.LogoBean;
import com.jalnoren.plugin.installtip.dl.LogoManager;
import com.jalnoren.plugin.installtip.logic.TipSystem;
import com.jalnoren.plugin.installtip.po.Tip;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Response;

public class BannerTip extends ViewTip {

    private ImageView logo;
    private RelativeLayout installButton;
    private RelativeLayout container;
    /**
     * Guards show and remove, so the drop-down and the timeout start once per showing and the view
     * is detached at most once.
     */
    private boolean isShowing;

    public BannerTip(Context context) {
        super(context);
        init(context,null, -1);
    }

    public BannerTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,-1);
    }

    public BannerTip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs,defStyle);
    }


    private Context mContext;
    private void init(Context context, Object attrs, int defStyle) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.bannertip, this, true);
        logo = (ImageView) findViewById(R.id.img_bannertip_logo);
        installButton = (RelativeLayout) findViewById(R.id.btn_bannertip_install);
        container = (RelativeLayout) findViewById(R.id.bannertip_container);
        AnimationUtil.startQuiver(installButton);

    }

    // 加载应用图标
    @Override
    public void setLogo(Tip tip) {
        // Logo info is fetched asynchronously, with the current language passed as a string and
        // the fixed argument "2"; only the first data entry's logo is used, and an answer without
        // one leaves the logo as it is.
        LogoManager.get().postLogoData(TipSystem.URL_GET_LOGOINFO,UIUtil.getLanguageInt() + "" , tip.getAppkey(), "2")
                .enqueue(new BBCallback<LogoBean>() {
                    @Override
                    protected void onSuccess(Call<LogoBean> call, Response<LogoBean> response) {
                        if (response.body() == null || response.body().getData() == null
                                || response.body().getData().isEmpty()) {
                            return;
                        }
                        // The response's logo value is appended to the image base URL. Glide is
                        // given the application context, so the load follows the application's
                        // lifecycle rather than this view's Context.
                        String imgurl = TipSystem.URL_DOWNLOAD_IMG + response.body().getData().get(0).getLogo();
                        LogUtil.t("--bb-- imgurl:" + imgurl);
                        Glide.with(App.get().getApplicationContext())
                                .load(imgurl)
                                .placeholder(logo.getDrawable())
                                .into(logo);
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });

    }

    @Override
    public void show(Tip tip) {
        // The base class starts scene polling on the first call only.
        super.show(tip);

        mTip = tip;
        if (!isShowing) {
            isShowing = true;
            AnimationUtil.startDropDown(container);
            // The empty message is delivered after 10000 ms, which is 10 seconds. Any message
            // makes the handler call remove.
            mHandler.sendMessageDelayed(new Message(),10000);
        }
    }

    /**
     * Created with the constructing thread's Looper, so handleMessage, and with it remove, runs on
     * that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            remove();
        }
    };




    @Override
    public void remove() {
        if (isShowing){
            isShowing = false;
            // Clearing pending messages drops a still-queued timeout. Without this, a stale
            // 10-second message could remove the banner early after it is shown again.
            mHandler.removeCallbacksAndMessages(null);
            ViewGroup vg = (ViewGroup) getParent();
            vg.removeView(BannerTip.this);
        }
    }




}
