/*
 * Forwards a face click from a page grid to the pager's listener, which is read at click time, and
 * drops the click when no listener is set.
 */
package com.elneria.app.presentation.view.adapters.face;

class PagerFaceListener implements FacePageAdapter.OnFaceClickListener {
	final FacePagerAdapter pager;

	PagerFaceListener(FacePagerAdapter pager) {
		this.pager = pager;
	}

	@Override
	public void onClickFace(String imgName) {
		if (null == this.pager.listener)
			return;
		this.pager.listener.onClickFace(imgName);
	}
}
