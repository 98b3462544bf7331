/*
 * Shows one answer image as the layout's background, with a full-size overlay image that stays
 * hidden until a right answer is tapped. The one-argument constructor registers the view as its
 * own click listener, turns clicks on, plays a short pop-in scale animation and adds the overlay.
 * onClick accepts one tap until setClickEnabled(true) is called again. It shows the overlay only
 * if setIsRight(true) was set, then passes the result to the SelectCallback. Images come from a
 * resource or a file path into a bitmap held by the view, which recycleBitmap and release free.
 */
package com.jalnoren.plugin.verify.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.utils.AppContext;
import com.jalnoren.utils.BitmapUtils;
import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.verify.R;
import com.jalnoren.plugin.verify.activity.VerifyActivity;

/**
 * 鉴定中答案图片的View
 */
public class AnswerImageView extends RelativeLayout implements View.OnClickListener {
    private SelectCallback selectCallback;
    private boolean rightAnswer;
    /**
     * Gates onClick; it is cleared on the first accepted tap, so later taps are ignored until
     * setClickEnabled(true).
     */
    private boolean clickEnabled;
    private Bitmap bitmap;
    private ImageView selectView;
    private Drawable drawable;

    private Context context;

    public interface SelectCallback {
        void onAnswerSelected(boolean isRight);
    }

    public AnswerImageView(Context context) {
        super(context);
        setOnClickListener(this);
        this.context = context;
        clickEnabled = true;
        startScaleAnimation();
        initSelectView();
    }

    private void startScaleAnimation() {
        // Grows from 10% to 110% around the view's center over 150 ms; with no fill-after set, the
        // view returns to normal size when it ends.
        Animation scaleAnimation = new ScaleAnimation(0.1f, 1.1f, 0.1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        startAnimation(scaleAnimation);
    }

    public AnswerImageView(Context context, AttributeSet attrs) {
        // The inflation path sets no listener, animation or overlay, so clickEnabled stays false
        // and selectView stays null here.
        super(context, attrs);
    }

    public void setIsRight(boolean flag) {
        rightAnswer = flag;
    }

    @Override
    public void onClick(View v) {
        if (!clickEnabled) return;
        // Cleared before the callback runs, so a second tap during or after the callback cannot
        // report again.
        clickEnabled = false;
        // A wrong answer is still reported but gets no overlay.
        if (rightAnswer) {
            showSelectView();
        }
        if (selectCallback != null) {
            selectCallback.onAnswerSelected(rightAnswer);
        }
    }

    private void initSelectView() {
        // Stops a second overlay being added if this is called again.
        if (selectView != null) return;

        selectView = new ImageView(context);
        AppContext.setImageResource(selectView, R.mipmap.bg_answer_select);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        selectView.setLayoutParams(params);
        // Fills the parent so it covers the image once shown; INVISIBLE keeps its layout space.
        selectView.setVisibility(INVISIBLE);
        addView(selectView);
    }

    private void showSelectView() {
        Logger.d("setSelectImage");
        if (selectView != null) {
            selectView.setVisibility(VISIBLE);
        }
    }

    public void setSelectCallback(SelectCallback callback) {
        this.selectCallback = callback;
    }

    /**
     * Hides the overlay and replays the pop-in, but leaves clickEnabled as it is.
     */
    public void reset() {
        if (selectView != null && selectView.getVisibility() == VISIBLE) {
            selectView.setVisibility(INVISIBLE);
        }
        startScaleAnimation();
    }

    public void setImageWithResource(int resId) {
        bitmap = BitmapUtils.decodeResource(context, resId);
        drawable = new BitmapDrawable(getResources(), bitmap);
        // setBackground exists from API 16; older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    public void loadImageFromPath(String path, VerifyActivity.LoadFailedCallback callback) {
        try {
            bitmap = BitmapUtils.decodeFile(path);
            drawable = new BitmapDrawable(getResources(), bitmap);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(drawable);
            } else {
                setBackgroundDrawable(Drawable.createFromPath(path));
            }
        } catch (Exception e) {
            callback.onLoadFailed();
            e.printStackTrace();
        }
    }

    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            drawable = null;
            // Clears the background so the view does not keep a drawable backed by the recycled
            // bitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(null);
            } else {
                setBackgroundDrawable(null);
            }
        }
    }

    public void release() {
        recycleBitmap();
        // Once release runs, the shown code never re-adds the overlay, so showSelectView does
        // nothing.
        selectView = null;
        removeAllViews();
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing errors are logged instead of thrown, so a failed draw does not crash the view.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("BBImageView  -> onDraw() Canvas: trying to use a recycled bitmap");
        }
    }
}
