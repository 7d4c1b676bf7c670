/*
 * Binds an exam history record to a row showing the exam title, the score with the 分 suffix, the
 * time used and the record's creation date.
 */
package com.yd.ejzxtk.adapter;

import android.content.Context;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.common.Global;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.TestHistoryModel;

import java.util.List;

public class TestHistoryAdapter extends CommonAdapter<TestHistoryModel> {


    public TestHistoryAdapter(Context context, List<TestHistoryModel> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    @Override
    public void convert(ViewHolder viewHolder, TestHistoryModel testHistoryModel) {

        viewHolder.setText(R.id.tv_km,testHistoryModel.getExam_title());
        viewHolder.setText(R.id.kt_fs,testHistoryModel.getScore()+"分");
        // The time used is a numeric string converted with Long.valueOf, so a non-numeric value
        // throws NumberFormatException before formatting.
        viewHolder.setText(R.id.tv_ys,"用时："+Global.longFromTime(Long.valueOf(testHistoryModel.getExam_times())));
        viewHolder.setText(R.id.tv_rq,testHistoryModel.getCreate_time());
    }
}
