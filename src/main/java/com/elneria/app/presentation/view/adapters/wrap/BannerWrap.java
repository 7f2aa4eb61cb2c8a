/*
 * Shows the discover page's rotating banner and routes banner taps. createView inflates the banner
 * layout only when no convertView is given and keeps the CustomRotationBannerView in a
 * BannerHolder tag. bindView hands the item's list to that view and attaches a
 * BannerClickListener. The listener picks a destination screen from the tapped banner's type
 * string, then records a banner-click event with the analytics tracker.
 */
package com.elneria.app.presentation.view.adapters.wrap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.widgets.bannerView.CustomRotationBannerView;
import com.elneria.app.library.widgets.bannerView.IRecommendBannerListener;
import com.elneria.app.presentation.model.dto.BaseItemDto;
import com.elneria.app.presentation.model.dto.discover.DiscoverBannerBaseDto;
import com.elneria.app.presentation.model.dto.discover.DiscoverBannerItemDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.view.adapters.wrap.base.BaseWrap;

import java.util.List;

public class BannerWrap extends BaseWrap<BaseItemDto> {
    /**
     * The context given at construction is used for inflating and for every screen launch from a
     * banner tap.
     */
    private Context hostContext;

    public BannerWrap(Context context) {
        this.hostContext = context;
    }

    @Override
    public View createView(BaseItemDto item, int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its holder, so only a null one is inflated.
        if (convertView == null) {
            BannerHolder holder = new BannerHolder();
            convertView = View.inflate(hostContext, R.layout.zeze_discover_banner_item, null);
            holder.bannerView = (CustomRotationBannerView) convertView.findViewById(R.id.recommend_banner_view);
            convertView.setTag(holder);
        } else {
            BannerHolder holder = (BannerHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public void bindView(BaseItemDto item, int position, View view) {
        BannerHolder holder = (BannerHolder) view.getTag();
        // The cast assumes this wrap only receives DiscoverBannerBaseDto items; any other type
        // throws ClassCastException.
        DiscoverBannerBaseDto bean = (DiscoverBannerBaseDto) item;
        holder.bannerView.setData(bean.getList());
        holder.bannerView.setOnBannerClickListener(new BannerClickListener());
    }

    private class BannerHolder {
        CustomRotationBannerView bannerView;
    }

    /**
     * These type strings are matched exactly and case-sensitively against the banner item's type.
     */
    private static final String THREAD_TYPE = "Thread";
    private static final String TAG_TYPE = "Tag";
    private static final String USER_TYPE = "User";
    private static final String FIREND_TYPE = "Firend";
    private static final String WEB_TYPE = "Web";

    private class BannerClickListener implements IRecommendBannerListener {

        @Override
        public void onRecommendClick(List<DiscoverBannerItemDto> recommends) {

        }

        @Override
        public void onBannerClick(DiscoverBannerItemDto bean) {
            // The constant is the receiver of equals, so a null type matches nothing. For Thread,
            // Tag and User the url field carries the id handed to the target screen. An unknown
            // type opens no screen, but the click is still counted below.
            if (THREAD_TYPE.equals(bean.getType())) {
                ActivityUtils.startTopicDetailActivity(hostContext, bean.getUrl(), 0);
            } else if (TAG_TYPE.equals(bean.getType())) {
                ActivityUtils.startTagDetailActivity(hostContext, bean.getUrl(), bean.getName());
            } else if (USER_TYPE.equals(bean.getType())) {
                ActivityUtils.startOtherInfoActivity(hostContext, bean.getUrl(), bean.getName());
            } else if (FIREND_TYPE.equals(bean.getType())) {
                ActivityUtils.startMakeFriendActivity(hostContext);
            } else if(WEB_TYPE.equals(bean.getType())) {
                ActivityUtils.startPublicWebActivity(hostContext, bean.getUrl(), bean.getName());
            }
            // 统计-发现页banner点击次数
            EventTracker.getInstance().trackBannerClick(hostContext);
        }
    }
}
