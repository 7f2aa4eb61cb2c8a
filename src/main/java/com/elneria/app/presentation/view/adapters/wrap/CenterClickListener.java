/*
 * Opens the person page when a row's center area is tapped, using the dto bound to that row.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.presentation.model.dto.AttentionPersionDto;

class CenterClickListener implements View.OnClickListener {

    final AttentionPersonAdapter adapter;
    final AttentionPersionDto person;

    CenterClickListener(AttentionPersonAdapter adapter,AttentionPersionDto person){
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        // The destination is decided in openPersonPage.
        adapter.openPersonPage(person);
    }
}
