/*
 * Fires becameVisible only when two conditions both hold, whichever comes second: the view exists
 * (viewReady) and the user hint is visible. becameVisible chooses between the one-time initData
 * and onUserVisible. onResume also reports a return from another screen, skipping the first
 * resume, which belongs to creation.
 */
package com.yd.common.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 懒加载 Fragment 基类：创建视图时绑定并调用 initView、initEvent；第一次对用户可见时调用
 * initData，之后每次重新可见(切换回来或从其他页面返回)调用 onUserVisible
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * 分页页码，从 1 开始
     */
    protected int pageIndex = 1;

    private Unbinder unbinder;
    /**
     * True between onViewCreated and onDestroyView; visibility changes outside that window are
     * ignored.
     */
    private boolean viewReady;
    private boolean firstVisible = true;
    private boolean firstResume = true;

    protected abstract int getContentLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initEvent();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
        // Covers the case where the hint turned visible before the view existed, such as the first
        // page of a pager.
        if (getUserVisibleHint()) {
            becameVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewReady) {
            becameVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume comes with creation and is already covered by onViewCreated, so it is
        // skipped.
        if (firstResume) {
            firstResume = false;
        } else if (viewReady && getUserVisibleHint()) {
            onUserVisible();
        }
    }

    private void becameVisible() {
        // firstVisible is never reset, so initData runs once per fragment instance, even if the
        // view is destroyed and rebuilt.
        if (firstVisible) {
            firstVisible = false;
            initData();
        } else {
            onUserVisible();
        }
    }

    /**
     * 再次对用户可见(不含第一次)
     */
    public void onUserVisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        // Releases the bound views; they stay invalid until onCreateView binds again.
        unbinder.unbind();
    }

    /**
     * The support library 25.3.1 Fragment has only getLayoutInflater(Bundle).
     */
    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getActivity());
    }

    public void showBlackLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showBlackLoading();
        }
    }

    /**
     * 可在子线程调用
     */
    public void hideProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressDialog();
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).backgroundAlpha(bgAlpha);
        }
    }
}
