/*
 * RelativeLayout panel that inflates a paged face picker and fills its ViewPager with every key
 * from FaceImgLibrary through FacePagerAdapter. A CirclePageIndicator follows the pages. The
 * constructor runs initView, initData and setListener in that order, because setListener needs the
 * adapter that initData creates; loadData does nothing. A tapped key passes from the adapter to
 * whatever mClickListener holds at that moment. Both setOnFaceClickListener overloads replace that
 * field; the one taking OnFaceClickListener wraps it so the key's index is sent too.
 */
package com.elneria.app.dia.commentDialog.element.impl;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elneria.app.R;
import com.elneria.app.dia.commentDialog.FaceImgLibrary;
import com.elneria.app.dia.commentDialog.adapters.FaceGridViewAdapter;
import com.elneria.app.dia.commentDialog.adapters.FacePagerAdapter;
import com.elneria.app.dia.commentDialog.element.IViewOperate;
import com.elneria.app.library.widgets.CirclePageIndicator;

public class FaceElement extends RelativeLayout implements IViewOperate
{
    private CirclePageIndicator indicator;
    private ViewPager mFaceViewPager;
    private FacePagerAdapter mPagerAdapter;
    private View mView;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Read on every tap, so a listener set or replaced after construction still receives faces.
     */
    FaceGridViewAdapter.OnFaceClickListener mClickListener;

    public FaceElement(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        initView();
        initData();
        setListener();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.zeze_fragement_face;
    }

    @Override
    public void initView()
    {
        mView = mInflater.inflate(getLayoutId(), null);
        // Inflated with no parent and then added to fill this layout, so the findViewById calls
        // below search the inflated tree.
        addView(mView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mFaceViewPager = (ViewPager) findViewById(R.id.comment_viewpager_face);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
    }

    @Override
    public void initData()
    {
        mPagerAdapter = new FacePagerAdapter(FaceImgLibrary.getInstance().getAllFaceKeys(), mContext);
        mFaceViewPager.setAdapter(mPagerAdapter);
        indicator.setViewPager(mFaceViewPager);
    }

    @Override
    public void loadData()
    {
    }

    @Override
    public void setListener()
    {
        // Set once and never replaced; it forwards to mClickListener only when one is present.
        mPagerAdapter.setOnFaceClickListener(new FaceGridViewAdapter.OnFaceClickListener()
        {
            @Override
            public void onClickFace(String key)
            {
                if (mClickListener != null)
                {
                    mClickListener.onClickFace(key);
                }
            }
        });
    }

    public void setOnFaceClickListener(FaceGridViewAdapter.OnFaceClickListener mClickListener)
    {
        this.mClickListener = mClickListener;
    }

    /**
     * Told of a tapped face: its index among FaceImgLibrary's keys and its key.
     */
    public interface OnFaceClickListener
    {
        void onSelect(int id, String faceName);
    }

    /**
     * Replaces any listener set by the other overload.
     */
    public void setOnFaceClickListener(final OnFaceClickListener listener)
    {
        this.mClickListener = new FaceGridViewAdapter.OnFaceClickListener()
        {
            @Override
            public void onClickFace(String key)
            {
                // The index comes from indexOf on the full key list, so it is -1 for a key that is
                // not in the list, and each tap searches the list from the start.
                listener.onSelect(FaceImgLibrary.getInstance().getAllFaceKeys().indexOf(key), key);
            }
        };
    }
}
