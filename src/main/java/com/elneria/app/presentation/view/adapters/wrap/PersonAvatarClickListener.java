/*
 * Opens the person page when the avatar icon of a row is tapped.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.presentation.model.dto.AttentionPersionDto;

class PersonAvatarClickListener implements View.OnClickListener {

    final AttentionPersonAdapter adapter;
    final AttentionPersionDto person;

    PersonAvatarClickListener(AttentionPersonAdapter adapter,AttentionPersionDto person){
        this.adapter = adapter;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        // Same target as the other row listeners; openPersonPage picks it.
        adapter.openPersonPage(person);
    }
}
