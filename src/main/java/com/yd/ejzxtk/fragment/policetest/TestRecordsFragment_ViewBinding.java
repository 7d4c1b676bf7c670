package com.yd.ejzxtk.fragment.policetest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yd.common.custom.CircleImageView;
import com.yd.ejzxtk.R;

/**
 * Looks up each bound view by id at construction and clears those fields again on unbind.
 */
public class TestRecordsFragment_ViewBinding implements Unbinder {
  private TestRecordsFragment target;

  @UiThread
  public TestRecordsFragment_ViewBinding(TestRecordsFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks a view with this id or of this type; the quoted field name
    // appears in the message.
    target.tvKscs = Utils.findRequiredViewAsType(source, R.id.tv_kscs, "field 'tvKscs'", TextView.class);
    target.tvHgcs = Utils.findRequiredViewAsType(source, R.id.tv_hgcs, "field 'tvHgcs'", TextView.class);
    target.tvBhgcs = Utils.findRequiredViewAsType(source, R.id.tv_bhgcs, "field 'tvBhgcs'", TextView.class);
    target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    target.tvLszg = Utils.findRequiredViewAsType(source, R.id.tv_lszg, "field 'tvLszg'", TextView.class);
    target.tvPjf = Utils.findRequiredViewAsType(source, R.id.tv_pjf, "field 'tvPjf'", TextView.class);
    target.rvLsjl = Utils.findRequiredViewAsType(source, R.id.rv_lsjl, "field 'rvLsjl'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestRecordsFragment target = this.target;
    // A second unbind call is treated as a programming error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first so the fragment can be released even while the view
    // fields are still being cleared.
    this.target = null;

    target.tvKscs = null;
    target.tvHgcs = null;
    target.tvBhgcs = null;
    target.civHeader = null;
    target.tvLszg = null;
    target.tvPjf = null;
    target.rvLsjl = null;
    target.refreshLayout = null;
  }
}
