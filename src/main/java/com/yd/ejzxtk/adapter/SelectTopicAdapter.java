/*
 * Draws the answer-sheet grid of practice topics as square cells, six per row, each numbered from
 * 1 and coloured by whether its topic is unanswered, right or wrong. Size and margins are
 * recomputed on every bind from the screen width, so the context passed in must be an Activity.
 */
package com.yd.ejzxtk.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.yd.common.utils.DeviceUtil;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.model.PracticeTopicModel;

import java.util.List;

public class SelectTopicAdapter extends CommonAdapter<PracticeTopicModel> {


    public SelectTopicAdapter(Context context, List<PracticeTopicModel> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    @Override
    public void convert(ViewHolder viewHolder, PracticeTopicModel practiceTopicModel) {

        RelativeLayout rlTopic = viewHolder.getView(R.id.rl_topic);
        TextView tv_num = viewHolder.getView(R.id.tv_num);
        // These are RecyclerView.LayoutParams, so rl_topic must be the item's root view.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rlTopic.getLayoutParams();
        // Positions 0 to 5 form the first row of six, which alone gets a 25dp top margin.
        if (viewHolder.getLayoutPosition() == 0 || viewHolder.getLayoutPosition() == 1 || viewHolder.getLayoutPosition() == 2
                || viewHolder.getLayoutPosition() == 3 || viewHolder.getLayoutPosition() == 4 || viewHolder.getLayoutPosition() == 5) {
            params.setMargins(DeviceUtil.dip2px(mContext, 8), DeviceUtil.dip2px(mContext, 25), DeviceUtil.dip2px(mContext, 8), DeviceUtil.dip2px(mContext, 15));
        } else {
            params.setMargins(DeviceUtil.dip2px(mContext, 8), 0, DeviceUtil.dip2px(mContext, 8), DeviceUtil.dip2px(mContext, 15));
        }
        //屏幕宽度减去104dp的边距和间隔后，剩下的均分给每行6个项目
        params.width = (DeviceUtil.getScreenSize((Activity) mContext)[0] - DeviceUtil.dip2px(mContext, 104)) / 6;
        //如果宽与高按1:1来显示，可以如下设置
        params.height = params.width;
        // Example: on a 1080px-wide screen where 104dp is 312px, each cell is (1080 - 312) / 6 =
        // 128px wide and high, with integer division dropping any remainder.
        rlTopic.setLayoutParams(params);
        // The label is the layout position plus one, so the first cell reads 1.
        tv_num.setText((viewHolder.getLayoutPosition() + 1) + "");
        // Status 0 is unanswered, 1 is right and 2 is wrong.
        if(practiceTopicModel.getStatus()==0){
            rlTopic.setBackgroundResource(R.drawable.bg_sel_topic_nor);
            tv_num.setTextColor(Color.parseColor("#666666"));
        }else if(practiceTopicModel.getStatus()==1){
            rlTopic.setBackgroundResource(R.drawable.bg_sel_topic_right);
            tv_num.setTextColor(Color.parseColor("#007DDE"));
        }else if(practiceTopicModel.getStatus()==2){
            rlTopic.setBackgroundResource(R.drawable.bg_sel_topic_wrong);
            tv_num.setTextColor(Color.parseColor("#FF1300"));
        }

    }
}
