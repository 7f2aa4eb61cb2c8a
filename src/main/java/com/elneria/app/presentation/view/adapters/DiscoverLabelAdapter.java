/*
 * Feeds a list of label items to an AdapterView, one row per item, each row showing the item's
 * picture and name. Rows reuse inflated views through a ViewHolder stored in the view's tag. Each
 * bound image carries its item as a tag, so LabelItemClickListener can open that label's detail
 * page. The list is replaced by setLabels or extended by addLabels. Neither method notifies the
 * view, so the caller must call notifyDataSetChanged afterwards.
 */
package com.elneria.app.presentation.view.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.presentation.model.dto.discover.DiscoverLabelItemDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:自定义发现、标签适配器
 * 
 */
public class DiscoverLabelAdapter extends BaseAdapter {

    Context context;
    private List<DiscoverLabelItemDto> labels;


    public DiscoverLabelAdapter(Context ctx) {
        super();
        this.context = ctx;
    }

    /**
     * Keeps the given list itself rather than a copy, so a later addLabels appends into the
     * caller's list.
     */
    public void setLabels(List<DiscoverLabelItemDto> labels) {
        this.labels = labels;
    }

    public void addLabels(List<DiscoverLabelItemDto> labels) {
        if (this.labels == null) {
            this.labels = new ArrayList<DiscoverLabelItemDto>();
        }
        this.labels.addAll(labels);
    }

    @Override
    public int getCount() {
        return labels != null && labels.size() >= 0 ? labels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (labels != null && labels.size() > 0) {
            return labels.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (labels != null && labels.size() > 0 && labels.get(position) != null) {
            // Row ids come from the item's id string, which must parse as a decimal int; otherwise
            // parseInt throws NumberFormatException.
            return Integer.parseInt(labels.get(position).getId());
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
        	holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.zeze_label_item_layout, null);
            holder.image = (ImageView) convertView.findViewById(R.id.label_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.label_item_name);
            convertView.setTag(holder);
        }else{
        	holder = (ViewHolder)convertView.getTag();
        }
        
        DiscoverLabelItemDto item = labels.get(position);
        
        
        // When the item is null or has no picture, the row shows the placeholder image.
        if (item != null && !TextUtils.isEmpty(item.getPic())) {
            // Only the first entry returned by getPics is used, and only its part before the first
            // comma is loaded: a url "a,b" loads "a".
            String url = String_Utils.getPics(new String[]{item.getPic()})[0];
            String[] avatar = url.split(",");
            Picasso.with(context).load(avatar[0]).placeholder(R.drawable.drawable_icon_bg_color).error(R.drawable.drawable_icon_bg_color).into(holder.image);
        } else {
            // Cancelling first stops a pending load, started for a recycled row, from later
            // replacing the placeholder.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.drawable_icon_bg_color);
        }
        if (item != null) {
            holder.name.setText(item.getName());
        }
        
        holder.image.setTag(item);
        holder.image.setOnClickListener(new LabelItemClickListener(this));
        return convertView;
    }
    
    
    class ViewHolder{
    	ImageView image;
    	TextView name;
    }

}
