/*
 * Shows one feedback entry and its reply, fetched by the "id" extra that newInstance puts into the
 * starting intent. initView binds an adapter over the still-empty images list, then getDetail
 * requests the entry. Its success callback fills the text fields and shows the reply block only
 * for status 2. It then splits the comma-separated picture list into images and rebuilds the
 * adapter so the layout matches the picture count.
 */
package com.yd.ejzxtk.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yd.common.ui.BaseActivity;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.adapter.ImageDetailAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.FeedBackModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FeedBackDetailActivity extends BaseActivity {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.recycler_image)
	RecyclerView recyclerImage;
	@BindView(R.id.tv_feedback_time)
	TextView tvFeedbackTime;
	@BindView(R.id.tv_content)
	TextView tvContent;
	@BindView(R.id.tv_reply_time)
	TextView tvReplyTime;
	@BindView(R.id.tv_reply_content)
	TextView tvReplyContent;
	@BindView(R.id.ll_reply)
	LinearLayout llReply;
	private String id;
	private ImageDetailAdapter mAdapter;
	List<String> images = new ArrayList<>();
	@Override
	protected int getContentLayout() {
		return R.layout.activity_feed_back_detail;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		hideState(true,true);
		tvTitle.setText("反馈详情");
		// Read before getDetail, which sends it. A missing extra gives null.
		id = getIntent().getStringExtra("id");
		// The list is still empty at this point, so no layout manager is chosen on this first
		// call.
		initImage();
		getDetail();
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

	void getDetail(){
		showBlackLoading();
		APIManager.getInstance().getFeedBackDetails(this, id, new APIManager.APIManagerInterface.common_object<FeedBackModel>() {
			@Override
			public void Success(Context context, FeedBackModel model) {
				hideProgressDialog();
				tvContent.setText(model.getWenti());
				tvFeedbackTime.setText("反馈时间："+model.getCreate_time());
				if (model.getStatus() == 2) {       //已回复
					llReply.setVisibility(View.VISIBLE);
					tvReplyTime.setText(model.getReply_time());
					tvReplyContent.setText(model.getReply_content());
				} else {       //未回复
					llReply.setVisibility(View.GONE);
				}
				// piclist is a comma-separated string.
				if (!model.getPiclist().equals("")){//有图片
					// Cleared first so the entries are replaced rather than appended; for example,
					// "a.jpg,b.jpg" gives two entries.
					images.clear();
					images.addAll(Arrays.asList(model.getPiclist().split(",")));
					// initImage runs again so a new adapter and a layout manager matching the new
					// count are set.
					initImage();

				}

			}

			@Override
			public void Failure(Context context, JSONObject response) {
				hideProgressDialog();
			}
		});

	}

	/**
	 * Puts the id under the same key that initView reads.
	 */
	public static void newInstance(Activity activity, String id) {
		Intent intent = new Intent(activity, FeedBackDetailActivity.class);
		intent.putExtra("id", id);
		activity.startActivity(intent);
	}


	void initImage() {
		mAdapter = new ImageDetailAdapter(this, images, R.layout.image_cover);
		// Adds 30 pixels of padding on the left and right.
		recyclerImage.setPadding(30,0,30,0);
		// One to three images show in a horizontal row and exactly four in a 2-column grid.
		if (images.size() == 1 || images.size() == 2|| images.size() == 3) {
			recyclerImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		} else if (images.size() == 4) {
			recyclerImage.setLayoutManager(new GridLayoutManager(this, 2));
		}

		// Counts other than one to four leave the layout manager unchanged by this method.
		recyclerImage.setAdapter(mAdapter);

	}
}
