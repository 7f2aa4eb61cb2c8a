package com.elneria.app.apt.wrap;

import android.view.View;
import android.view.ViewGroup;

import com.elneria.app.R;
import com.elneria.app.account.AccountManager;
import com.jq.commont.bean.Base_Bean;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * Row shown where a circle list has nothing of the user's own (R.layout.zz_quanzi_empty). A
 * logged-out user gets the login button (zz_item_login_btn); a logged-in one only the hint.
 */
public class QuanziEmptyObtain extends Base_ViewObtain<Base_Bean> {

    public QuanziEmptyObtain(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean data, int position, View contentView, ViewGroup parent) {
        View view = getView(R.layout.zz_quanzi_empty);
        view.findViewById(R.id.zz_item_login_btn).setOnClickListener(mOnClickListener);
        return view;
    }

    @Override
    public void updateView(Base_Bean data, int position, View view) {
        boolean login = AccountManager.getInstance().isLogin();
        view.findViewById(R.id.zz_item_login_btn).setVisibility(login ? View.GONE : View.VISIBLE);
    }
}
