/*
 * Runs periodic refreshes for a tip. The first showTip call starts a Timer that ticks after one
 * second and then every 50 seconds. Each tick is passed through a Handler to the update method of
 * the listener set most recently. onDestory stops both the timer and any ticks still queued.
 */
package com.jalnoren.plugin.installtip.logic;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description : 显示提示条
 */
public class TipShowBo {

    private Activity mActivity;
    private View mTipView;
    private Timer timer;
    private boolean showed;
    private boolean isShowing;

    public TipShowBo(Activity act) {
        this.mActivity = act;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestory() {
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isShowing() {
        return isShowing;
    }

    private TipSystem.ChooseTipListener mChooseTipListener;

    public void showTip(final TipSystem.ChooseTipListener l) {
        mChooseTipListener = l;
        // showed is never reset. Later calls only swap the listener, and once onDestory has
        // cancelled the timer, no new one is started.
        if (!showed) {
            showed = true;
            //定时通知监听器更新
            timer = new Timer();
            timer.schedule(task, 1000, 50000);
        }
    }

    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // This runs on the Timer thread, so it only posts a message. update then runs on the
            // Looper of the thread that built this object.
            Message message = new Message();
            handler.sendMessage(message);
        }
    };

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            update();
        }

        private void update() {
            // Catching here keeps a failing listener from throwing out of handleMessage.
            try {
                if (mChooseTipListener != null) {
                    mChooseTipListener.update();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


}
