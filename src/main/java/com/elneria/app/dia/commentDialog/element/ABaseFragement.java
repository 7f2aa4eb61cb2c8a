/*
 * Base fragment that inflates its layout through getView and runs the IViewOperate hooks in
 * onCreateView, with setListener before loadData.
 */
package com.elneria.app.dia.commentDialog.element;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.elrivex.mini.fm.BaseFm;

abstract public class ABaseFragement extends BaseFm implements IViewOperate
{
    private View mView;
    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mContext = getActivity();
        mView = getView(getLayoutId());
        initView();
        initData();
        setListener();
        loadData();
        return mView;
    }

    /**
     * Looks only inside the inflated view, so it works only after onCreateView has set mView.
     */
    public View findViewById(int id)
    {
        return mView.findViewById(id);
    }

}
