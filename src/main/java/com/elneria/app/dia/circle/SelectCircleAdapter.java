/*
 * Backs a grid of selectable items, where each item carries its own wf_isselect flag and the bound
 * cell shows that flag as a check overlay. Binding a cell loads the icon with Picasso, sets the
 * title and, once per item, restores the flag from the local database. Tapping a cell flips the
 * flag and redraws the overlay, which it finds in the grid by its position tag. It then passes a
 * freshly rebuilt selected list to the registered listener.
 */
package com.elneria.app.dia.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jq.commont.bean.BeanQuanziItem;
import com.jq.commont.bean.NativeCircleDataBean;
import com.braletor.app.commont.Zz_Application;
import com.squareup.picasso.Picasso;
import com.elneria.app.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectCircleAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	
	private List<BeanQuanziItem> mDatas;//数据列表
	private List<BeanQuanziItem> checkD;//选中过的队列
	/**
	 * Items already checked against the database. Since add returns false for a repeat, the lookup
	 * runs only the first time the set accepts an item.
	 */
	private Set<BeanQuanziItem> mStoredChecked = new HashSet<BeanQuanziItem>();
	
	private GridView mContentView;
	
	/**
	 * Prefix for the tag on each cell's check view. It is suffixed with the position, as in
	 * check3, so updateCheck can find that cell in the grid.
	 */
	private  final String CHECKSTUFF = "check";
	OnCheckDataListener mCheckListener;
	
	public SelectCircleAdapter(Context mContext,GridView contentView) {
		super();
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		mDatas = new ArrayList<BeanQuanziItem>();
		checkD = new ArrayList<BeanQuanziItem>();
		mContentView = contentView;
	}

	/**
	 * 增加数据列表
	 * @param data
	 */
	public void addDatas(List<BeanQuanziItem> data) {
		// Appends to the current list rather than replacing it; null input changes nothing and
		// skips the refresh.
		if(data != null) {
			mDatas.addAll(data);
			notifyDataSetChanged();
		}
	}
	
	public List<BeanQuanziItem> getDatas() {
		return mDatas;
	}

	/**
	 * Rebuilds the selection in list order on each call and returns the same reused list, so a
	 * list handed out earlier is cleared and refilled by the next call.
	 */
	public List<BeanQuanziItem> checkDatas() {
		checkD.clear();
		for (int i = 0; i < mDatas.size(); i++) {
			BeanQuanziItem item = mDatas.get(i);
			if(item.wf_isselect){
				checkD.add(item);
			}
		}
		return checkD;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.item_circle_select, null);
			holder.cirlce_container = (RelativeLayout) convertView.findViewById(R.id.circle_container);
			
			holder.circle_icon = (ImageView) convertView.findViewById(R.id.circle_icon_img);
			
			holder.circle_check = (RelativeLayout) convertView.findViewById(R.id.circle_check_img1);
			
			holder.circle_title = (TextView) convertView.findViewById(R.id.circle_title);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		updata(position, holder);
		return convertView;
	}
	 

	private void updata(final int position,ViewHolder holder) {
		// Rebinding moves the tag along with the position, so a recycled cell no longer answers to
		// its old position's tag.
		holder.circle_check.setTag(CHECKSTUFF + position);
		BeanQuanziItem item = mDatas.get(position);
		
		Picasso.with(mContext)
		.load(item.getIcon())
		.into(holder.circle_icon);

		holder.circle_title.setText(item.getName());
		
		// This only ever sets the flag to true. An item whose fid matches a stored record shows as
		// selected the first time its cell is bound; later toggles are kept.
		if(mStoredChecked.add(item) && Zz_Application.getDatabase().query(NativeCircleDataBean.class, item.getFid()) != null){
			// Restores the selection only when the stored record's single fid equals this item's
			// fid.
			if(item.getFid().equals(Zz_Application.getDatabase().query(NativeCircleDataBean.class, item.getFid()).getSingleFid())){
				item.wf_isselect = true;
			}
		}
		holder.circle_check.setVisibility(item.wf_isselect ? View.VISIBLE : View.GONE);
		holder.cirlce_container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateCheck(position);
				if(mCheckListener !=null)
					mCheckListener.onCheckData(checkDatas());
			}
		});
	}
	
	final void updateCheck(int position){
		BeanQuanziItem item = mDatas.get(position);
		item.wf_isselect = !item.wf_isselect;
		// This is null when the cell is off screen; then only the flag changes and the next bind
		// draws the overlay.
		View checkView = mContentView.findViewWithTag(CHECKSTUFF + position);
		if (checkView != null) {
			checkView.setVisibility(item.wf_isselect ? View.VISIBLE : View.GONE);
		}
	}
	
	class ViewHolder {
		public RelativeLayout cirlce_container;
		public ImageView circle_icon;
		public RelativeLayout circle_check;
		public TextView circle_title;
		
	}
	
	
	public void setOnCheckDataListener(OnCheckDataListener listener) {
		this.mCheckListener = listener;
	} 
	
	
	public interface OnCheckDataListener{
		 public void onCheckData(List<BeanQuanziItem> datas);
	}
	 
}
