/*
 * Displays a practice question's type label, title and options from a PracticeTopicModel in the
 * same layout as PracticeFragment, as a BaseLazyFragment subclass. The initView hook reads the
 * model from the arguments and then calls setView, while initData and initEvent add nothing.
 * Unlike PracticeFragment it keeps no selection and does no grading.
 */
package com.yd.ejzxtk.fragment.topic;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.ui.BaseLazyFragment;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.PracticeTopicModel;

public class PracticeFragment2 extends BaseLazyFragment {
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.iv_a)
    ImageView ivA;
    @BindView(R.id.tv_a)
    TextView tvA;
    @BindView(R.id.ll_a)
    LinearLayout llA;
    @BindView(R.id.iv_b)
    ImageView ivB;
    @BindView(R.id.tv_b)
    TextView tvB;
    @BindView(R.id.ll_b)
    LinearLayout llB;
    @BindView(R.id.iv_c)
    ImageView ivC;
    @BindView(R.id.tv_c)
    TextView tvC;
    @BindView(R.id.ll_c)
    LinearLayout llC;
    @BindView(R.id.iv_d)
    ImageView ivD;
    @BindView(R.id.tv_d)
    TextView tvD;
    @BindView(R.id.ll_d)
    LinearLayout llD;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.ll_answer)
    LinearLayout llAnswer;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_jx)
    TextView tvJx;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_stjx)
    TextView tvStjx;
    /**
     * Assigned in initView, so it stays null until that hook has run.
     */
    private PracticeTopicModel model;
    String tiXing = "";


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_practice;
    }

    @Override
    protected void initView() {
        model = getArguments().getParcelable("PracticeTopicModel");
        setView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Prepares the static question view: the type label, the submit button for type 3, empty
     * options hidden with INVISIBLE so the rows keep their places, and the HTML title behind the
     * coloured label. Unlike PracticeFragment it neither restores an earlier answer nor changes
     * whether rows are enabled.
     */
    void setView() {
        if (model.getType() == 1) {
            tiXing = "（判断题）";
        } else if (model.getType() == 2) {
            tiXing = "（单选题）";
        } else if (model.getType() == 3) {
            tiXing = "（多选题）";
            btnSubmit.setVisibility(View.VISIBLE);
        }
        if (model.getAnswer_a().equals("")) {
            llA.setVisibility(View.INVISIBLE);
        }
        if (model.getAnswer_b().equals("")) {
            llB.setVisibility(View.INVISIBLE);
        }
        if (model.getAnswer_c().equals("")) {
            llC.setVisibility(View.INVISIBLE);
        }
        if (model.getAnswer_d().equals("")) {
            llD.setVisibility(View.INVISIBLE);
        }
        tvQuestion.setText(Html.fromHtml("<font color='#007DDE'>" + tiXing + "</font><font color='#000000'>" + model.getTitle() + "</font>"));
        tvA.setText(model.getAnswer_a());
        tvB.setText(model.getAnswer_b());
        tvC.setText(model.getAnswer_c());
        tvD.setText(model.getAnswer_d());
    }

    /**
     * Stores the model under the key that initView reads, so callers must create the fragment
     * through this method.
     */
    public static PracticeFragment2 newInstance(PracticeTopicModel model) {
        PracticeFragment2 f = new PracticeFragment2();
        Bundle args = new Bundle();
        args.putParcelable("PracticeTopicModel", model);
        f.setArguments(args);
        return f;
    }

    @OnClick({R.id.ll_a, R.id.ll_b, R.id.ll_c, R.id.ll_d, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_a:
                break;
            case R.id.ll_b:
                break;
            case R.id.ll_c:
                break;
            case R.id.ll_d:
                break;
            case R.id.btn_submit:
        }
    }
}
