/*
 * Builds a centered dialog from a layout on first use, sets its title text, and forwards play
 * clicks to a registered callback, while the cancel and close buttons dismiss it. Each public
 * method calls init first, so the dialog and its view are created once and reused by later calls.
 * show then sizes the window to 70% of the screen width.
 */
package com.yd.ejzxtk.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.yd.ejzxtk.R;

public class VideoView implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private View mView ;
    private TextView title ;

    /**
     * While this is null, play clicks do nothing.
     */
    public CallBack callBack ;
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
    public VideoView(Context context) {
        mContext = context ;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Falls through, so cancel and close both dismiss the dialog.
            case R.id.cance_tv :
            case R.id.close :
                dismiss();
                break ;
            case R.id.play_tv:
                if (callBack != null) {
                    callBack.callBack();
                }
                break;
        }
    }
    private void init() {
        // Builds the dialog and binds all three click handlers only once.
        if (mDialog == null || mView == null) {
            mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
            mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_center, null);
            mDialog.setContentView(mView);
            mView.findViewById(R.id.cance_tv).setOnClickListener(this);
            mView.findViewById(R.id.play_tv).setOnClickListener(this);
            mView.findViewById(R.id.close).setOnClickListener(this);
            title = (TextView) mView.findViewById(R.id.title);

        }
    }

    public void setTitle(String data) {
        init();
        // Safe to call before show, because init has already bound title.
        title.setText(data);
    }

    public  void show() {
        init();
        mDialog.show();
        // The window attributes are changed after show, on the window that show displayed.
        Window window = mDialog.getWindow();
        if(window!=null){
            window.setGravity(Gravity.CENTER);//居中显示
            window.setWindowAnimations(R.style.DialogOutAndInStyle1);//设置动画
            window.getDecorView().setPadding(0, 0, 0, 0);
            //获得window窗口的属性
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            //设置窗口宽度为屏幕宽度的70%
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            // For example, a screen 1080 pixels wide gives a dialog 756 pixels wide.
            lp.width = (int)(displayMetrics.widthPixels * 0.7);
            //设置窗口高度为包裹内容
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            //将属性设置给窗口
            window.setAttributes(lp);
        }
    }
    public void dismiss() {
        // Calling init here keeps mDialog non-null even if show was never called.
        init();
        mDialog.dismiss();
    }

    public interface CallBack {
        void callBack();
    }
}
