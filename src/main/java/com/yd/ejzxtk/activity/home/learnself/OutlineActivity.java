/*
 * Exam outline screen: newInstance starts it with a type extra, initView sets the title and reads
 * that type, and the back button closes it.
 */
package com.yd.ejzxtk.activity.home.learnself;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.ui.BaseActivity;
import com.yd.ejzxtk.R;

public class OutlineActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Set from the "type" extra in initView; it is 0 when the extra is missing.
     */
    private int type;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_learn_self_outline;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText("考试大纲");
        type=getIntent().getIntExtra("type",0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Only type is put in the Intent, under the key "type" that initView reads back.
     */
    public static void newInstance(Activity activity, int type, String title){
        Intent intent=new Intent(activity,OutlineActivity.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }
}
