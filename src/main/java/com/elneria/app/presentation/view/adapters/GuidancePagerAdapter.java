/*
 * Supplies a ViewPager with three fixed guide pages, each an image drawn on a colored background
 * chosen by page position. Only the last page shows a button, and that button is wired to the
 * click listener passed in. destroyItem keeps removed pages in a position-keyed map of soft
 * references, and instantiateItem takes a view back for the same position and rebinds it through
 * its ViewHolder tag. If the garbage collector has cleared the entry, a fresh layout is inflated
 * instead.
 */
package com.elneria.app.presentation.view.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.elneria.app.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class GuidancePagerAdapter extends PagerAdapter{
    Map<Integer, SoftReference<View>> views = new HashMap<Integer, SoftReference<View>>();  
    Map<String, String> extras = new HashMap<String, String>();  
    private Context context;
    private ViewHolder holder;
    private View.OnClickListener clickListener;
    /**
     * Both arrays are indexed by position, so each needs at least getCount() entries.
     */
    int[] picResIds = new int[] { R.drawable.default_pic1, R.drawable.default_pic2,  R.drawable.default_pic3 };
  int[] colorResIds = new int[] { R.color.default_color1, R.color.default_color2,R.color.default_color3 };
  public GuidancePagerAdapter(Context context, View.OnClickListener clickListener) {
	  this.context = context;  
      this.clickListener = clickListener;
  }
  
	  @Override
	  public int getCount() {
	      return 3;
	  }  
	    
	  @Override  
	  public void destroyItem(ViewGroup container, int position, Object object) {  
	      // The key object is the page view returned by instantiateItem; it is cached and removed.
	      View tmpView = (View) object;  
	      if (tmpView != null) {  
	          cacheView(position,tmpView);
	          container.removeView(tmpView);  
	      }  
	  }  
	    
	  @Override  
	  public Object instantiateItem(final ViewGroup container, int position) {  
		  
	      // 先从缓存中查找可重复使用的VIEW          
	      View recycleView = takeCachedView(position);  
	      // 重新绑定VIEW          
	      View cv = bindView(recycleView, position);  
	      // The page view also serves as the key object, which is why isViewFromObject compares by
	      // identity.
	      cv.setId(position);  
	      container.addView(cv);  
	      return cv;  
	  } 
	  
	  private View bindView(View cv, int position) {  
	      if (cv != null) {  
	          holder = (ViewHolder) cv.getTag();  
	      } else {  
	          holder = new ViewHolder();  
	          cv = View.inflate(context, R.layout.zeze_guidance_item_layout, null);  
	          holder.image = (ImageView) cv.findViewById(R.id.guidance_item_img_up);
	          holder.button = (Button) cv.findViewById(R.id.guidance_stroll_btn);
	          cv.setTag(holder);  
	      }  
	      
	      // With getCount() of 3, only position 2 shows the button and wires the listener;
	      // positions 0 and 1 set it GONE.
	      if (position == (getCount()-1)){
	    	 holder.button.setVisibility(View.VISIBLE);
	    	 holder.button.setOnClickListener(clickListener);
	      }else{
	    	  holder.button.setVisibility(View.GONE);
	      }
	      holder.image.setImageResource(picResIds[position]);
	      holder.image.setBackgroundResource(colorResIds[position]);
	      return cv;  
	  }  
	  
	  @Override  
	  public boolean isViewFromObject(View view, Object obj) {  
	      return view == obj;  
	  }
	    
	  class ViewHolder {  
		  ImageView image;
		  Button button;
	  }  
	    
	  private void clearCache() {  
	      // 释放资源            
		  views.clear();  
	  }  
	  
	  private void cacheView(int index,View view) {  
          if (view != null) {  
              SoftReference<View> sv = new SoftReference<View>(view);  
              views.put(index, sv);  
          }  
      } 
	    
	  private View takeCachedView(int index) {  
	      // Removing the entry on take hands a cached view out only once; a cleared soft reference
	      // yields null, which makes bindView inflate anew.
	      if (views.size() == 0)  
	          return null;  
	      View view = null;  
	      SoftReference<View> sv = views.get(index);  
	      if (sv != null) {  
	          view = sv.get();  
	          views.remove(index);  
	      }  
	      return view;  
	      
	  }  
}
