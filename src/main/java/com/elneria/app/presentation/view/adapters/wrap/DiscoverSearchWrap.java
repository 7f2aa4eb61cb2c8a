/*
 * Builds the discover page search bar row. createView inflates a fresh row and keeps the search
 * container in a holder tag, and bindView attaches a DiscoverSearchClickListener that opens label
 * search. The item is never read, and every bind installs a new listener.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;
import android.view.ViewGroup;

import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class DiscoverSearchWrap extends BaseWrap<BaseItemDto> {

    @Override
    public View createView(BaseItemDto item, int position, View convertView, ViewGroup parent) {
        View view = inflateView(R.layout.wrap_discover_search);
        DiscoverSearchHolder holder = new DiscoverSearchHolder();
        holder.searchContainer = view.findViewById(R.id.search_container);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(BaseItemDto item, int position, View view) {
        DiscoverSearchHolder holder = (DiscoverSearchHolder) view.getTag();
        holder.searchContainer.setOnClickListener(new DiscoverSearchClickListener(this));
    }

    private class DiscoverSearchHolder {
        View searchContainer;
    }
}
