/*
 * A ViewFlipper whose rows enter from below and leave upward, each slide lasting 500 ms. setViews
 * fills it and starts flipping at the flipper's own interval.
 */
package com.yd.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 文字跑马灯：各行自下而上轮流滚动
 */
public class UpView extends ViewFlipper {

    public UpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // Offsets are fractions of the view's own height: 1 is one full height below, -1 is one
        // full height above, and 0 is in place.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /**
     * Replaces the rows shown, so calling it again on refresh does not stack rows.
     */
    public void setViews(List<View> views) {
        stopFlipping();
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        startFlipping();
    }
}
