/*
 * Lists saved search records, with a section title above the first row only and a delete icon on
 * each row. getView tags the delete icon with its record and attaches the listener set through
 * setOnDeleteClickListener, so that listener learns which record to remove by reading the clicked
 * view's tag.
 */
package com.elneria.app.presentation.view.adapters.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.search.SearchRecordDto;

import java.util.List;

public class SearchRecordAdapter extends BaseAdapter {

    private Context context;
    private List<SearchRecordDto> records;

    public SearchRecordAdapter(Context context) {
        this.context = context;
    }
    /**
     * Public and also set through the setter; whatever it holds when a row is bound is the
     * listener that row gets, and null leaves the icon without one.
     */
    public View.OnClickListener onDeleteClickListener;

    public void setRecords(List<SearchRecordDto> records) {
        this.records = records;
    }

    public void setOnDeleteClickListener (View.OnClickListener listener) {
        onDeleteClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new RecordViewHolder();
            convertView = View.inflate(context, R.layout.zeze_search_record_item, null);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.search_record_title);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.search_record_delete);
            viewHolder.sectionTitle = (TextView) convertView.findViewById(R.id.search_record_item_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecordViewHolder) convertView.getTag();
        }
        // Recycled rows may have shown the title, so it is hidden explicitly for every other
        // position.
        if (position == 0) {
            viewHolder.sectionTitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.sectionTitle.setVisibility(View.GONE);
        }
        // Rows are bound only for positions below getCount, which is 0 until setRecords supplies a
        // list.
        viewHolder.contentText.setText(records.get(position).getContent());
        viewHolder.deleteButton.setTag(records.get(position));
        viewHolder.deleteButton.setOnClickListener(onDeleteClickListener);
        return convertView;
    }

    @Override
    public int getCount() {
        return records != null ?records.size(): 0;
    }

    @Override
    public Object getItem(int position) {
        // Negative and out-of-range positions give null.
        return records != null && position >= 0 && records.size() > position ? records.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class RecordViewHolder {
        TextView contentText;
        ImageView deleteButton;
        TextView sectionTitle;
    }



}
