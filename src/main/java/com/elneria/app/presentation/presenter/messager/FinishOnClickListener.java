/*
 * Closes the big image viewer screen when the view it is attached to is clicked.
 */
package com.elneria.app.presentation.presenter.messager;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

    final ShowBigImage owner;

    FinishOnClickListener(ShowBigImage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.finish();
    }
}
