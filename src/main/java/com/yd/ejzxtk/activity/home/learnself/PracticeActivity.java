/*
 * Shows a practice question set, one question per ViewPager page, and tracks right and wrong
 * answers for the session. The intent's type picks one of seven loaders, each calling a different
 * APIManager request. Every successful load fills the shared models list, rebuilds the page
 * adapter, and sets the page counter and the collect icon. The page listener keeps nowPage
 * current, and the collect toggle, the question picker popup and the saved resume position all
 * read it. Types 0, 5 and 1 save the current page to PrefsUtil on both exits (the back key and
 * iv_back), and the matching loaders reopen that page next time.
 */
package com.yd.ejzxtk.activity.home.learnself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.yd.common.PrefsUtil;
import com.yd.common.ui.BaseActivity;
import com.yd.common.utils.MyToast;
import com.yd.common.utils.TTAdManagerHolder;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.adapter.PracticePageAdapter;
import com.yd.ejzxtk.adapter.SelectTopicAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.PracticeTopicModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Three fields drive the UI after loading: models holds the questions, nowPage is the shown index,
 * and tNum/fNum are the running right and wrong counts. The header counters, the picker popup and
 * the saved position are all derived from them.
 */
public class PracticeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp_practice)
    ViewPager vpPractice;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_now_num)
    TextView tvNowNum;
    @BindView(R.id.tv_cuo)
    TextView tvCuo;
    @BindView(R.id.tv_dui)
    TextView tvDui;

    /**
     * Replaced on every successful load and built over the models field itself rather than the
     * fetched list.
     */
    private PracticePageAdapter pageAdapter;
    /**
     * Cleared and refilled only when a load returns at least one question. While it is empty,
     * onViewClicked ignores the collect and picker buttons. Every index lookup by nowPage or by
     * page position assumes it is filled.
     */
    List<PracticeTopicModel> models = new ArrayList<>();
    /**
     * Count of right answers since the activity opened. It is not reset by a reload and is not
     * saved.
     */
    int tNum = 0;
    /**
     * Count of wrong answers, with the same lifetime as tNum.
     */
    int fNum = 0;
    /**
     * Written only in onPageSelected and starts at 0. It is the index used for collecting, for the
     * picker's header and for the saved resume position.
     */
    int nowPage = 0;
    @BindView(R.id.dati_banner_container)
    FrameLayout mBannerContainer;
    /**
     * Read from the "type" extra. Values 0 to 6 pick a loader; any other value loads nothing.
     */
    private int type;

    /**
     * Its meaning depends on type: a subject or classify id for 0 and 5, the error source for 2,
     * and the starting page index for 3. Type 1 never reads it.
     */
    private String kid;
    /**
     * Overwritten in initView with the "stype" extra. Only type 1 uses it, in its request and its
     * resume key.
     */
    private String stype = "";
    /**
     * Overwritten in initView with the "level" extra. Like stype, only type 1 uses it.
     */
    private String level = "";



    @Override
    protected int getContentLayout() {
        return R.layout.activity_practice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideState(true, true);
        // An absent "type" extra defaults to 0, so a bare launch runs subject mode.
        type = getIntent().getIntExtra("type", 0);
        level = getIntent().getStringExtra("level");
        stype = getIntent().getStringExtra("stype");
        kid = getIntent().getStringExtra("kid");
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // Each loader shows the loading dialog and fills the screen later from its callback, so
        // the views stay empty until a response arrives.
        if (type == 0) {
            getPracticeTopicBySubject();
        } else if (type == 1) {
            getPracticeTopicByType();
        } else if (type == 2) {
            getPracticeTopicByError();
        } else if (type == 3) {
            getPracticeTopicByCollect();
        } else if (type == 4) {
            getPracticeTopicByToday();
        } else if (type == 5) {
            getPracticeTopicByClassify();
        } else if (type == 6) {
            getPracticeTopicByRand();
        }

        //题库刷题横幅广告
        TTAdManagerHolder.adShow(this, 1, mBannerContainer, null,"kstm_banner_ad");
    }



    /**
     * Left empty; all loading starts from initView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    //获取练习题
    private void getPracticeTopicBySubject() {
        showBlackLoading();
        // On a non-empty result this sets the counter to "1/N" and the icon from question 0, then
        // jumps to the saved page. An empty list leaves the screen as it was. Failure only hides
        // the dialog.
        APIManager.getInstance().getPracticeTopic(this, kid, new APIManager.APIManagerInterface.common_list<PracticeTopicModel>() {
            @Override
            public void Success(Context context, List<PracticeTopicModel> list) {
                hideProgressDialog();
                if (list.size() != 0) {
                    tvTotalNum.setText("/" + list.size());
                    models.clear();
                    models.addAll(list);
                    pageAdapter = new PracticePageAdapter(getSupportFragmentManager(), models);
                    vpPractice.setAdapter(pageAdapter);
                    // Keeps two pages on each side of the current one alive, so nearby questions
                    // keep their state while the user swipes.
                    vpPractice.setOffscreenPageLimit(2);
                    // Starts at 1. When the saved page below is not 0, the page listener then
                    // replaces it with that page's number.
                    tvNowNum.setText("1");
                    if (list.get(0).getIs_collection() == 0) {
                        ivCollection.setImageResource(R.mipmap.collection_gray);
                    } else {
                        ivCollection.setImageResource(R.mipmap.collection_sel);
                    }
                    // Restores the page saved on leaving under key "科目"+kid, clamped to the last
                    // page when the list has shrunk since. Types 0 and 5 share this key, so the
                    // same kid resumes the same position in either mode.
                    if (PrefsUtil.getInt(context, "科目" + kid) > list.size() - 1) {
                        // Example: 12 was saved but only 10 questions came back. Since 12 > 9,
                        // page 9 opens and the counter reads 10/10.
                        vpPractice.setCurrentItem(list.size() - 1);
                    } else {
                        vpPractice.setCurrentItem(PrefsUtil.getInt(context, "科目" + kid));

                    }
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    //根据题型获取题目
    private void getPracticeTopicByType() {
        showBlackLoading();
        // Question-type mode queries by level and stype; kid plays no part here.
        APIManager.getInstance().getPracticeTopicByType(this, level, stype, new APIManager.APIManagerInterface.common_list<PracticeTopicModel>() {
            @Override
            public void Success(Context context, List<PracticeTopicModel> list) {
                hideProgressDialog();
                if (list.size() != 0) {
                    tvTotalNum.setText("/" + list.size());
                    models.clear();
                    models.addAll(list);
                    pageAdapter = new PracticePageAdapter(getSupportFragmentManager(), models);
                    vpPractice.setAdapter(pageAdapter);
                    vpPractice.setOffscreenPageLimit(2);
                    tvNowNum.setText("1");
                    if (list.get(0).getIs_collection() == 0) {
                        ivCollection.setImageResource(R.mipmap.collection_gray);
                    } else {
                        ivCollection.setImageResource(R.mipmap.collection_sel);
                    }
                    // Resume position for question-type mode is keyed by level and stype.
                    if (PrefsUtil.getInt(context, "题型" + level + stype) > list.size() - 1) {
                        // Example: with a saved 4 and 30 questions, 4 is not above 29, so page 4
                        // opens and the counter reads 5.
                        vpPractice.setCurrentItem(list.size() - 1);
                    } else {
                        vpPractice.setCurrentItem(PrefsUtil.getInt(context, "题型" + level + stype));
                    }
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    //错题练习
    private void getPracticeTopicByError() {
        // The dialog is shown once before the branch, and each branch hides it in both of its
        // callbacks.
        showBlackLoading();
        // kid selects the error source: "-1" for all wrong questions, the empty string for
        // today's, anything else a subject id.
        if (kid.equals("-1")) {
            // 全部错误习题
            APIManager.getInstance().getPracticeTopicByAllError(this, new APIManager.APIManagerInterface.common_list<PracticeTopicModel>() {
                @Override
                public void Success(Context context, List<PracticeTopicModel> list) {
                    hideProgressDialog();
                    // Error lists always open at question 0. No saved page is read, and
                    // onBackPressed saves none for type 2.
                    if (list.size() != 0) {
                        tvTotalNum.setText("/" + list.size());
                        models.clear();
                        models.addAll(list);
                        pageAdapter = new PracticePageAdapter(getSupportFragmentManager(), models);
                        vpPractice.setAdapter(pageAdapter);
                        vpPractice.setOffscreenPageLimit(2);
                        tvNowNum.setText("1");
                        if (list.get(0).getIs_collection() == 0) {
                            ivCollection.setImageResource(R.mipmap.collection_gray);
                        } else {
                            ivCollection.setImageResource(R.mipmap.collection_sel);
                        }
                    }
                }

                @Override
                public void Failure(Context context, JSONObject response) {
                    hideProgressDialog();
                }
            });
        } else if (kid.equals("")) {
            // 今日错误
            APIManager.getInstance().getPracticeTopicByTodayError(this, new APIManager.APIManagerInterface.common_list<PracticeTopicModel>() {
                @Override
                public void Success(Context context, List<PracticeTopicModel> list) {
                    hideProgressDialog();
                    if (list.size() != 0) {
                        tvTotalNum.setText("/" + list.size());
                        models.clear();
                        models.addAll(list);
                        pageAdapter = new PracticePageAdapter(getSupportFragmentManager(), models);
                        vpPractice.setAdapter(pageAdapter);
                        vpPractice.setOffscreenPageLimit(2);
                        tvNowNum.setText("1");
                        if (list.get(0).getIs_collection() == 0) {
                            ivCollection.setImageResource(R.mipmap.collection_gray);
                        } else {
                            ivCollection.setImageResource(R.mipmap.collection_sel);
                        }
                    }
                }

                @Override
                public void Failure(Context context, JSONObject response) {
                    hideProgressDialog();
                }
            });
        } else {
            // Any kid other than "-1" or the empty string is sent as the subject whose wrong
            // questions are wanted.
            APIManager.getInstance().getPracticeTopicBySubjectError(this, kid, new APIManager.APIManagerInterface.common_list<PracticeTopicModel>() {
                @Override
                public void Success(Context context, List<PracticeTopicModel> list) {
                    hideProgressDialog();
                    if (list.size() != 0) {
                        tvTotalNum.setText("/" + list.size());
                        models.clear();
                        models.addAll(list);
                        pageAdapter = new PracticePageAdapter(getSupportFragmentManager(), models);
                        vpPractice.setAdapter(pageAdapter);
                        vpPractice.setOffscreenPageLimit(2);
                        tvNowNum.setText("1");
                        if (list.get(0).getIs_collection() == 0) {
                            ivCollection.setImageResource(R.mipmap.collection_gray);
                        } else {
                            ivCollection.setImageResource(R.mipmap.collection_sel);
                        }
                    }
                }

                @Override
                public void Failure(Context context, JSONObject response) {
                    hideProgressDialog();
                }
            });
        }
    }

    //读取收藏的题目
    private void getPracticeTopicByCollect() {
        showBlackLoading();
        // The same kid string is sent with the collected-questions request and then also used as
        // the page index below.
        APIManager.getInstance().getPracticeTopicByCollect(this, kid, new APIManager.APIManagerInterface.common_list<PracticeTopicModel>() {
            @Override
            public void Success(Context context, List<PracticeTopicModel> list) {
                hideProgressDialog();
                if (list.size() != 0) {
                    tvTotalNum.setText("/" + list.size());
                    models.clear();
                    models.addAll(list);
                    pageAdapter = new PracticePageAdapter(getSupportFragmentManager(), models);
                    vpPractice.setAdapter(pageAdapter);
                    vpPractice.setOffscreenPageLimit(2);
                    // In collection mode kid is not a subject id but the 0-based page to open; the
                    // same index sets the counter and the collect icon.
                    vpPractice.setCurrentItem(Integer.parseInt(kid));
                    // Example: kid "3" opens page 3 and the counter shows 4. For these three
                    // lines, kid must parse to an int from 0 to size - 1.
                    tvNowNum.setText("" + (Integer.parseInt(kid) + 1));
                    if (list.get(Integer.parseInt(kid)).getIs_collection() == 0) {
                        ivCollection.setImageResource(R.mipmap.collection_gray);
                    } else {
                        ivCollection.setImageResource(R.mipmap.collection_sel);
                    }

                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    //读取今日题目
    private void getPracticeTopicByToday() {
        showBlackLoading();
        // Today's questions always open at page 0 and save no position on exit.
        APIManager.getInstance().getPracticeTopicByToday(this, new APIManager.APIManagerInterface.common_list<PracticeTopicModel>() {
            @Override
            public void Success(Context context, List<PracticeTopicModel> list) {
                hideProgressDialog();
                if (list.size() != 0) {
                    tvTotalNum.setText("/" + list.size());
                    models.clear();
                    models.addAll(list);
                    pageAdapter = new PracticePageAdapter(getSupportFragmentManager(), models);
                    vpPractice.setAdapter(pageAdapter);
                    vpPractice.setOffscreenPageLimit(2);
                    tvNowNum.setText("1");
                    if (list.get(0).getIs_collection() == 0) {
                        ivCollection.setImageResource(R.mipmap.collection_gray);
                    } else {
                        ivCollection.setImageResource(R.mipmap.collection_sel);
                    }

                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    //根据分类获取题目
    private void getPracticeTopicByClassify() {
        showBlackLoading();
        // Classify mode reads its resume page from the same "科目"+kid key that onBackPressed writes
        // for type 5.
        APIManager.getInstance().getPracticeTopicByClassify(this, kid, new APIManager.APIManagerInterface.common_list<PracticeTopicModel>() {
            @Override
            public void Success(Context context, List<PracticeTopicModel> list) {
                hideProgressDialog();
                if (list.size() != 0) {
                    tvTotalNum.setText("/" + list.size());
                    models.clear();
                    models.addAll(list);
                    pageAdapter = new PracticePageAdapter(getSupportFragmentManager(), models);
                    vpPractice.setAdapter(pageAdapter);
                    vpPractice.setOffscreenPageLimit(2);
                    tvNowNum.setText("1");
                    if (list.get(0).getIs_collection() == 0) {
                        ivCollection.setImageResource(R.mipmap.collection_gray);
                    } else {
                        ivCollection.setImageResource(R.mipmap.collection_sel);
                    }
                    if (PrefsUtil.getInt(context, "科目" + kid) > list.size() - 1) {
                        vpPractice.setCurrentItem(list.size() - 1);
                    } else {
                        vpPractice.setCurrentItem(PrefsUtil.getInt(context, "科目" + kid));
                    }
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    //随机刷题
    private void getPracticeTopicByRand() {
        showBlackLoading();
        // Random mode, like today's, always starts at page 0 and saves nothing on exit.
        APIManager.getInstance().getPracticeTopicByRand(this, new APIManager.APIManagerInterface.common_list<PracticeTopicModel>() {
            @Override
            public void Success(Context context, List<PracticeTopicModel> list) {
                hideProgressDialog();
                if (list.size() != 0) {
                    tvTotalNum.setText("/" + list.size());
                    models.clear();
                    models.addAll(list);
                    pageAdapter = new PracticePageAdapter(getSupportFragmentManager(), models);
                    vpPractice.setAdapter(pageAdapter);
                    vpPractice.setOffscreenPageLimit(2);
                    tvNowNum.setText("1");
                    if (list.get(0).getIs_collection() == 0) {
                        ivCollection.setImageResource(R.mipmap.collection_gray);
                    } else {
                        ivCollection.setImageResource(R.mipmap.collection_sel);
                    }
                }
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });
    }

    @Override
    protected void initEvent() {
        // Registered once. This listener is what keeps nowPage and the header in step with swipes,
        // with jumps made by setCurrentItem, and with picks in the popup.
        vpPractice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every later read of the current question goes through nowPage, so this
                // assignment must stay ahead of anything that uses it.
                nowPage = position;
                // Positions are 0-based and the counter is 1-based: position 0 shows "1".
                tvNowNum.setText((position + 1) + "");
                // The icon is refreshed per page because collection state is kept on each model.
                if (models.get(position).getIs_collection() == 0) {
                    ivCollection.setImageResource(R.mipmap.collection_gray);
                } else {
                    ivCollection.setImageResource(R.mipmap.collection_sel);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sends the shown question's sid. The same request serves both collecting and uncollecting.
     * What happens next is decided locally from the question's current flag when the reply
     * arrives.
     */
    void toCollectTopic() {
        showBlackLoading();
        APIManager.getInstance().toCollectTopic(this, models.get(nowPage).getSid(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                // nowPage is read again here, at reply time. Example: a flag of 0 becomes 1, the
                // icon turns to the selected image and the collected toast appears. A flag of 1
                // goes the other way.
                if (models.get(nowPage).getIs_collection() == 0) {
                    models.get(nowPage).setIs_collection(1);
                    ivCollection.setImageResource(R.mipmap.collection_sel);
                    MyToast.showToast(PracticeActivity.this, "收藏成功");
                } else {
                    ivCollection.setImageResource(R.mipmap.collection_gray);
                    models.get(nowPage).setIs_collection(0);
                    MyToast.showToast(PracticeActivity.this, "取消收藏成功");

                }

            }

            @Override
            public void Failure(Context context, JSONObject response) {
                // On failure the flag and the icon stay as they were, so the screen still matches
                // the model.
                hideProgressDialog();
            }
        });
    }

    /**
     * Called from question pages on a right answer. The summary toast appears only on the last
     * page.
     */
    public void addTrue() {
        // Besides the right count, this repaints the total, the current-page and the wrong
        // counters from the fields.
        tNum++;
        tvDui.setText("" + tNum);
        tvTotalNum.setText("/" + models.size());
        tvNowNum.setText((nowPage + 1) + "");
        tvCuo.setText("" + fNum);
        // The summary shows only while the last page is the one shown.
        if (nowPage == models.size() - 1) {
            // Example: with 10 questions, 6 right and 3 wrong, the remaining count is 10 - 3 - 6 =
            // 1.
            MyToast.showToast(PracticeActivity.this, "您答对了" + tNum + "题，答错了" + fNum + "题，还剩" + (models.size() - fNum - tNum) + "题未答");
        }
    }

    /**
     * Updates only the wrong count and its label; the other header counters are left as they are.
     */
    public void addFalse() {
        fNum++;
        tvCuo.setText("" + fNum);
        if (nowPage == models.size() - 1) {
            // Same arithmetic as in addTrue, shown only on the last page. Example: 8 questions, 2
            // right and 4 wrong leaves 2.
            MyToast.showToast(PracticeActivity.this, "一共您答对了" + tNum + "题，答错了" + fNum + "题，还剩" + (models.size() - fNum - tNum) + "题未答");
        }
    }

    /**
     * Opens a full-screen picker with its own header and a grid with one cell per question. It
     * dims the activity while open.
     */
    private void showTopicPopupWindow() {
        backgroundAlpha(0.5f);
        View popupWindow_view = getLayoutInflater().inflate(R.layout.pop_sel_topic, null, false);
        // Passing true makes the popup focusable, so it takes touches and the back key until it is
        // dismissed.
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(popupWindow_view, Gravity.BOTTOM, 0, 0);
        // These locals belong to the popup layout and hide the bound fields of the same name, so
        // the lines below fill the popup's header, not the activity's.
        ImageView ivCollection = popupWindow_view.findViewById(R.id.iv_collection);
        TextView tvTotalNum = popupWindow_view.findViewById(R.id.tv_total_num);
        TextView tvNowNum = popupWindow_view.findViewById(R.id.tv_now_num);
        TextView tvCuo = popupWindow_view.findViewById(R.id.tv_cuo);
        TextView tvDui = popupWindow_view.findViewById(R.id.tv_dui);
        RecyclerView rvTopic = popupWindow_view.findViewById(R.id.rv_topic);
        // The popup header is a snapshot taken when it opens, built from the same fields as the
        // activity header.
        tvTotalNum.setText("/" + models.size());
        tvNowNum.setText((nowPage + 1) + "");
        tvCuo.setText("" + fNum);
        tvDui.setText("" + tNum);
        if (models.get(nowPage).getIs_collection() == 0) {
            ivCollection.setImageResource(R.mipmap.collection_gray);
        } else {
            ivCollection.setImageResource(R.mipmap.collection_sel);
        }

        SelectTopicAdapter mAdapter = new SelectTopicAdapter(PracticeActivity.this, models, R.layout.item_sel_topic);
        // Six columns per row. Example: 20 questions take ceil(20/6) = 4 rows.
        rvTopic.setLayoutManager(new GridLayoutManager(PracticeActivity.this, 6));
        rvTopic.setAdapter(mAdapter);

        // Tapping this view dismisses the picker without changing the page.
        View view = popupWindow_view.findViewById(R.id.view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The jump goes through the page listener, which then updates nowPage, the counter
                // and the icon.
                vpPractice.setCurrentItem(position);
                popupWindow.dismiss();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        // Runs on every way the popup closes, including the focusable popup's own outside-tap and
        // back-key dismissal, so the dimming is always undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Only types 0, 5 and 1 remember the last page; other modes do not save a position. This
        // block must stay identical to the one under iv_back so both exits save the same way.
        if (type == 0 || type==5) {
            // Example: type 5 with kid "12" on page 7 stores 7 under "科目12", which both the
            // subject and classify loaders read back.
            PrefsUtil.setInt(this, "科目" + kid, nowPage);
        } else if (type == 1) {
            PrefsUtil.setInt(this, "题型" + level + stype, nowPage);
        }
        // The position is saved before the activity closes, so the next launch with the same key
        // can read it.
        super.onBackPressed();
    }

    /**
     * Starts this activity with its mode and parameters as extras. Which of kid, level and stype
     * matter depends on type; for collection mode, kid carries the starting page index as a
     * string.
     */
    public static void newInstance(Activity activity, int type, String kid,String title, String level, String stype) {
        Intent intent = new Intent(activity, PracticeActivity.class);
        intent.putExtra("kid", kid);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("level", level);
        intent.putExtra("stype", stype);
        activity.startActivity(intent);
    }


    /**
     * All three buttons are bound here. Collect and the picker depend on loaded questions, while
     * back works at any time.
     */
    @OnClick({R.id.iv_back, R.id.ll_collection, R.id.rl_sel_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Saves under the same keys as onBackPressed. Example: type 1 with level "a" and
                // stype "b" on page 3 stores 3 under "题型ab".
                if (type == 0 || type==5) {
                    PrefsUtil.setInt(this, "科目" + kid, nowPage);
                } else if (type == 1) {
                    PrefsUtil.setInt(this, "题型" + level + stype, nowPage);
                }
                // Closes with finish() instead of the back-key path, which is why the save above
                // is repeated here.
                finish();
                break;
            case R.id.ll_collection:
                // Nothing to collect or pick before questions arrive.
                if (models.size() != 0) {
                    toCollectTopic();
                }
                break;

            case R.id.rl_sel_num:
                // The picker reads models by nowPage, so it opens only after a load has returned
                // at least one question.
                if (models.size() != 0) {
                    showTopicPopupWindow();
                }
                break;
        }
    }



    
}
