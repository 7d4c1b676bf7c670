/*
 * Runs a timed exam screen, either a simulated exam or an online one. initView reads the mode from
 * the "type" extra, sets the countdown length and requests the questions. The success callback
 * fills the shared models list, gives it to a TestPageAdapter on the ViewPager and starts a
 * one-second Handler tick. addTrue and addFalse count answers, move to the next page after half a
 * second, and open the summary dialog once every question is counted. The summary dialog can also
 * be opened from the back key, the submit button or the question-picker popup. Both that dialog
 * and the countdown reaching zero call submitTest, which posts the counts and opens
 * TestGradeActivity with the server's result.
 */
package com.yd.ejzxtk.activity.policetest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.yd.common.Global;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.adapter.SelectTopicAdapter;
import com.yd.ejzxtk.adapter.TestPageAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.PracticeTopicModel;
import com.yd.ejzxtk.model.SubmitTestModel;
import com.yd.ejzxtk.model.TestIntroModel;
import com.yd.ejzxtk.model.TestModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 模拟考试、在线考试界面
 */
public class TestActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp_test)
    ViewPager vpTest;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_now_num)
    TextView tvNowNum;
    @BindView(R.id.tv_dui)
    TextView tvDui;
    @BindView(R.id.tv_cuo)
    TextView tvCuo;
    @BindView(R.id.jiaojuan_banner_container)
    FrameLayout mBannerContainer;
    private TestPageAdapter pageAdapter;
    private TestIntroModel introModel;
    /**
     * Questions from the last successful fetch. Every total, counter and pass check uses its size,
     * and while it is empty the back key closes the screen instead of asking to submit.
     */
    List<PracticeTopicModel> models = new ArrayList<>();
    /**
     * In online mode this starts as the "tid" extra and is sent with the question request. After
     * loading, it is replaced by the server's taoshu value, which later identifies the submission.
     */
    String tid = "";
    /**
     * Count of answers reported correct through addTrue. Together with fNum it gives the
     * unanswered count as models.size() minus both.
     */
    int tNum = 0;
    int fNum = 0;
    /**
     * Index of the page now shown, kept by onPageSelected. addTrue and addFalse advance from it,
     * and the popup shows it as a 1-based number.
     */
    int nowPage = 0;
    /**
     * 0 selects the simulated exam and any other value the online exam. submitTest sends it as
     * type + 1, so the server receives "1" or "2".
     */
    private int type = 0;
    @Override
    protected int getContentLayout() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideState(true, true);
        type = getIntent().getIntExtra("type", 0);
        introModel = getIntent().getParcelableExtra("TestIntroModel");
        if (type == 0) {
            // Simulated exams have a fixed length: 60 * 60 * 1000 = 3,600,000 ms, which is one
            // hour.
            time = 60 * 60 * 1000;
            getSimulateTest();
        } else {
            tid = getIntent().getStringExtra("tid");
            // Online exams take their duration from the intro model, in minutes.
            time = introModel.getExam_time() * 60 * 1000;
            getOnlineTest();
        }
        //穿山甲广告
        TTAdManagerHolder.adShow(this, 1, mBannerContainer, null, "kscsdt_banner_ad");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * 模拟考试
     */
    private void getSimulateTest() {
        showBlackLoading();
        APIManager.getInstance().getSimulateTest(this, new APIManager.APIManagerInterface.common_object<TestModel>() {
            @Override
            public void Success(Context context, TestModel testModel) {
                hideProgressDialog();
                tid = testModel.getTaoshu();

                tvTotalNum.setText("/" + testModel.getShiti().size());
                models.clear();
                models.addAll(testModel.getShiti());
                // The last argument is 1 for this simulated flow. getOnlineTest passes 2 for the
                // same adapter.
                pageAdapter = new TestPageAdapter(getSupportFragmentManager(), models, tid, 1);
                vpTest.setAdapter(pageAdapter);
                // Keeps up to two pages on each side of the current one alive, so pages next to
                // the current one keep their state while the user swipes.
                vpTest.setOffscreenPageLimit(2);
                // The counter and the timer start only when at least one question arrived. An
                // empty exam therefore never counts down and never auto-submits.
                if (testModel.getShiti().size() != 0) {
                    tvNowNum.setText("1");
                    tvTitle.setText("倒计时" + Global.longFromTime(time));
                    mHandler.postDelayed(runnable, 1000);
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Milliseconds left in the exam. initView sets it, and each tick of the runnable lowers it by
     * 1000.
     */
    long time = 0;
    /**
     * Created while the activity is constructed on the main thread, so the posted ticks run there
     * as well.
     */
    Handler mHandler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // 每秒倒计时一次，时间到则自动交卷
            time = time - 1000;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTitle.setText("倒计时" + Global.longFromTime(time));
                }
            });

            // Example with 3,000 ms left: the ticks leave 2000, then 1000, then 0. On the third
            // tick the label shows zero and the test is submitted without asking the user.
            if (time > 0) {
                mHandler.postDelayed(runnable, 1000);
            } else {
                // Drops any queued tick before submitting, so the countdown cannot run again while
                // the submission is in progress.
                mHandler.removeCallbacks(runnable);
                submitTest();
            }
        }
    };


    /**
     * 在线考试
     */
    private void getOnlineTest() {
        showBlackLoading();
        // For online exams the request carries the tid taken from the intent.
        APIManager.getInstance().getOnlineTest(this, tid, new APIManager.APIManagerInterface.common_object<TestModel>() {
            @Override
            public void Success(Context context, TestModel testModel) {
                hideProgressDialog();
                tid = testModel.getTaoshu();

                tvTotalNum.setText("/" + testModel.getShiti().size());
                models.clear();
                models.addAll(testModel.getShiti());
                pageAdapter = new TestPageAdapter(getSupportFragmentManager(), models, tid, 2);
                vpTest.setAdapter(pageAdapter);
                vpTest.setOffscreenPageLimit(2);
                if (testModel.getShiti().size() != 0) {
                    tvNowNum.setText("1");
                    tvTitle.setText("倒计时" + Global.longFromTime(time));
                    // The first tick fires one second after the questions are shown.
                    mHandler.postDelayed(runnable, 1000);
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }


    /**
     * Arguments go in this order: tid, exam mode, the derived count, fNum and the total number of
     * questions. On success, finish() removes the exam from the back stack, so back from the grade
     * screen does not return here. On failure only the loader is hidden and the exam stays open.
     */
    void submitTest() {
        showBlackLoading();
        // Unanswered count is derived as total minus correct minus wrong.
        APIManager.getInstance().submitTest(
                this,
                tid,
                (type + 1) + "",
                (models.size() - tNum - fNum) + "",
                fNum + "",
                models.size() + "",
                new APIManager.APIManagerInterface.common_object<SubmitTestModel>() {
                    @Override
                    public void Success(Context context, SubmitTestModel submitTestModel) {
                        hideProgressDialog();
                        TestGradeActivity.newInstance(TestActivity.this, submitTestModel);
                        finish();
                    }

                    @Override
                    public void Failure(Context context, JSONObject response) {
                        hideProgressDialog();
                    }
                });
    }


    @Override
    protected void initEvent() {
        // Keeps nowPage and the "current / total" counter in step with every page change,
        // including swipes, automatic advances and jumps from the popup.
        vpTest.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                nowPage = position;
                tvNowNum.setText((position + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * The counter goes up at once. A background thread then waits 500 ms so the answer feedback
     * stays visible before returning to the UI thread to go forward. On the last page, ViewPager
     * clamps nowPage + 1 to the last index. Example: with 50 questions, 40 correct and 10 wrong,
     * the summary dialog opens right after the fiftieth answer.
     */
    public void addTrue() {
        tNum++;
        tvDui.setText(tNum + "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            vpTest.setCurrentItem(nowPage + 1);
                            // The dialog opens only when correct plus wrong equals the total,
                            // meaning every question has been answered.
                            if (models.size() == tNum + fNum) {
                                setDialog();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Same flow as addTrue but for a wrong answer.
     */
    public void addFalse() {
        fNum++;
        tvCuo.setText(fNum + "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            vpTest.setCurrentItem(nowPage + 1);
                            if (models.size() == tNum + fNum) {
                                setDialog();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * Handles the back icon, the question-number area and the submit area. While no questions are
     * loaded, only the back icon does anything, and it closes the screen.
     */
    @OnClick({R.id.iv_back, R.id.rl_sel_num, R.id.ll_jiaojuan})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (models.size() != 0) {
                    setDialog();
                } else {
                    finish();
                }

                break;
            case R.id.rl_sel_num:
                if (models.size() != 0) {
                    showTopicPopupWindow();
                }
                break;
            case R.id.ll_jiaojuan:
                if (models.size() != 0) {
                    setDialog();
                }
                break;
        }
    }


    /**
     * 选着题目弹出框
     */
    private void showTopicPopupWindow() {

        // Dims the activity window to half opacity while the picker is open. The dismiss listener
        // sets it back to 1.
        backgroundAlpha(0.5f);
        View popupView = getLayoutInflater().inflate(R.layout.pop_test_sel_topic, null, false);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        LinearLayout llJiaoJun = (LinearLayout) popupView.findViewById(R.id.ll_jiaojun);
        // These locals belong to the popup's layout and hide the activity fields of the same
        // names. They are filled from the same counters.
        TextView tvTotalNum = (TextView) popupView.findViewById(R.id.tv_total_num);
        TextView tvNowNum = (TextView) popupView.findViewById(R.id.tv_now_num);
        TextView tvCuo = (TextView) popupView.findViewById(R.id.tv_cuo);
        TextView tvDui = (TextView) popupView.findViewById(R.id.tv_dui);
        RecyclerView rvTopic = (RecyclerView) popupView.findViewById(R.id.rv_topic);

        tvTotalNum.setText("/" + models.size());
        tvNowNum.setText((nowPage + 1) + "");
        tvCuo.setText(fNum + "");
        tvDui.setText(tNum + "");
        // The popup's submit row opens the summary dialog but leaves the popup open behind it.
        llJiaoJun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDialog();
            }
        });

        SelectTopicAdapter mAdapter = new SelectTopicAdapter(this, models, R.layout.item_sel_topic);
        // Shows the question numbers as a grid six columns wide. Tapping item N jumps the
        // ViewPager to page N and closes the popup.
        rvTopic.setLayoutManager(new GridLayoutManager(this, 6));
        rvTopic.setAdapter(mAdapter);
        // The area with id "view" closes the popup when tapped, acting as a tap-outside-to-close
        // zone.
        popupView.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                vpTest.setCurrentItem(position);
                popupWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popupWindow隐藏时恢复屏幕正常透明度
                backgroundAlpha(1f);
            }
        });

    }


    void setDialog() {
        // The custom layout is set after show(), once the dialog has installed its own content, so
        // it replaces that content. Example: with 50 questions the threshold is 45.0, so 45
        // correct shows the pass text and icon, and 44 shows the fail versions.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.color_000);
        window.setContentView(R.layout.dialog_test_submit);
        TextView tvHg = (TextView) window.findViewById(R.id.tv_hege);
        ImageView ivJb = (ImageView) window.findViewById(R.id.iv_jb);
        TextView tvDts = (TextView) window.findViewById(R.id.tv_dts);
        TextView tvCts = (TextView) window.findViewById(R.id.tv_cts);
        TextView tvWdts = (TextView) window.findViewById(R.id.tv_wdts);
        TextView tvXzjj = (TextView) window.findViewById(R.id.tv_xzjj);
        TextView tvJxdt = (TextView) window.findViewById(R.id.tv_jxdt);
        // Passing means at least 90% correct of all questions.
        tvHg.setText((models.size() * 0.9 <= tNum) ? "成绩合格" : "成绩不合格");
        ivJb.setImageResource((models.size() * 0.9 <= tNum) ? R.mipmap.success : R.mipmap.fail);
        tvDts.setText(tNum + "");
        tvCts.setText(fNum + "");
        // Unanswered count, for example 50 - 40 - 5 = 5.
        tvWdts.setText((models.size() - tNum - fNum) + "");
        // Submit here closes the dialog and posts the answers. The other button only closes it,
        // and the exam goes on.
        tvXzjj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                submitTest();
            }
        });
        tvJxdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * type 0 starts a simulated exam. tid is read only in the online case, and introModel must be
     * non-null there because its exam time sets the countdown.
     */
    public static void newInstance(Activity activity, int type, String tid, TestIntroModel introModel) {
        Intent intent = new Intent(activity, TestActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("tid", tid);
        intent.putExtra("TestIntroModel", introModel);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key behaves like the back icon: once questions are loaded it asks to
        // submit rather than leaving.
        if (models.size() != 0) {
            setDialog();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued tick so the countdown cannot call submitTest after the screen is
        // destroyed.
        mHandler.removeCallbacks(runnable);
        mHandler=null;
    }
}
