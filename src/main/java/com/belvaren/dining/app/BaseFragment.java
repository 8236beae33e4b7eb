/*
 * Base fragment that caches the host activity, the shared SPUtil instance and the child fragment
 * manager when it is attached. When its view is created, it inflates the layout id given by the
 * subclass, binds ButterKnife views, then runs initView and initData in that order. It also keeps
 * two loading dialogs, one of them for the home page. Each dialog is created lazily and shown or
 * dismissed through its own pair of methods.
 */
package com.belvaren.dining.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvaren.dining.custorm.CustomProgressDialog;
import com.belvaren.dining.custorm.CustomProgressInDexDialog;
import com.belvaren.dining.utils.SPUtil;

import butterknife.ButterKnife;

/**
 * Fragment基类：子类提供布局id，视图绑定后依次调用initView、initData
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected SPUtil spu;
    protected FragmentManager fm;

    private CustomProgressDialog dialog;
    private CustomProgressInDexDialog dialog_index;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These fields are filled in onAttach, so they are ready before onCreateView runs initView
        // and initData.
        activity = getActivity();
        spu = SPUtil.getInstance();
        fm = getChildFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setMyContentView(), container, false);
        // Binding must come before initView so that bound view fields are already set when
        // subclasses use them there.
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    /* 初始化设置界面 */
    public abstract int setMyContentView();

    public void initView() {
    }

    public void initData() {
    }

    /**
     * 加载对话框
     */
    public void showDialog() {
        // The dialog is created once per fragment and then reused; passing true keeps it from
        // closing on a touch outside it.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(activity, true);
        }
        dialog.show();
    }

    public void disMissDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 首页加载对话框
     */
    public void showDialog_index() {
        if (dialog_index == null) {
            dialog_index = CustomProgressInDexDialog.createDialog(activity, true);
        }
        dialog_index.show();
    }

    public void disMissDialog_index() {
        if (dialog_index != null && dialog_index.isShowing()) {
            dialog_index.dismiss();
        }
    }

}
