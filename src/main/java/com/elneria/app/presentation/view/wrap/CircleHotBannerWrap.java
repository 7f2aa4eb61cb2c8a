/*
 * Binds a row holding a rotating banner widget: createView stores the banner in a Tag, and
 * updateView passes it the list from a CircleBannerList along with the inherited click listener.
 */
package com.elneria.app.presentation.view.wrap;

import android.view.View;
import android.view.ViewGroup;

import com.elneria.app.R;
import com.elneria.app.presentation.model.dto.circle.CircleBannerList;
import com.elneria.app.presentation.view.widgets.banner.CustomRotationBannerView;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.ui.Strong_BaseBean;

public class CircleHotBannerWrap extends Base_ViewObtain<Strong_BaseBean>{

    public CircleHotBannerWrap(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Strong_BaseBean data, int position, View contentView, ViewGroup parent) {
        View view = getView(R.layout.wrap_banner_circle);
        Tag tag = new Tag();
        tag.bannerView = (CustomRotationBannerView) view.findViewById(R.id.circle_banner);
        view.setTag(tag);
        return view;
    }

    @Override
    public void updateView(Strong_BaseBean data, int position, View view) {
        Tag tag = (Tag) view.getTag();
        if(data instanceof CircleBannerList){
            CircleBannerList bannerList = (CircleBannerList) data;
            // Other bean types leave the banner as it is. Both the data and the listener are set
            // again on each bind, because the row view may be reused.
            tag.bannerView.setData(bannerList.getBannerList());
            tag.bannerView.setOnBannerClickListener(mClickListener);
        }
    }


    private class Tag{
        /**
         * The only view this row needs, cached so that updateView skips findViewById.
         */
        CustomRotationBannerView bannerView;
    }
}
