/*
 * Click listener that starts the dynamic activity through ActivityUtils.startDynamciActivity,
 * using the context of the ChatHistoryAdapter it was built with.
 */
package com.elneria.app.presentation.view.adapters.message;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;

class DynamicClickListener implements View.OnClickListener {
    final ChatHistoryAdapter adapter;

    DynamicClickListener(ChatHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ActivityUtils.startDynamciActivity(adapter.context);
    }
}
