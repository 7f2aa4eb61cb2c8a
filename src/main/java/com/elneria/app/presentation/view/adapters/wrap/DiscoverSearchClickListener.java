/*
 * Handles a tap on the discover search bar. It opens the main search screen in label-search mode,
 * using the context of the DiscoverSearchWrap that created it.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;

import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.view.activitys.search.MainSearchActivity;

class DiscoverSearchClickListener implements View.OnClickListener {
    final DiscoverSearchWrap owner;

    DiscoverSearchClickListener(DiscoverSearchWrap owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.startMainSearchActivity(owner.context, MainSearchActivity.SearchType.LABEL_SEARCH);
    }
}
