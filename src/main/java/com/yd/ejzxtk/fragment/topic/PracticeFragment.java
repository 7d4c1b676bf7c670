/*
 * Shows one practice question from a PracticeTopicModel passed in the fragment arguments, lets the
 * user answer it, grades the answer against model.getAnswer() and reveals the correct answer and
 * explanation. onCreateView binds the views and calls initView, which labels the question type,
 * hides empty options and, when the model's status is not 0, redraws the earlier result without
 * counting it again. The single-answer types grade on the first click through selDan; multiple
 * choice collects letters in selAnswer until the submit button calls selDuo. Both graders write
 * the selection and a status of 1 (right) or 2 (wrong) back into the model, and on a live answer
 * update the PracticeActivity tally and call submitTopic.
 */
package com.yd.ejzxtk.fragment.topic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.yd.common.custom.CircleImageView;
import com.yd.common.utils.LetterUtils;
import com.yd.common.utils.MyToast;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.home.learnself.PracticeActivity;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.PracticeTopicModel;

import org.json.JSONObject;

public class PracticeFragment extends Fragment {
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.iv_a)
    CircleImageView ivA;
    @BindView(R.id.tv_a)
    TextView tvA;
    @BindView(R.id.ll_a)
    LinearLayout llA;
    @BindView(R.id.iv_b)
    CircleImageView ivB;
    @BindView(R.id.tv_b)
    TextView tvB;
    @BindView(R.id.ll_b)
    LinearLayout llB;
    @BindView(R.id.iv_c)
    CircleImageView ivC;
    @BindView(R.id.tv_c)
    TextView tvC;
    @BindView(R.id.ll_c)
    LinearLayout llC;
    @BindView(R.id.iv_d)
    CircleImageView ivD;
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
     * Question data from the arguments; its status is 0 while unanswered, 1 when answered right
     * and 2 when wrong, and the graders also store the user's selection in it.
     */
    private PracticeTopicModel model;
    Unbinder unbinder;
    /**
     * Coloured type label placed in front of the title in tvQuestion.
     */
    String tiXing = "";
    /**
     * Letters currently picked; for multiple choice they stay in click order, e.g. clicking C then
     * A gives "CA", while selDan overwrites the field with its single letter.
     */
    String selAnswer = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requires the fragment to be built by newInstance, which stores the model under this same
        // key; without arguments getArguments() returns null and this line throws.
        model = getArguments().getParcelable("PracticeTopicModel");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_practice, container, false);
        // Binding must come before initView, which writes to the bound views.
        unbinder = ButterKnife.bind(this, v);
        initView();
        return v;
    }

    void initView() {
        // Type 1 is true/false, 2 is single choice and 3 is multiple choice.
        if (model.getType() == 1) {
            tiXing = "（判断题）";
            if (model.getStatus() != 0) {
                selDan(model.getAnswer_sel(), false);
            }
        } else if (model.getType() == 2) {
            tiXing = "（单选题）";
            if (model.getStatus() != 0) {
                selDan(model.getAnswer_sel(), false);
            }
        } else if (model.getType() == 3) {
            tiXing = "（多选题）";
            btnSubmit.setVisibility(View.VISIBLE);
            if (model.getStatus() != 0) {
                // For a multiple-choice question, this redraws from the fragment's selAnswer
                // field, which starts empty, so the stored answer is loaded into it first.
                selAnswer = model.getAnswer_sel();
                selDuo(false);
            }
        }
        // An empty option text hides its row but keeps its space, so the remaining rows do not
        // shift.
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
        // An answered question is shown read-only: the option rows are disabled, and onViewClicked
        // also ignores clicks unless the status is 0.
        if (model.getStatus() != 0) {
            selDan(model.getAnswer_sel(), false);
            llA.setEnabled(false);
            llB.setEnabled(false);
            llC.setEnabled(false);
            llD.setEnabled(false);
        } else {
            llA.setEnabled(true);
            llB.setEnabled(true);
            llC.setEnabled(true);
            llD.setEnabled(true);
        }
        // The title is placed inside HTML markup, so any tags it contains are rendered rather than
        // shown as text.
        tvQuestion.setText(Html.fromHtml("<font color='#007DDE'>" + tiXing + "</font><font color='#000000'>" + model.getTitle() + "</font>"));
        tvA.setText(model.getAnswer_a());
        tvB.setText(model.getAnswer_b());
        tvC.setText(model.getAnswer_c());
        tvD.setText(model.getAnswer_d());
    }

    /**
     * Grades a single answer. The chosen letter is painted wrong first, then the correct letter is
     * painted right, so when they match the right styling wins. isAdd is true only for a live
     * click, which then updates the activity tally and reports the result to the server; on redraw
     * it is false.
     */
    void selDan(String selAnswer, boolean isAdd) {
        // Stored in both the field and the model so that initView can later redraw the answer from
        // the model.
        this.selAnswer = selAnswer;
        model.setAnswer_sel(this.selAnswer);
        if (selAnswer.equals("A")) {
            ivA.setImageResource(R.mipmap.wrong_big);
            tvA.setTextColor(getResources().getColor(R.color.wrong_color));
        } else if (selAnswer.equals("B")) {
            ivB.setImageResource(R.mipmap.wrong_big);
            tvB.setTextColor(getResources().getColor(R.color.wrong_color));
        } else if (selAnswer.equals("C")) {
            ivC.setImageResource(R.mipmap.wrong_big);
            tvC.setTextColor(getResources().getColor(R.color.wrong_color));
        } else if (selAnswer.equals("D")) {
            ivD.setImageResource(R.mipmap.wrong_big);
            tvD.setTextColor(getResources().getColor(R.color.wrong_color));
        }
        if (model.getAnswer().equals("A")) {
            ivA.setImageResource(R.mipmap.right_big);
            tvA.setTextColor(getResources().getColor(R.color.main_color));
        } else if (model.getAnswer().equals("B")) {
            ivB.setImageResource(R.mipmap.right_big);
            tvB.setTextColor(getResources().getColor(R.color.main_color));
        } else if (model.getAnswer().equals("C")) {
            ivC.setImageResource(R.mipmap.right_big);
            tvC.setTextColor(getResources().getColor(R.color.main_color));
        } else if (model.getAnswer().equals("D")) {
            ivD.setImageResource(R.mipmap.right_big);
            tvD.setTextColor(getResources().getColor(R.color.main_color));
        }
        // Example: a pick of "B" against the answer "C" paints B wrong and C right, sets status 2,
        // and on a live click calls addFalse and submits "1".
        if (selAnswer.equals(model.getAnswer())) {
            model.setStatus(1);
            tvSelect.setTextColor(getResources().getColor(R.color.main_color));
            if (isAdd) {
                ((PracticeActivity) getActivity()).addTrue();
                submitTopic("0");
            }
        } else {
            model.setStatus(2);
            tvSelect.setTextColor(getResources().getColor(R.color.wrong_color));
            if (isAdd) {
                ((PracticeActivity) getActivity()).addFalse();
                submitTopic("1");
            }
        }
        // The answer panel with the correct letter, the user's letter and the explanation is
        // revealed whether the answer was right or wrong.
        llAnswer.setVisibility(View.VISIBLE);
        tvAnswer.setText(model.getAnswer());
        tvSelect.setText(selAnswer);
        tvStjx.setVisibility(View.VISIBLE);
        tvJx.setVisibility(View.VISIBLE);
        tvJx.setText(model.getIntroduction());
    }

    /**
     * Grades the multiple-choice selection held in selAnswer; isAdd means the same as in selDan.
     * Each letter falls into one of four cases: picked and correct is painted right, picked and
     * not correct is painted wrong, not picked but correct gets its blue letter icon to mark a
     * missed option, and neither picked nor correct is left as it is.
     */
    void selDuo(boolean isAdd) {
        // Only the model gets the sorted copy; selAnswer keeps its click order, which is why
        // tvSelect sorts it again below.
        model.setAnswer_sel(LetterUtils.ASCIISort(selAnswer));
        if (selAnswer.indexOf("A") == -1) {
            if (model.getAnswer().indexOf("A") != -1) {
                ivA.setImageResource(R.mipmap.a_blue);
                tvA.setTextColor(getResources().getColor(R.color.main_color));
            }
        } else {
            if (model.getAnswer().indexOf("A") == -1) {
                ivA.setImageResource(R.mipmap.wrong_big);
                tvA.setTextColor(getResources().getColor(R.color.wrong_color));
            } else {
                ivA.setImageResource(R.mipmap.right_big);
                tvA.setTextColor(getResources().getColor(R.color.main_color));
            }
        }
        if (selAnswer.indexOf("B") == -1) {
            if (model.getAnswer().indexOf("B") != -1) {
                ivB.setImageResource(R.mipmap.b_blue);
                tvB.setTextColor(getResources().getColor(R.color.main_color));
            }
        } else {
            if (model.getAnswer().indexOf("B") == -1) {
                ivB.setImageResource(R.mipmap.wrong_big);
                tvB.setTextColor(getResources().getColor(R.color.wrong_color));
            } else {
                ivB.setImageResource(R.mipmap.right_big);
                tvB.setTextColor(getResources().getColor(R.color.main_color));
            }
        }
        if (selAnswer.indexOf("C") == -1) {
            if (model.getAnswer().indexOf("C") != -1) {
                ivC.setImageResource(R.mipmap.c_blue);
                tvC.setTextColor(getResources().getColor(R.color.main_color));
            }
        } else {
            if (model.getAnswer().indexOf("C") == -1) {
                ivC.setImageResource(R.mipmap.wrong_big);
                tvC.setTextColor(getResources().getColor(R.color.wrong_color));
            } else {
                ivC.setImageResource(R.mipmap.right_big);
                tvC.setTextColor(getResources().getColor(R.color.main_color));
            }
        }
        if (selAnswer.indexOf("D") == -1) {
            if (model.getAnswer().indexOf("D") != -1) {
                ivD.setImageResource(R.mipmap.d_blue);
                tvD.setTextColor(getResources().getColor(R.color.main_color));
            }
        } else {
            if (model.getAnswer().indexOf("D") == -1) {
                ivD.setImageResource(R.mipmap.wrong_big);
                tvD.setTextColor(getResources().getColor(R.color.wrong_color));
            } else {
                ivD.setImageResource(R.mipmap.right_big);
                tvD.setTextColor(getResources().getColor(R.color.main_color));
            }
        }
        // Grading compares the sorted selection to the stored answer, so the stored answer must
        // itself be sorted.
        if (model.getAnswer().equals(LetterUtils.ASCIISort(selAnswer))) {
            model.setStatus(1);
            tvSelect.setTextColor(getResources().getColor(R.color.main_color));
            if (isAdd) {
                ((PracticeActivity) getActivity()).addTrue();
                submitTopic("0");
            }
        } else {
            model.setStatus(2);
            tvSelect.setTextColor(getResources().getColor(R.color.wrong_color));
            if (isAdd) {
                ((PracticeActivity) getActivity()).addFalse();
                submitTopic("1");
            }
        }
        llAnswer.setVisibility(View.VISIBLE);
        tvAnswer.setText(model.getAnswer());
        tvSelect.setText(LetterUtils.ASCIISort(selAnswer));
        tvStjx.setVisibility(View.VISIBLE);
        tvJx.setVisibility(View.VISIBLE);
        tvJx.setText(model.getIntroduction());
        // Hiding the submit button, together with the non-zero status, blocks a second submission.
        btnSubmit.setVisibility(View.GONE);
    }

    /**
     * Reports the result for this question's kid and sid; is_error is "0" after a right answer and
     * "1" after a wrong one. The grading is already drawn before this call, and neither Success
     * nor Failure changes the screen.
     */
    void submitTopic(String is_error) {
        APIManager.getInstance().submitTopic(getContext(), model.getKid(), model.getSid(), is_error, new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object object) {

            }

            @Override
            public void Failure(Context context, JSONObject obj) {

            }
        });
    }

    /**
     * The single-answer types grade at once on a row click. For multiple choice a row click
     * toggles its letter: adding appends it to selAnswer and highlights the icon background, and a
     * second click paints the background white and removes the letter with replace.
     */
    @OnClick({R.id.ll_a, R.id.ll_b, R.id.ll_c, R.id.ll_d, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_a:
                // Clicks only take effect while the question is unanswered.
                if (model.getStatus() == 0) {
                    if (model.getType() == 1 || model.getType() == 2) {
                        selDan("A", true);
                    } else if (model.getType() == 3) {
                        if (selAnswer.indexOf("A") == -1) {
                            selAnswer += "A";
                            ivA.setBackgroundResource(R.drawable.bg_sel_answer);
                        } else {
                            ivA.setBackgroundColor(getResources().getColor(R.color.white));
                            selAnswer = selAnswer.replace("A", "");
                        }
                    }
                }
                break;
            case R.id.ll_b:
                if (model.getStatus() == 0) {
                    if (model.getType() == 1 || model.getType() == 2) {
                        selDan("B", true);
                    } else if (model.getType() == 3) {
                        if (selAnswer.indexOf("B") == -1) {
                            selAnswer += "B";
                            ivB.setBackgroundResource(R.drawable.bg_sel_answer);
                        } else {
                            ivB.setBackgroundColor(getResources().getColor(R.color.white));
                            selAnswer = selAnswer.replace("B", "");
                        }
                    }
                }
                break;
            case R.id.ll_c:
                if (model.getStatus() == 0) {
                    if (model.getType() == 1 || model.getType() == 2) {
                        selDan("C", true);
                    } else if (model.getType() == 3) {
                        if (selAnswer.indexOf("C") == -1) {
                            selAnswer += "C";
                            ivC.setBackgroundResource(R.drawable.bg_sel_answer);
                        } else {
                            ivC.setBackgroundColor(getResources().getColor(R.color.white));
                            selAnswer = selAnswer.replace("C", "");
                        }
                    }
                }
                break;
            case R.id.ll_d:
                if (model.getStatus() == 0) {
                    if (model.getType() == 1 || model.getType() == 2) {
                        selDan("D", true);
                    } else if (model.getType() == 3) {
                        if (selAnswer.indexOf("D") == -1) {
                            selAnswer += "D";
                            ivD.setBackgroundResource(R.drawable.bg_sel_answer);
                        } else {
                            ivD.setBackgroundColor(getResources().getColor(R.color.white));
                            selAnswer = selAnswer.replace("D", "");
                        }
                    }
                }
                break;
            case R.id.btn_submit:
                // At least two picks are required before grading.
                if (selAnswer.length() < 2) {
                    MyToast.showToast(getContext(), "请至少选择两个答案");
                } else {
                    selDuo(true);
                }
                break;
        }
    }

    /**
     * Packs the model as a Parcelable under the key that onCreate reads back, so the model is
     * restored with the arguments bundle when the fragment is re-created.
     */
    public static PracticeFragment newInstance(PracticeTopicModel model) {
        PracticeFragment f = new PracticeFragment();
        Bundle args = new Bundle();
        args.putParcelable("PracticeTopicModel", model);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the view references after the view is destroyed.
        unbinder.unbind();
    }

}
