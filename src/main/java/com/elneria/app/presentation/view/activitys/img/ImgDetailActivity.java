/*
 * Full-screen image preview that pages through a list of ImageItem objects passed in the launching
 * Intent. initData reads the list and the tapped item, and showImages builds an
 * ImageDetailAdapter. setupAdapter then clamps the start index and stores currentIndex and
 * totalCount. loadData applies that adapter and index to the ViewPager, so it depends on initData
 * having run first. Page changes update the "n/total" counter and tapping an image closes the
 * screen. Sharing goes through SharePresenter, which also receives activity results, and on
 * destroy the page views are recycled and the image loader's memory cache is cleared.
 */
package com.elneria.app.presentation.view.activitys.img;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elneria.app.R;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.presentation.presenter.img.ImageDetailAdapter;
import com.elneria.app.presentation.presenter.img.ImageItem;
import com.elneria.app.presentation.presenter.img.ImagePagerAdapter;
import com.elneria.app.presentation.presenter.img.ImageRecycler;
import com.elneria.app.presentation.presenter.share.SharePresenter;
import com.elneria.app.presentation.view.activitys.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：ViewPager 实现大图预览
 */
public class ImgDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ImageDetailAdapter.ImageActionListener {

    /**
     * Extra keys: IMG_SOURCES_KEY holds the serializable ArrayList of items and CURRENT_KEY the
     * item to show first.
     */
    public static final String IMG_SOURCES_KEY = "imgsourceskey";
    public static final String CURRENT_KEY = "currentkey";
    // 当前滑动到的是第几个
    private int currentIndex, previousPosition = 0;
    // 总共有多少张照片
    private int totalCount;
    private ViewPager viewPager;
    private ImagePagerAdapter imgAdapter;
    /**
     * Kept so releaseImages can find each page view by its item's primary key.
     */
    private ArrayList<ImageItem> imgSources;
    private TextView pageCountView;
    private TextView pageTotalView;
    private SharePresenter sharePresenter;

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.img_show_viewpager);
        pageCountView = (TextView) findViewById(R.id.pagercount);
        pageTotalView = (TextView) findViewById(R.id.pagertotal);
        setTintEnabled(false);
    }

    @Override
    public void initListeners() {
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void initData() {
        sharePresenter = new SharePresenter(this);
        Bundle bundle = getIntent().getExtras();
        // Both extras are used without checks: getExtras() and the list are dereferenced directly,
        // and size() is called on the list below.
        imgSources = (ArrayList<ImageItem>) bundle.getSerializable(IMG_SOURCES_KEY);
        ImageItem currentItem = (ImageItem) bundle.getSerializable(CURRENT_KEY);
        LogUtils.i("test", imgSources.size() + "");
        // indexOf relies on ImageItem equality; if the current item is not in the list it returns
        // -1, which setupAdapter clamps to 0, so the first image is shown.
        showImages(imgSources, imgSources.indexOf(currentItem));
    }

    @Override
    public void loadData() {
        // Uses the adapter and index prepared by showImages during initData.
        viewPager.setAdapter(imgAdapter);
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_img_layout;
    }

    /**
     * 显示一组图片的预览
     *
     * @param imgItems     ： 图片集合
     * @param currentIndex ：当前显示的索引，起始从0开始
     */
    public void showImages(List<ImageItem> imgItems, int currentIndex) {
        // A null list leaves imgAdapter unset, so the pager gets no adapter in loadData.
        if (imgItems != null) {
            ImageDetailAdapter pagerAdapter = new ImageDetailAdapter(ImgDetailActivity.this, imgItems);
            pagerAdapter.setPageListener(ImgDetailActivity.this);
            setupAdapter(imgItems.size(), currentIndex, pagerAdapter);

        }
    }

    /**
     * Initializes the adapter with the correct current index.
     *
     * @param count        The number of pages.
     * @param currentIndex The index to use as the current index.
     */
    private void setupAdapter(int count, int currentIndex,
                              ImagePagerAdapter adapter) {
        // Clamps the index into 0..count-1: -1 becomes 0, and 7 with count 5 becomes 4. With count
        // 0 the second check gives -1, so the counter reads 0 and /0.
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        if (currentIndex >= count) {
            currentIndex = count - 1;
        }
        this.currentIndex = currentIndex;
        this.totalCount = count;
        updatePageText(this.totalCount, this.currentIndex);
        this.imgAdapter = adapter;
        this.imgAdapter.notifyDataSetChanged();
        imgAdapter.setPageListener(this);
    }

    /**
     * The counter is 1-based: index 2 of 5 shows "3" and "/5".
     */
    private void updatePageText(int totalCount, int currentIndex) {
        pageCountView.setText((currentIndex + 1) + "");
        pageTotalView.setText("/" + totalCount);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // setupPage receives the page being left, not the newly selected one; previousPosition
        // only moves to the new position after this call.
        imgAdapter.setupPage(viewPager, previousPosition);
        previousPosition = position;
        updatePageText(totalCount, position);
    }

    @Override
    public void onImageTap() {
        // A tap on the image closes the preview.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Recycling runs before super.onDestroy, while the ViewPager and its children can still be
        // looked up by tag.
        releaseImages();
        super.onDestroy();
    }

    /**
     * 当页面关闭或销毁的时候，及时回收图片并清空内存缓存。
     */
    private void releaseImages() {
        // The null check sits in the loop condition, so a screen destroyed before initData skips
        // recycling. findViewWithTag returns null for pages the pager no longer holds, and that
        // null is passed to ImageRecycler as is.
        for (int i = 0; (imgSources != null && i < imgSources.size()); i++) {
            View changImgView = viewPager.findViewWithTag(imgSources.get(i).getPrimaryKey());
            ImageRecycler.recycle(changImgView);
        }
        // Clears the image loader's memory cache after the page views are recycled.
        ImageLoader.getInstance().clearMemoryCache();

    }

    @Override
    public void onImageShare(ImageItem imgItem) {
        sharePresenter.showShareView(imgItem.getPath(), imgItem.getThumbnailPath(), imgItem.getPrimaryKey(), imgItem.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to SharePresenter so the share flow started in onImageShare
        // can process it.
        sharePresenter.operateActivityResult(requestCode, resultCode, data);
    }

}
