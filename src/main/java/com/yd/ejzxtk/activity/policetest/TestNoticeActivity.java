/*
 * Shows a paged list of notice messages and opens the apply screen for a tapped row, first marking
 * an unread row as read on the server. getData fills the shared testNoticeModels list that the
 * adapter renders. It clears that list on page 1 and appends on later pages. A tap stores the row
 * index in selPos, so onActivityResult later updates the exam status of that same row. Both the
 * read call and the apply screen take their fields from the row at the tapped position.
 */
package com.yd.ejzxtk.activity.policetest;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.yd.common.ui.BaseListActivity;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.adapter.TestNoticeAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.SystemMessageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TestNoticeActivity extends BaseListActivity {
    /**
     * The adapter built in initAdapter holds this same list instance. It is changed in place and
     * the adapter is then notified, so replacing it with a new list would leave the adapter
     * showing stale rows.
     */
    List<SystemMessageModel> testNoticeModels = new ArrayList<>();
    private TestNoticeAdapter mAdapter;
    /**
     * Index of the row tapped last. onActivityResult writes to the row at this index.
     */
    private int selPos;

    @Override
    protected void getData() {
        // The "2" argument selects the message list.
        APIManager.getInstance().getSystemmessage(this, "2", pageIndex + "", new APIManager.APIManagerInterface.common_list<SystemMessageModel>() {
            @Override
            public void Success(Context context, List<SystemMessageModel> list) {
                // Page 1 is a fresh load, so earlier rows are dropped. Any later page appends, so
                // page 2's rows follow page 1's.
                if (pageIndex == 1) {
                    testNoticeModels.clear();
                }
                testNoticeModels.addAll(list);
                mAdapter.notifyDataSetChanged();
                // Called on both success and failure, so the loading state ends either way.
                finishGetData();

            }

            @Override
            public void Failure(Context context, JSONObject response) {
                finishGetData();

            }
        });

    }

    @Override
    protected void initAdapter() {
        setTitle("考试通知");
        hideState(true, true);
        mAdapter = new TestNoticeAdapter(TestNoticeActivity.this, testNoticeModels, R.layout.item_test_notice);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int pos) {
                selPos = pos;
                // Rows with is_read 0 go through readMessage, which opens the apply screen only
                // after the server call succeeds. Any other value opens the screen at once.
                if (testNoticeModels.get(pos).getIs_read() == 0) {
                    readMessage(pos);
                } else {
                    TestApplyActivity.newInstance(TestNoticeActivity.this, testNoticeModels.get(pos).getTid(), testNoticeModels.get(pos).getTitle(), testNoticeModels.get(pos).getCreate_time(), testNoticeModels.get(pos).getExam_status());
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int i) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * Marks the row read on the server by its aid. On success it sets is_read to 1 locally and
     * redraws, so a later tap skips the call, then opens the apply screen with the row's tid,
     * title, create time and exam status. On failure it only hides the loading dialog, and no
     * screen opens.
     */
    void readMessage(int pos) {
        showBlackLoading();
        APIManager.getInstance().readMessage(this, "" + testNoticeModels.get(pos).getAid(), new APIManager.APIManagerInterface.common_object() {
            @Override
            public void Success(Context context, Object model) {
                hideProgressDialog();
                testNoticeModels.get(pos).setIs_read(1);
                mAdapter.notifyDataSetChanged();
                TestApplyActivity.newInstance(TestNoticeActivity.this, testNoticeModels.get(pos).getTid(), testNoticeModels.get(pos).getTitle(), testNoticeModels.get(pos).getCreate_time(), testNoticeModels.get(pos).getExam_status());
            }

            @Override
            public void Failure(Context context, JSONObject response) {
                hideProgressDialog();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request/result code 10 sets exam_status to 1 and code 11 sets it to 0 for the last
        // tapped row.
        if(requestCode==10){
            if(resultCode==10){
                // The row is changed in memory only and the list is not redrawn here.
                testNoticeModels.get(selPos).setExam_status(1);
            }else if(resultCode==11){
                testNoticeModels.get(selPos).setExam_status(0);
            }
        }
    }
}
