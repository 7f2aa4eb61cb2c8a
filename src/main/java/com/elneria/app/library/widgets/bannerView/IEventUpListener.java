/*
 * Single-method callback, onUp, for signalling that a banner touch has ended.
 */
package com.elneria.app.library.widgets.bannerView;

/*
 *广告图Ontouch更新的接口
 */
public interface IEventUpListener {
	public void onUp();
}
