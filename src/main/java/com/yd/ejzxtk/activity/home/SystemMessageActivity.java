/*
 * Shows a paged list of system messages: getData fetches the page given by pageIndex, merges it
 * into mList and redraws the adapter built in initAdapter. Tapping a row opens its link in a web
 * page. An unread row (is_read equal to 0) is first marked read on the server through readMessage,
 * which updates the local flag and only then opens the page. If that call fails, the row stays
 * unread and nothing opens.
 */
package com.yd.ejzxtk.activity.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.yd.common.ui.BaseListActivity;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.activity.web.BannerWebViewActivity;
import com.yd.ejzxtk.adapter.SystemMessageAdapter;
import com.yd.ejzxtk.api.APIManager;
import com.yd.ejzxtk.model.SystemMessageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseListActivity {

    /**
     * Never reassigned, because initAdapter hands this same list to the adapter; every change to
     * it is followed by notifyDataSetChanged.
     */
    List<SystemMessageModel> mList=new ArrayList<>();
    private SystemMessageAdapter mAdapter;

    @Override
    protected void getData() {
        APIManager.getInstance().getSystemmessage(this, "1", pageIndex + "",
                new APIManager.APIManagerInterface.common_list<SystemMessageModel>() {
                    @Override
                    public void Success(Context context, List<SystemMessageModel> list) {
                        // Page 1 replaces the list (first load or refresh); later pages append.
                        if (pageIndex == 1) {
                            mList.clear();
                        }
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        // Called on failure as well as on success, so a failed request still ends
                        // the load.
                        finishGetData();
                    }

                    @Override
                    public void Failure(Context context, JSONObject json) {
                        finishGetData();
                    }
                });
    }

    @Override
    protected void initAdapter() {
        hideState(true,true);
        setTitle("系统消息");
        mAdapter=new SystemMessageAdapter(this, mList, R.layout.item_system_message);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int pos) {
                // Only an is_read value of 0 counts as unread; any other value opens the link
                // directly without a server call.
                if (mList.get(pos).getIs_read()==0) {
                    readMessage(pos);
                }else {
                    BannerWebViewActivity.newInstance(SystemMessageActivity.this,mList.get(pos).getTitle(),mList.get(pos).getLink());
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });
    }

    /**
     * Marks the message at pos as read on the server using its aid. Only on success does it set
     * the local flag to 1, redraw the list and open the same web page a read row would open.
     */
    void readMessage(int pos){
        // The loading dialog shown here is hidden in both callbacks, so it cannot stay up after
        // the reply.
        showBlackLoading();
        APIManager.getInstance().readMessage(this, mList.get(pos).getAid() + "",
                new APIManager.APIManagerInterface.common_object() {

                    @Override
                    public void Success(Context context, Object json) {
                        hideProgressDialog();
                        mList.get(pos).setIs_read(1);
                        mAdapter.notifyDataSetChanged();
                        BannerWebViewActivity.newInstance(SystemMessageActivity.this,mList.get(pos).getTitle(),mList.get(pos).getLink());
                    }

                    @Override
                    public void Failure(Context context, JSONObject json) {
                        hideProgressDialog();
                    }
                });
    }
}
