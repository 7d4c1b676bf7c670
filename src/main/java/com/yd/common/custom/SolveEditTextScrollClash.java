/*
 * Touch listener for one EditText; it returns false so the EditText still handles each event
 * itself.
 */
package com.yd.common.custom;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 解决 EditText 与外层滚动控件的滑动冲突：内容可滚动时，由 EditText 自己处理滑动
 */
public class SolveEditTextScrollClash implements View.OnTouchListener {
    private EditText editText;

    public SolveEditTextScrollClash(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == editText && (editText.canScrollVertically(1) || editText.canScrollVertically(-1))) {
            int action = event.getActionMasked();
            // While a gesture is in progress, the parent is told not to intercept. On UP or CANCEL
            // the flag is released, so the parent scrolls normally again.
            view.getParent().requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return false;
    }
}
