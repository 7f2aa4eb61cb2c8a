/*
 * Horizontal strip of photo thumbnails for the comment dialog, built from a GridView inside a
 * HorizontalScrollView with one extra cell for adding photos, plus a footer line showing counts.
 * Photos come from the path setters, the system camera callback and the image picker opened from
 * the add cell, and are removed by tapping a thumbnail. Each change goes through
 * notifyBottomUpdate. It copies the adapter's list into static fields, rewrites the footer and
 * resizes the grid. The static fields are shared by every instance, so they hold the selection of
 * whichever instance changed last.
 */
package com.elneria.app.presentation.presenter.commit.element;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.presenter.imageloader.SystemCameraHelper;
import com.elneria.app.presentation.view.adapters.face.PhotoGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *      <br/> 聊天发表界面图片展示界面
 *      <br/> 聊天发表界面中用于图片的管理展示
 * </pre>
 */
public class PhotoElement2 extends RelativeLayout implements IViewOperate{
    private static final String PHOLOACTION = "pholoaction";

    Context mContext;
    private LayoutInflater mInflater;
    private GridView mGridView;
    HorizontalScrollView mScrollview;
    PhotoGridAdapter mAdapter;
    private TextView mBottomContent;
    SystemCameraHelper.PhotoCallback mCameraGetterlistener;

    /** 当前选中的照片个数*/
    public static int mPhoto_current_select_count = 0;

    /**
     * Static copy of the adapter's photo list, rebuilt by notifyBottomUpdate and passed to the
     * image picker as the current selection.
     */
    public static ArrayList<String> mPhoto_current_select_paths = new ArrayList<String>();
    /** 最大数量*/
    private final int maxCount = 5;
    /** dp到px的进行数值转换*/
    private float mDp;
    /**
     * 构造方法
     * @param context
     * @param attrs
     */
    public PhotoElement2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        initView();
        initData();
        setListener();
    }

    /**
     * 初始化View操作
     */
    @Override
    public void initView() {
        View root = mInflater.inflate(getLayoutId(), null);
        addView(root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mScrollview = (HorizontalScrollView)root.findViewById(R.id.dialog_photo_srcollview);
        mGridView = (GridView) root.findViewById(R.id.noScrollgridview);
        // A transparent selector hides the grid's pressed and selected highlight.
        mGridView.setSelector(new ColorDrawable(0));
        mBottomContent = (TextView)root.findViewById(R.id.bottom_content);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // getDimension returns the dimension already converted to pixels, and the grid's cell size
        // is derived from it.
        mDp = mContext.getResources().getDimension(R.dimen.dimen_gridview_dp);
        mAdapter = new PhotoGridAdapter(null,mContext,mGridView);
        mGridView.setAdapter(mAdapter);
        initGridView();
        notifyBottomUpdate();
    }

    /**
     * 初始化GridView的显示
     */
    private void initGridView(){
        // Each column is 11 units of mDp wide. For example, if the dimension resolves to 8px, a
        // column is 88px.
        mGridView.setColumnWidth(( int ) ( 11 * mDp ));
        mGridView.setStretchMode(GridView.NO_STRETCH);
        // One column per photo plus the add cell, so the photos and the add cell sit in a single
        // row.
        mGridView.setNumColumns(mAdapter.getPhotos().size()+1);
        ViewGroup.LayoutParams p = mGridView.getLayoutParams();
        // Width matches the column count. For example, with 3 photos and 88px columns the grid is
        // 4 × 88 = 352px, which lets the scroll view scroll it sideways.
        final int width =  (int) ((mAdapter.getPhotos().size() +1 )*( int ) ( 11 * mDp ));
        p.width = width;
        mGridView.setLayoutParams(p);
        // Once layout is done the strip scrolls to its right end, where the scroll view clamps the
        // target. Removing the listener makes this run once per call. Returning false cancels that
        // frame so the next one draws at the new position.
        mScrollview.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mScrollview.scrollTo(width, 0);
                        mScrollview.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        return false;
                    }
                });
    }

    /**
     * 设置图片路径数据
     * @param paths
     */
    public void setPathsData(List<String> paths){
        // A null list is ignored; otherwise the adapter's photos are replaced and the strip
        // refreshed.
        if(null == paths || mAdapter.getPhotos().size() == (maxCount * 2))
            return;
        mAdapter.setPhotos(paths);
        notifyBottomUpdate();
    }

    /**
     * 添加单张图片路径
     * @param path
     */
    public void setPathsData(String path){
        // A single photo is dropped when the path is null or the strip already holds maxCount
        // photos.
        if(null == path || mAdapter.getPhotos().size() >= maxCount)
            return;
        mAdapter.addPhoto(path);
        mAdapter.notifyDataSetChanged();
        notifyBottomUpdate();
    }


    /**
     * Notify 尾栏的更新
     */
    final void notifyBottomUpdate(){
        // The footer gets the selected count and the number left. For example, 2 photos gives the
        // arguments 2 and 3.
        mPhoto_current_select_count =mAdapter.getPhotos().size();
        mPhoto_current_select_paths.clear();
        mPhoto_current_select_paths.addAll(mAdapter.getPhotos());
        mBottomContent.setText(mContext.getResources().getString(R.string.photo_select_has_lack, new Object[]{mPhoto_current_select_count, maxCount - mPhoto_current_select_count}));
        // The grid is resized last so its column count and width follow the updated photo count.
        initGridView();
    }

    /**
     * 设置点击监听
     */
    @Override
    public void setListener() {
        registDataListener();
        mAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean add) {
                // Tapping the add cell opens the local image picker with the current selection and
                // the limit of 5; tapping a thumbnail removes it.
                if(add){
                    ActivityUtils.startLocalImgActivityForResult((Activity)mContext,mPhoto_current_select_paths,maxCount);
                }else{
                    mAdapter.removePhotoAt(position);
                    notifyBottomUpdate();
                }
            }
        });
        SystemCameraHelper.getInstance((Activity)mContext).setPhotoCallback(new SystemCameraHelper.PhotoCallback() {
            @Override
            public void onGetPhone(String data) {
                // The outer camera listener is called before the limit check, so it sees every
                // camera photo, including one the full strip then drops.
                if(null != mCameraGetterlistener){
                    mCameraGetterlistener.onGetPhone(data);
                }
                if(mAdapter.getPhotos().size() == maxCount){
                    return;
                }else{
                    mAdapter.addPhoto(data);
                    mAdapter.notifyDataSetChanged();
                    notifyBottomUpdate();
                }
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {

    }

    /**
     * 设置图片
     * @param paths
     */
    public void setLocalImgs(ArrayList<String> paths){
        // At the limit a toast is shown and the new list is ignored; below it a non-null list
        // replaces the adapter's photos.
        if(mAdapter.getPhotos().size() == maxCount){
            Toast.makeText(mContext, mContext.getResources().getString(R.string.photo_select_more_),5).show();
        }else {
            if(null == paths){
                return;
            }else {
                mAdapter.setPhotos(paths);
                this.notifyBottomUpdate();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zeze_fragement_photo2;
    }

    /**
     * 设置照相回调
     * @param listener
     */
    public void setOnCameraDataComeListener(SystemCameraHelper.PhotoCallback listener){
        this.mCameraGetterlistener = listener;
    }
    /**
     * 注册数据监听
     */
    private void registDataListener(){
    }
    /**
     * 解除绑定
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the camera helper tied to the hosting activity when this view leaves the
        // window.
        SystemCameraHelper.getInstance((Activity)mContext).release();
    }

    /**
     * Reports a tapped grid cell; isAdd is true for the add cell and false for a photo, whose
     * position is then removed.
     */
    public interface OnItemClickListener{
        /**
         * 点击选择数据
         */
        public void onItemClick(int position,boolean isAdd);
    }
}
