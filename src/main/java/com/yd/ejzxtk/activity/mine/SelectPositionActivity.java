/*
 * Lists the positions of one department, taken from the DepartmentModel passed in the "Position"
 * extra, with no network request. Tapping a position puts zid, did and a combined name into an
 * Intent, returns it with result code 10 and closes. newInstance is the entry point and starts
 * this screen with request code 10, the pair SelectDepartmentActivity checks before relaying the
 * result.
 */
package com.yd.ejzxtk.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.yd.common.ui.BaseListActivity;
import com.yd.ejzxtk.R;
import com.yd.ejzxtk.adapter.PositionAdapter;
import com.yd.ejzxtk.model.DepartmentModel;

import java.util.ArrayList;
import java.util.List;

public class SelectPositionActivity extends BaseListActivity {


    @Override
    protected void getData() {
        // Refresh and load-more are both off because the data is fixed by the launching Intent.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        hideState(true, true);
        // The extra is required; getTwo's positions are copied into list, which the adapter
        // shares.
        department = getIntent().getParcelableExtra("Position");
        list.clear();
        list.addAll(department.getTwo());
    }

    private DepartmentModel department;
    List<DepartmentModel.TwoBean> list = new ArrayList<>();
    private PositionAdapter mAdapter;

    @Override
    protected void initAdapter() {
        setTitle("选择职位");
        mAdapter = new PositionAdapter(this, list, R.layout.item_department);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent();
                // Ids are turned into strings because MyInfoActivity reads them back with
                // getStringExtra.
                intent.putExtra("zid", "" + list.get(position).getZid());
                intent.putExtra("did", "" + department.getDid());
                // The display name joins department and position with a dash, e.g. department "A"
                // and position "B" give "A-B".
                intent.putExtra("name", department.getName() + "-" + list.get(position).getName());
                setResult(10, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    public static void newInstance(Activity context, DepartmentModel department) {
        Intent intent = new Intent(context, SelectPositionActivity.class);
        intent.putExtra("Position", department);
        // Needs an Activity, since the result has to come back through its onActivityResult.
        context.startActivityForResult(intent, 10);

    }
}
