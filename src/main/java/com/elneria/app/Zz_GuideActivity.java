package com.elneria.app;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.elneria.app.dia.commentDialog.element.ABaseActivity;
import com.elneria.app.dia.guide.GuidePagerAdapter;
import com.elneria.app.dia.guide.GuidePresenter;

/**
 * 向导页面: the three guide pages built by GuidePresenter; the enter button on the last page opens
 * the main screen and closes the guide (without the sub-page exit transition, see ABaseActivity).
 */
public class Zz_GuideActivity extends ABaseActivity {

	private ViewPager guidePager;
	private View indicator;
	private GuidePresenter guidePresenter;

	@Override
	public int getLayoutId() {
		return R.layout.zeze_guidance_layout;
	}

	@Override
	public void initView() {
		guidePager = (ViewPager) findViewById(R.id.zz_guidance_pager);
		indicator = findViewById(R.id.guidance_indicator);
	}

	@Override
	public void initData() {
		guidePresenter = new GuidePresenter(this);
		guidePager.setAdapter(new GuidePagerAdapter(this, guidePresenter));
	}

	@Override
	public void loadData() {
		guidePager.setCurrentItem(0);
	}

	@Override
	public void setListener() {
		// The guide pages carry their own art, so the page dots of the newer guide stay hidden.
		indicator.setVisibility(View.GONE);
	}
}
