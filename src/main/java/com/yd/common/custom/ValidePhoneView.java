/*
 * A TextView that, once startTimer runs, stays disabled for 60 seconds while showing the seconds
 * left, then turns back on with a resend text.
 */
package com.yd.common.custom;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 发送验证码按钮：发送成功后调用 startTimer 倒计时 60 秒，结束后可重新发送
 */
public class ValidePhoneView extends TextView {

    public ValidePhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer() {
        setEnabled(false);
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding instead of truncating shows 60 rather than 59 when 59996 ms are left.
                setText(Math.round(millisUntilFinished / 1000f) + "秒");
            }

            @Override
            public void onFinish() {
                setText("重新发送");
                setEnabled(true);
            }
        }.start();
    }
}
