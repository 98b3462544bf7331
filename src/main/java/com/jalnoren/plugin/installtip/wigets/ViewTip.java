/*
 * Base for tip views that calls remove when the app is no longer in the game scene. The first show
 * starts a Timer that posts a message every 100 ms, and the handler checks the stored scene flag
 * on each message. setLogo and remove are empty here for subclasses to override, and mTip is left
 * for subclasses to set.
 */
package com.jalnoren.plugin.installtip.wigets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.installtip.po.Tip;
import com.jalnoren.utils.SpUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ViewTip extends RelativeLayout {

    public ViewTip(Context context) {
        super(context);
    }

    public ViewTip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewTip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    protected Tip mTip;
    public void show(Tip tip) {
        // Ticks every 100 ms on the timer thread; each tick is handed to the handler so remove
        // runs on the handler's thread. Polling starts once and stops when the view is detached.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, 100);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops further ticks once the view leaves the window. The timer field is not
        // reset, so a later show does not start a new timer.
        if (timer != null) {
            timer.cancel();
        }
    }


    public void setLogo(Tip tip) {}

    public void remove() {}

    public Tip getTip() {
        return mTip;
    }


    private Timer timer;
    private TimerTask task = new TimerTask() {

        @Override
        public void run() {
            Message message = new Message();
            handler.sendMessage(message);
        }
    };
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            update();
        }

        private void update(){
            // 不在游戏场景时移除提示
            try {
                // A missing key defaults to "0", which counts as outside the game scene, so remove
                // is called on the next tick.
                String isgame = SpUtil.getString("BB_STRING_CURRENT_IS_GAME_SCENE","0");
                if (!"1".equals(isgame)){
                    remove();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
