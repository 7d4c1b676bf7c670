/*
 * Binds a leaderboard entry to a row with its score, formatted exam time, user name, avatar and a
 * rank marker. The top three rows get medal images in place of a number, and every later row shows
 * its 1-based rank as text.
 */
package com.yd.ejzxtk.adapter;

import android.content.Context;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.common.Global;
import com.yd.common.custom.CircleImageView;
import com.yd.common.utils.ImageUtils;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.RankModel;

import java.util.List;

public class RankAdapter extends CommonAdapter<RankModel.RankListBean> {


    public RankAdapter(Context context, List<RankModel.RankListBean> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    @Override
    public void convert(ViewHolder viewHolder, RankModel.RankListBean rankModel) {

        CircleImageView civ_header = viewHolder.getView(R.id.civ_header);

        viewHolder.setText(R.id.tv_fen, rankModel.getScore());
        // The exam time arrives as a string and is parsed to a long before formatting, so a
        // non-numeric value throws NumberFormatException.
        viewHolder.setText(R.id.tv_time, Global.StringFromTime(Long.parseLong(rankModel.getExam_times())));
        viewHolder.setText(R.id.tv_name, rankModel.getUsername());
        // The avatar URL is the shared header host with the entry's avatar path appended.
        ImageUtils.setHeaderImage(mContext, civ_header, Global.HeaderHOST + rankModel.getAvatar());
        // Each branch sets both views' visibility, since a recycled row may last have shown the
        // other marker.
        if (viewHolder.getLayoutPosition() == 0) {
            viewHolder.setImageResource(R.id.iv_no, R.mipmap.first);
            viewHolder.setVisible(R.id.iv_no, true);
            viewHolder.setVisible(R.id.tv_no, false);
        } else if (viewHolder.getLayoutPosition() == 1) {
            viewHolder.setImageResource(R.id.iv_no, R.mipmap.second);
            viewHolder.setVisible(R.id.iv_no, true);
            viewHolder.setVisible(R.id.tv_no, false);
        } else if (viewHolder.getLayoutPosition() == 2) {
            viewHolder.setImageResource(R.id.iv_no, R.mipmap.third);
            viewHolder.setVisible(R.id.iv_no, true);
            viewHolder.setVisible(R.id.tv_no, false);
        } else {
            viewHolder.setVisible(R.id.tv_no, true);
            viewHolder.setVisible(R.id.iv_no, false);
            // For example, layout position 3 shows the text 4.
            viewHolder.setText(R.id.tv_no, (viewHolder.getLayoutPosition() + 1) + "");
        }

    }
}
