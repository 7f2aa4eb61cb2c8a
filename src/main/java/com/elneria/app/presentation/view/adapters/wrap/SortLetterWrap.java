/*
 * Row binder for sorted lists that shows a text entry with an optional letter header. createView
 * caches the letter and title TextViews in a holder on the root view, and bindView fills them from
 * a TestSortActivity.TextSortBean.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.widgets.sort.data_operate.BaseSortBean;
import com.elneria.app.presentation.view.activitys.TestSortActivity;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class SortLetterWrap extends BaseWrap<BaseSortBean> {


    @Override
    public View createView(BaseSortBean item, int position, View view, ViewGroup parent) {
        View convertView = inflate(R.layout.test_wrap_test1);
        SortLetterViewHolder holder = new SortLetterViewHolder();
        holder.letter = (TextView) convertView.findViewById(R.id.letter);
        holder.title = (TextView) convertView.findViewById(R.id.title);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(BaseSortBean item, int position, View view) {
        // Null items and other bean types are skipped without touching the view.
        if (item != null) {
            if(item instanceof TestSortActivity.TextSortBean){
                TestSortActivity.TextSortBean sortBean = (TestSortActivity.TextSortBean) item;

                SortLetterViewHolder holder = (SortLetterViewHolder) view.getTag();
                holder.letter.setText(sortBean.getSortChar());
                holder.title.setText(sortBean.getName());
                // The letter is set even when hidden. GONE removes its space, so rows without a
                // header collapse, and the VISIBLE branch restores it on recycled rows.
                if (sortBean.isShowLetter()) {
                    holder.letter.setVisibility(View.VISIBLE);
                } else {
                    holder.letter.setVisibility(View.GONE);
                }
            }
        }
    }

    class SortLetterViewHolder {
        public TextView letter;
        public TextView title;
    }
}
