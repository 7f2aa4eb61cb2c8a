/*
 * Base list fragment that builds a plain ListView in code, with no layout file, and sets on it the
 * adapter that the subclass returns from getAdapter() each time the view is created.
 */
package org.elrivex.mini.fm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.elrivex.mini.ui.Strong_ListAdapter;

public abstract class NomalListFm<T> extends BaseFm {

    protected ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mListView = new ListView(getActivity());
        this.mListView.setAdapter(getAdapter());
        return mListView;
    }

    /**
     * 获取view
     */
    @Override
    public View getView(int layout) {
        // Inflates with a null root, so the layout is not attached to any parent.
        return getActivity().getLayoutInflater().inflate(layout, null);
    }

    public abstract Strong_ListAdapter<T> getAdapter();

}
