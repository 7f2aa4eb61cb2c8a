/*
 * Click listener that opens the main search screen in SEARCH_CONTACT mode, starting it through
 * ActivityUtils with the context of the ChatHistoryAdapter it belongs to.
 */
package com.elneria.app.presentation.view.adapters.message;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.view.activitys.search.MainSearchActivity;

class SearchContactClickListener implements View.OnClickListener {
    final ChatHistoryAdapter adapter;

    SearchContactClickListener(ChatHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ActivityUtils.startMainSearchActivity(adapter.context, MainSearchActivity.SearchType.SEARCH_CONTACT);
    }
}
