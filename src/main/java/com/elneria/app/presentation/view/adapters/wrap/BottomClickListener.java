/*
 * Opens the person page when a row's bottom strip of thread pictures is tapped.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.presentation.model.dto.AttentionPersionDto;

class BottomClickListener implements View.OnClickListener {

    final AttentionPersonAdapter adapter;
    final AttentionPersionDto person;

    BottomClickListener(AttentionPersonAdapter adapter,AttentionPersionDto person){
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        // openPersonPage chooses the destination from the adapter's fromRecommend flag.
        adapter.openPersonPage(person);
    }
}
