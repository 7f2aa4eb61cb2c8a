/*
 * Builds and binds the pages of a three-step intro guide and decides whether the guide should be
 * shown. getContentView inflates a page and stores its image views in a ViewHolder tag;
 * initViewData reads that tag, so it needs a view made by getContentView. Image sizes are scaled
 * from the screen width, and the enter button on the last page starts the main activity and closes
 * the host activity. checkVisible reports the first-run state kept in preferences.
 */
package com.elneria.app.dia.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elneria.app.R;
import com.elneria.app.dia.MActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.utils.DeviceUtil;
import org.elrivex.mini.utils.PreferenceUtils;

public class GuidePresenter implements View.OnClickListener {
	private final String GUIDE_PRE = "guide_pre";
	private final String PRE_KEY   = "pre_key";
	private Activity      mContext;
	private LayoutInflater mInflater;
	private PreferenceUtils mPreference;

	public GuidePresenter(Activity context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mPreference = new PreferenceUtils(GUIDE_PRE);
	}

	/**
	 * Builds three pages without binding them; initViewData must still be called on each before
	 * display.
	 */
	public List<View> getViewPagerView() {
		List<View> datas = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			datas.add(getContentView(i));
		}
		return datas;
	}

	public View getContentView(int position) {
		ViewHolder holder = new ViewHolder();
		// Inflated with no parent, so the caller attaches it to its container itself.
		View content = mInflater.inflate(R.layout.zeze_guide_view, null);
		holder.topIv = (ImageView)content.findViewById(R.id.guide_top_iv);
		holder.bottomIv = (ImageView)content.findViewById(R.id.guide_bottom_iv);
		holder.enter = (ImageView)content.findViewById(R.id.guide_enter_iv);
		content.setTag(holder);
		return content;
	}

	class ViewHolder{
		public ImageView topIv;
		public ImageView bottomIv;
		public ImageView enter;
	}

	public void initViewData(View view, int position) {
		int topResId = R.drawable.intro_01_txt;
		int bottomResId = R.drawable.intro_01_img;
		int bgColor = 0 ;
		ViewHolder holder = (ViewHolder)view.getTag();
		// Reset first because a recycled page may come from position 2, where the button is shown.
		holder.enter.setVisibility(View.GONE);

		switch (position){
			case 0:
				topResId = R.drawable.intro_01_txt;
				bottomResId = R.drawable.intro_01_img;
				bgColor = R.color.color_guide_1;
				break;
			case 1:
				topResId = R.drawable.intro_02_txt;
				bottomResId = R.drawable.intro_02_img;
				bgColor = R.color.color_guide_2;
				break;
			case 2:
				topResId = R.drawable.intro_03_txt;
				bottomResId = R.drawable.intro_03_img;
				bgColor = R.color.color_guide_3;
				holder.enter.setVisibility(View.VISIBLE);
				holder.enter.setOnClickListener(this);
				break;


		}
		holder.topIv.setImageResource(topResId);
		holder.bottomIv.setImageResource(bottomResId);

		// The position tag lets GuidePagerAdapter.destroyItem find this page again with
		// findViewWithTag.
		holder.topIv.setTag(position);
		RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) holder.topIv.getLayoutParams();
		RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) holder.bottomIv.getLayoutParams();
		// Heights keep the proportions of a 720-wide design: on a 1080-pixel-wide screen the top
		// image is 420/720*1080 = 630 px and the bottom 860/720*1080 = 1290 px tall, both at full
		// screen width.
		topParams.height = getMeasueHByScale(720,420);
		topParams.width = DeviceUtil.getScreenWidthAndHeight(mContext)[0];
		bottomParams.height = getMeasueHByScale(720,860);
		bottomParams.width = DeviceUtil.getScreenWidthAndHeight(mContext)[0];

		view.setBackgroundColor(mContext.getResources().getColor(bgColor));

	}

	private int getMeasueHByScale(int w, int h){
		// The 1.0 factor forces floating-point division, since in integers 420/720 would be 0; the
		// int cast then truncates the result.
		return (int) (((h*1.0/w)* DeviceUtil.getScreenWidthAndHeight(mContext)[0]));
	}

	public boolean checkVisible(){
		// Defaults to true when nothing is stored and stores false on that call, so only the first
		// call returns true until the preference is cleared.
		boolean first = mPreference.getBoolean(PRE_KEY,true);
		if(first){
			mPreference.putBoolean(PRE_KEY,!first);
		}
		return first;
	}

	@Override public void onClick(View v) {
		switch (v.getId()){
			case R.id.guide_enter_iv:
				// Finishing right after the start removes the guide activity from the back stack.
				MActivityUtils.startMainActivityByLogin(mContext,null);
				mContext.finish();
				break;
		}
	}
}
