/*
 * Supplies banner pages to a ViewPager with a count of Integer.MAX_VALUE, mapping each position to
 * a banner by modulo. Each page is an inflated layout whose ImageView is loaded with Picasso. A
 * click on the image forwards the view and that banner's data to mClickListener. Destroyed pages
 * are found by their position tag and pushed onto a stack of soft references. instantiateItem pops
 * from that stack before inflating a new page. With an empty list, the view is returned without
 * being added to the container.
 */
package com.elneria.app.presentation.view.widgets.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.circle.CircleBannerData;
import com.elneria.app.presentation.view.wrap.OnWrapItemClickListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class RotationBannerViewPagerAdapter extends PagerAdapter {

    private List<CircleBannerData> mBanners;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * A LIFO stack of recycled page views. Soft references let the garbage collector reclaim them
     * under memory pressure.
     */
    List<SoftReference<View>> mCache = new ArrayList<>();

    public RotationBannerViewPagerAdapter(List<CircleBannerData> banners,Context context) {
        mBanners = banners == null ? new ArrayList<CircleBannerData>() : banners;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        clearCache();
    }

    class ViewHolder{

        public ImageView img;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View cacheView = getCache();

        // The popped reference may already have been cleared, in which case a fresh layout is
        // inflated.
        if(cacheView == null ){

            cacheView = mInflater.inflate(R.layout.banner_content_layout, null);
        }

        if(mBanners.size()!=0){
            ImageView view = (ImageView) cacheView.findViewById(R.id.bannerimg);

            // Example: with 3 banners, position 15001 gives 15001 % 3 = 1, the second banner.
            final CircleBannerData data =
                    mBanners.get(position % mBanners.size());

            Picasso.with(mContext).load(data.getPic()).into(view);

            // The listener is replaced each time a view is reused, so a click reports the data for
            // the page's current position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mClickListener != null){
                        mClickListener.onItemClick(v,data);
                    }
                }
            });

            // The tag is what lets destroyItem locate this view by position.
            cacheView.setTag(position);
            container.addView(cacheView);

        }
        return cacheView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 按位置标签找到页面View,放入缓存后移除
        View view = container.findViewWithTag(position);
        // putCache ignores null, so a view not found by its tag is never cached.
        putCache(view);

        container.removeView(view);
    }

    @Override
    public int getCount() {
        // Combined with the size*3000 start, this lets the pager scroll practically without end in
        // either direction.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    /**
     * 设置缓存
     * @param currentView
     */
    private void putCache(View currentView){
        if(currentView!=null){
            SoftReference<View> reference = new SoftReference<>(currentView);
            mCache.add(reference);
        }
    }

    /**
     * 获取View缓存
     * @return 没有缓存就直接为null
     */
    private View getCache(){
        View result = null;
        if (mCache.size()!=0){
            // The newest entry is popped and removed even if its view was collected, and null is
            // then returned.
            SoftReference<View> cacheRefrence = mCache.get(mCache.size() - 1);
            if(cacheRefrence!=null){
                result = cacheRefrence.get();
                mCache.remove(mCache.size() - 1);
            }
        }
        return result;
    }

    OnWrapItemClickListener mClickListener;

    public void setOnBannerClickListener(OnWrapItemClickListener listener){
        mClickListener = listener;
    }

    private void clearCache(){
        mCache.clear();
    }
}
