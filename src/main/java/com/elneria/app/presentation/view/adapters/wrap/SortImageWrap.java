/*
 * Row binder for sorted lists that shows one image. createView inflates the layout and keeps the
 * ImageView in a holder set as the root's tag, and bindView sets the drawable resource from a
 * TestSortActivity.ImageSortBean.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elneria.app.R;
import com.elneria.app.library.widgets.sort.data_operate.BaseSortBean;
import com.elneria.app.presentation.view.activitys.TestSortActivity;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

public class SortImageWrap extends BaseWrap<BaseSortBean> {

    @Override
    public View createView(BaseSortBean item, int position, View view, ViewGroup parent) {
        View convertView = inflate(R.layout.test_wrap_test2);
        SortImageViewHolder holder = new SortImageViewHolder();
        holder.image = (ImageView) convertView.findViewById(R.id.test_img);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(BaseSortBean item, int position, View view) {
        // Null items and BaseSortBean subtypes other than ImageSortBean are skipped, leaving the
        // view as it was.
        if (item != null) {
            if(item instanceof TestSortActivity.ImageSortBean){
                TestSortActivity.ImageSortBean imageSortBean = (TestSortActivity.ImageSortBean) item;

                // The holder is read only after the type check, so skipped items never touch it.
                SortImageViewHolder holder = (SortImageViewHolder) view.getTag();
                holder.image.setImageResource(imageSortBean.getImageResId());
            }
        }
    }
    class SortImageViewHolder {
        ImageView image;
    }
}
