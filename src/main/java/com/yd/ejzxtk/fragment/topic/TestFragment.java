/*
 * Shows one test question from a PracticeTopicModel, grades the user's choice, and reports each
 * result to the hosting TestActivity. newInstance packs the model, tid and type into the
 * arguments, and onCreate reads them back. onCreateView binds the views and calls initView, which
 * draws the question and, for a question already answered (status not 0), replays the grading
 * without counting it again. For types 1 and 2, tapping an option grades it at once through
 * selDan. For type 3, taps collect letters in selAnswer, and selDuo grades them when the submit
 * button is pressed. Both graders write answer_sel and status (1 right, 2 wrong) onto the model,
 * and only a wrong graded answer calls submitTopic.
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
import com.yd.ejzxtk.activity.policetest.TestActivity;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.PracticeTopicModel;

import org.json.JSONObject;

public class TestFragment extends Fragment {
    Unbinder unbinder;
    /**
     * Question-type label chosen in initView from model.getType(); it is drawn in blue in front of
     * the title.
     */
    String tiXing = "";
    /**
     * Passed unchanged as the first id to both submit endpoints.
     */
    private String tid;
    /**
     * Read for the question text, options and correct answer, and changed by grading through
     * setAnswer_sel and setStatus.
     */
    private PracticeTopicModel model;
    @BindView(R.id.iv_a)
    CircleImageView ivA;
    @BindView(R.id.iv_b)
    CircleImageView ivB;
    @BindView(R.id.iv_c)
    CircleImageView ivC;
    @BindView(R.id.iv_d)
    CircleImageView ivD;
    @BindView(R.id.tv_a)
    TextView tvA;
    @BindView(R.id.tv_b)
    TextView tvB;
    @BindView(R.id.tv_c)
    TextView tvC;
    @BindView(R.id.tv_d)
    TextView tvD;
    @BindView(R.id.ll_answer)
    LinearLayout llAnswer;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.ll_a)
    LinearLayout llA;
    @BindView(R.id.ll_b)
    LinearLayout llB;
    @BindView(R.id.ll_c)
    LinearLayout llC;
    @BindView(R.id.ll_d)
    LinearLayout llD;
    /**
     * Letters the user picked. For types 1 and 2 it holds one letter. For type 3 it holds letters
     * in click order, such as "CA", until selDuo sorts them.
     */
    String selAnswer = "";
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_stjx)
    TextView tvStjx;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_jx)
    TextView tvJx;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private int type; // 1=模拟，其他=在线

    /**
     * The argument keys here must match the ones onCreate reads; the fragment expects to be built
     * only through this method.
     */
    public static TestFragment newInstance(PracticeTopicModel model, String tid, int type) {
        TestFragment fragment = new TestFragment();
        Bundle args = new Bundle();
        args.putParcelable("PracticeTopicModel", model);
        args.putString("tid", tid);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getArguments() is null unless the fragment came from newInstance, so any other
        // construction throws here.
        model = getArguments().getParcelable("PracticeTopicModel");
        tid = getArguments().getString("tid");
        type = getArguments().getInt("type");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_practice, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    /**
     * Touches bound views, so it must run after ButterKnife.bind in onCreateView.
     */
    void initView() {
        if (model.getType() == 1) {
            tiXing = "（判断题）";
            // A non-zero status means the question was answered earlier; isSubmit false redraws
            // the marks without changing the activity's counts.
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
            // Only multiple-choice questions show the submit button, because single answers are
            // graded on tap.
            btnSubmit.setVisibility(View.VISIBLE);
            if (model.getStatus() != 0) {
                selAnswer = model.getAnswer_sel();
                selDuo(false);
            }
        }

        // An empty option hides its row; INVISIBLE keeps its space so the remaining rows stay in
        // place. The getters must return non-null strings, or equals throws.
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
        // Disables the rows of an answered question; onViewClicked also returns early on a
        // non-zero status.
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
        // Html.fromHtml lets the label and the title take two colours within one TextView.
        tvQuestion.setText(Html.fromHtml("<font color='#007DDE'>" + tiXing + "</font><font color='#000000'>" + model.getTitle() + "</font>"));
        tvA.setText(model.getAnswer_a());
        tvB.setText(model.getAnswer_b());
        tvC.setText(model.getAnswer_c());
        tvD.setText(model.getAnswer_d());
    }

    /**
     * Grades a single answer: judgement type 1 or single choice type 2.
     */
    void selDan(String sel, boolean isSubmit) {
        // Only the tapped row is marked; the correct row is not shown. Example: the answer is "B"
        // and the user taps A, so A gets the wrong icon and colour, status becomes 2, and with
        // isSubmit true addFalse and submitTopic run.
        selAnswer = sel;
        model.setAnswer_sel(selAnswer); // 记录选择的答案
        if (selAnswer.equals("A")) {
            if (selAnswer.equals(model.getAnswer())) {
                ivA.setImageResource(R.mipmap.right_big);
                tvA.setTextColor(getResources().getColor(R.color.main_color));
            } else {
                ivA.setImageResource(R.mipmap.wrong_big);
                tvA.setTextColor(getResources().getColor(R.color.wrong_color));
            }
        } else if (selAnswer.equals("B")) {
            if (selAnswer.equals(model.getAnswer())) {
                ivB.setImageResource(R.mipmap.right_big);
                tvB.setTextColor(getResources().getColor(R.color.main_color));
            } else {
                ivB.setImageResource(R.mipmap.wrong_big);
                tvB.setTextColor(getResources().getColor(R.color.wrong_color));
            }
        } else if (selAnswer.equals("C")) {
            if (selAnswer.equals(model.getAnswer())) {
                ivC.setImageResource(R.mipmap.right_big);
                tvC.setTextColor(getResources().getColor(R.color.main_color));
            } else {
                ivC.setImageResource(R.mipmap.wrong_big);
                tvC.setTextColor(getResources().getColor(R.color.wrong_color));
            }
        } else if (selAnswer.equals("D")) {
            if (selAnswer.equals(model.getAnswer())) {
                ivD.setImageResource(R.mipmap.right_big);
                tvD.setTextColor(getResources().getColor(R.color.main_color));
            } else {
                ivD.setImageResource(R.mipmap.wrong_big);
                tvD.setTextColor(getResources().getColor(R.color.wrong_color));
            }
        }
        // Compares the whole strings, so a letter other than A to D updates no row but still sets
        // status 2.
        if (selAnswer.equals(model.getAnswer())) {
            model.setStatus(1);
            if (isSubmit) ((TestActivity) getActivity()).addTrue();
        } else {
            model.setStatus(2);
            if (isSubmit) {
                ((TestActivity) getActivity()).addFalse();
                submitTopic();
            }
        }
    }

    /**
     * Marks each of the four rows in one of four ways: selected and correct gives the right icon;
     * selected but not in the answer gives the wrong icon; correct but not selected gives that
     * letter's blue icon; neither leaves the row as it was. Example: answer "ABD", selection "CA":
     * A right, B blue, C wrong, D blue. The sorted "AC" differs from "ABD", so status is 2.
     */
    void selDuo(boolean isSubmit) {

        // Stores the sorted form, so a replay through initView reads the same letters in ASCII
        // order.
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
        // The selection is sorted before it is compared, so the stored answer must list its
        // letters in ASCII order.
        if (model.getAnswer().equals(LetterUtils.ASCIISort(selAnswer))) {
            model.setStatus(1);
            tvSelect.setTextColor(getResources().getColor(R.color.main_color));
            if (isSubmit) ((TestActivity) getActivity()).addTrue();
        } else {
            model.setStatus(2);
            tvSelect.setTextColor(getResources().getColor(R.color.wrong_color));
            if (isSubmit) {
                ((TestActivity) getActivity()).addFalse();
                submitTopic();
            }
        }
        // Once graded, the submit button is hidden, so the same question cannot be graded twice.
        btnSubmit.setVisibility(View.GONE);
    }

    // 提交答案
    void submitTopic() {
        // type 1 sends the answer to the simulated-exam endpoint; every other value uses the
        // online one.
        if (type == 1) {
            // The callbacks ignore the result. Inside them, model names the response parameter,
            // not the field.
            APIManager.getInstance().submitTopicBySimulate(getContext(), tid, model.getKid(), model.getSid(), new APIManager.APIManagerInterface.common_object() {
                @Override
                public void Success(Context context, Object model) {

                }

                @Override
                public void Failure(Context context, JSONObject model) {
                }
            });
        } else {
            // Sends the same three values as the simulated-exam branch, to the online endpoint
            // instead.
            APIManager.getInstance().submitTopicByOnline(getContext(), tid, model.getKid(), model.getSid(), new APIManager.APIManagerInterface.common_object() {
                @Override
                public void Success(Context context, Object model) {

                }

                @Override
                public void Failure(Context context, JSONObject model) {
                }
            });
        }
    }

    /**
     * Each option first checks status, so an answered question ignores taps even when the row is
     * still enabled.
     */
    @OnClick({R.id.ll_a, R.id.ll_b, R.id.ll_c, R.id.ll_d, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_a:
                if (model.getStatus() != 0) return;
                if (model.getType() == 1 || model.getType() == 2) {
                    selDan("A", true);
                } else if (model.getType() == 3) {
                    // Tapping toggles the letter. If it is absent, it is appended and the icon
                    // gets the selection background. If it is present, it is removed and the
                    // background returns to white. Because of this, each letter appears at most
                    // once.
                    if (selAnswer.indexOf("A") == -1) {
                        selAnswer = selAnswer + "A";
                        ivA.setBackgroundResource(R.drawable.bg_sel_answer);
                    } else {
                        ivA.setBackgroundColor(getResources().getColor(R.color.white));
                        selAnswer = selAnswer.replace("A", "");
                    }
                }
                break;
            case R.id.ll_b:
                if (model.getStatus() != 0) return;
                if (model.getType() == 1 || model.getType() == 2) {
                    selDan("B", true);
                } else if (model.getType() == 3) {
                    if (selAnswer.indexOf("B") == -1) {
                        selAnswer = selAnswer + "B";
                        ivB.setBackgroundResource(R.drawable.bg_sel_answer);
                    } else {
                        ivB.setBackgroundColor(getResources().getColor(R.color.white));
                        selAnswer = selAnswer.replace("B", "");
                    }
                }
                break;
            case R.id.ll_c:
                if (model.getStatus() != 0) return;

                if (model.getType() == 1 || model.getType() == 2) {
                    selDan("C", true);
                } else if (model.getType() == 3) {
                    if (selAnswer.indexOf("C") == -1) {
                        selAnswer = selAnswer + "C";
                        ivC.setBackgroundResource(R.drawable.bg_sel_answer);
                    } else {
                        ivC.setBackgroundColor(getResources().getColor(R.color.white));
                        selAnswer = selAnswer.replace("C", "");
                    }
                }
                break;
            case R.id.ll_d:
                if (model.getStatus() != 0) return;

                if (model.getType() == 1 || model.getType() == 2) {
                    selDan("D", true);
                } else if (model.getType() == 3) {
                    if (selAnswer.indexOf("D") == -1) {
                        selAnswer = selAnswer + "D";
                        ivD.setBackgroundResource(R.drawable.bg_sel_answer);
                    } else {
                        ivD.setBackgroundColor(getResources().getColor(R.color.white));
                        selAnswer = selAnswer.replace("D", "");
                    }
                }
                break;
            case R.id.btn_submit:
                // A multiple-choice submission needs at least two letters. Fewer only shows a
                // toast and leaves the question ungraded and open.
                if (selAnswer.length() < 2) {
                    MyToast.showToast(getContext(), "请至少选择两个答案");
                    return;
                }
                // isSubmit true makes selDuo update the activity's counts and hide the submit
                // button.
                selDuo(true);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are no longer valid, so no grading method may run until
        // onCreateView binds again.
        unbinder.unbind();
    }
}
