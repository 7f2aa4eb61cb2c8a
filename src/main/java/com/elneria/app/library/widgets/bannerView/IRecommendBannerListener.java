/*
 * Banner callbacks: the adapter calls onBannerClick with the tapped item, and onRecommendClick
 * receives a list of items.
 */
package com.elneria.app.library.widgets.bannerView;

import com.elneria.app.presentation.model.dto.discover.DiscoverBannerItemDto;

import java.util.List;

public interface IRecommendBannerListener {
	public void onBannerClick(DiscoverBannerItemDto obj);

	public void onRecommendClick(List<DiscoverBannerItemDto> obj);
}
