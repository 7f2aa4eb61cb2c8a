/*
 * Inflates a layout that holds a tab container and adds it to this view. Once an adapter is set,
 * it adds one tab row per adapter item and shows the fragment for the selected tab. Each tab's
 * view id is its index, so clicks and recoloring find tabs by position. Switching tabs hides the
 * old fragment and shows or adds the new one, so fragments are kept rather than recreated.
 * setDefaultPosition must be called before setFragementAdapter, because the adapter setter selects
 * the default tab immediately.
 */
package com.elneria.app.library.widgets.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;

public class CustomCircleView extends RelativeLayout implements View.OnClickListener {

    private int mDefaultPosition = 0;
    /**
     * -1 means no tab has been selected yet, so operateFragement skips the hide and unhighlight
     * steps.
     */
    private int lastPosition = -1;
    private IFragementAdapter mAdapter;
    private LinearLayout mTabViews;
    private Context mContext;


    public CustomCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_circle_layout, null);
        mTabViews = (LinearLayout) v.findViewById(R.id.tab_container);
        addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setDefaultPosition(int defaultPosition) {
        mDefaultPosition = defaultPosition;
    }

    public void setFragementAdapter(IFragementAdapter adapter) {
        mAdapter = adapter;
        if (mAdapter != null) {
            initData();
        }
    }

    private void initData() {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View tabView = createTab(i);
            mTabViews.addView(tabView, LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.dimen_circle_l_item_h));
        }
        // Selects the default tab once the tabs exist. With the initial -1 as the old position,
        // only the add or show and the highlight run, e.g. a default of 0 adds item 0 and colors
        // tab 0.
        operateFragement(lastPosition, mDefaultPosition);
    }

    private View createTab(int index) {
        View tab = LayoutInflater.from(mContext).inflate(R.layout.view_circle_tab_layout, null);
        TextView tab_name = (TextView) tab.findViewById(R.id.tab_name);
        // The index doubles as the view id, which onClick reads back as the new position and
        // changeShowView uses to locate the tab.
        tab.setId(index);
        tab.setOnClickListener(this);
        tab_name.setText(mAdapter.getTilte(index));
        tab.setBackgroundColor(mContext.getResources().getColor(R.color.color_un_check_tab));
        tab_name.setTextColor(mContext.getResources().getColor(R.color.color_uncheck_title));
        return tab;
    }

    private void operateFragement(int oldPos, int newPos) {
        // Clicking the tab that is already selected does nothing, which avoids a redundant show
        // and recolor.
        if (oldPos == newPos)
            return;

        if (oldPos != -1)
            mAdapter.getFragementManager().beginTransaction().hide(mAdapter.getItem(oldPos)).commit();

        // A fragment is added to fragment_container only on its first selection; after that it is
        // only shown again.
        if (mAdapter.getItem(newPos).isAdded()) {
            mAdapter.getFragementManager().beginTransaction().show(mAdapter.getItem(newPos)).commit();

        } else {
            mAdapter.getFragementManager().beginTransaction().add(R.id.fragment_container, mAdapter.getItem(newPos)).commit();
        }
        changeShowView(oldPos, newPos);
        lastPosition = newPos;
    }


    private void changeShowView(int uPos, int cPos) {
        if (uPos != -1) {
            View unChecked = findViewById(uPos);
            unChecked.setBackgroundColor(mContext.getResources().getColor(R.color.color_un_check_tab));
            ((TextView)unChecked.findViewById(R.id.tab_name)).setTextColor(mContext.getResources().getColor(R.color.color_uncheck_title));
        }

        View checked = findViewById(cPos);
        checked.setBackgroundColor(mContext.getResources().getColor(R.color.color_check_tab));
        ((TextView)checked.findViewById(R.id.tab_name)).setTextColor(mContext.getResources().getColor(R.color.color_check_title));
    }

    @Override
    public void onClick(View v) {
        operateFragement(lastPosition, v.getId());
    }
}
