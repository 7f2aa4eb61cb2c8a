/*
 * Click listener for the test screen's delayed-click button; every click shows the same short
 * toast, using the held activity as its context.
 */
package com.elneria.app.presentation.view.activitys;

import android.view.View;

import com.elneria.app.library.utils.ToastUtils;

class ToastClickListener implements View.OnClickListener {
    final TestActivity activity;

    ToastClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showShortToast(activity, "点击了");
    }

}
