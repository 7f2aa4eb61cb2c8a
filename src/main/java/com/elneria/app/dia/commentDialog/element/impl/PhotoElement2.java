/*
 * Shows the picked and camera photos of a comment dialog as a one-row grid that scrolls sideways,
 * with a line of text giving how many are chosen and how many of the ten slots are left. Photos
 * come in three ways: the setPathsData overloads, a NotifyObserver entry under PHOLOACTION, and
 * the camera callback of the NativeCameraController shared by the Activity. Each change goes
 * through notifyBottomUpdate, which copies the adapter's list into the static current_select_count
 * and current_select_paths, rewrites the text and resizes the grid. The context must be an
 * Activity, because the camera controller is fetched with a cast. Both hooks are released when the
 * view is detached.
 */
package com.elneria.app.dia.commentDialog.element.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.elneria.app.dia.commentDialog.NotifyObserver;
import com.elneria.app.dia.commentDialog.adapters.PhotoAdapter;
import com.elneria.app.dia.commentDialog.adapters.SendTopicPhotoAdapter;
import com.elneria.app.dia.commentDialog.element.IViewOperate;
import com.elneria.app.dia.commentDialog.nativiepic.NativeCameraController;
import com.elneria.app.dia.MActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Setup runs in the constructor in a set order: views, then adapter and data, then listeners.
 * setListener needs mAdapter, which initData creates.
 */
public class PhotoElement2 extends RelativeLayout implements IViewOperate {

	private GridView mGridView;

	private LayoutInflater mInflater;
	Context mContext;

	private TextView mBottomContent;

	private static final String PHOLOACTION = "pholoaction";

	NativeCameraController.OnCameraDataGetterListener mCameraGetterlistener;

	private float mDp;

	HorizontalScrollView mScrollview;
	SendTopicPhotoAdapter mAdapter;

	public PhotoElement2(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		mContext = context;

		initView();
		initData();
		setListener();
	}

	@Override
	public void initView() {

		// The layout is inflated without a parent and then added to this view, so it fills the
		// width and wraps its height.
		View mLayout = this.mInflater.inflate(getLayoutId(), null);
		addView(mLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		mScrollview = (HorizontalScrollView) mLayout.findViewById(R.id.dialog_photo_srcollview);
		mGridView = (GridView) mLayout.findViewById(R.id.noScrollgridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		mBottomContent = (TextView) mLayout.findViewById(R.id.bottom_content);
	}

	@Override
	public void initData() {

		mDp = mContext.getResources().getDimension(R.dimen.dimen_gridview_dp);
		// The adapter starts with no photos, so the first grid has a single column.
		mAdapter = new SendTopicPhotoAdapter(null, mContext, mGridView);
		mGridView.setAdapter(mAdapter);
		initGridView();
		notifyBottomUpdate();
	}

	/**
	 * 动态设置
	 */
	private void initGridView() {
		// Each column is 11 × mDp wide, and there is one column more than there are photos. With
		// mDp = 8 px and 3 photos this gives 88 px per column, 4 columns and a grid 352 px wide.
		int width = (int) (11 * mDp);
		mGridView.setColumnWidth(width);
		mGridView.setStretchMode(GridView.NO_STRETCH);
		mGridView.setNumColumns(mAdapter.getPhotos().size() + 1);
		ViewGroup.LayoutParams params = mGridView.getLayoutParams();
		params.width = width * (mAdapter.getPhotos().size() + 1);
		mGridView.setLayoutParams(params);

		// The scroll target is the full grid width. HorizontalScrollView clamps scrollTo to its
		// largest offset, so the row shows its right end.
		final int scrollWidth = params.width;

		mScrollview.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				mScrollview.scrollTo(scrollWidth, 0);
				mScrollview.getViewTreeObserver().removeOnPreDrawListener(this);
				// The listener removes itself, so the scroll happens on one frame only. Returning
				// false skips that frame's draw, which then happens with the new offset.
				return false;
			}
		});
	}

	/**
	 * Static, so these mirror the last instance that called notifyBottomUpdate. They are cleared
	 * and refilled from the adapter on each update.
	 */
	public static List<String> current_select_paths = new ArrayList<String>();

	public void setPathsData(List<String> file_paths) {

		if (file_paths == null)
			return;

		// At ten photos the call is ignored and no message is shown.
		if (mAdapter.getPhotos().size() == 10)
			return;

		mAdapter.addPhotos2(file_paths);
		notifyBottomUpdate();
	}

	public void setPathsData(String path) {
		if (path == null)
			return;

		if (mAdapter.getPhotos().size() == 10)
			return;

		mAdapter.addPhoto(path);
		mAdapter.notifyDataSetChanged();
		notifyBottomUpdate();
	}

	public static int current_select_count = 0;

	final void notifyBottomUpdate() {

		current_select_count = mAdapter.getPhotos().size();

		current_select_paths.clear();
		current_select_paths.addAll(mAdapter.getPhotos());

		// The text is formatted with the count and with ten minus the count. With 3 photos that is
		// 3 and 7.
		mBottomContent.setText(mContext.getResources().getString(R.string.photo_select_has_lack, current_select_count, 10 - current_select_count));

		initGridView();
	}

	@Override
	public void setListener() {

		registDataListener();

		mAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, boolean isAdd) {

				if (isAdd) {
					// The adapter reports isAdd for its add cell; that cell opens the folder
					// picker, not the camera.
					MActivityUtils.startNativeFolderActivity(mContext);
				} else {
					mAdapter.deletePhoto(position);
					notifyBottomUpdate();
				}
			}
		});

		// The controller is one shared object, and this replaces any listener set before.
		// onDetachedFromWindow clears it again.
		NativeCameraController.getController((Activity) mContext).setOnCameraDataGetterListener(new NativeCameraController.OnCameraDataGetterListener() {
			@Override
			public void onGetPhone(String path) {
				// The outer listener hears of every camera photo, even one the full grid is about
				// to turn away.
				if (mCameraGetterlistener != null) {
					mCameraGetterlistener.onGetPhone(path);
				}

				if (mAdapter.getPhotos().size() == 10) {
					Toast.makeText(mContext, mContext.getResources().getString(R.string.photo_select_more_), Toast.LENGTH_SHORT).show();
					return;
				}

				mAdapter.addPhoto(path);
				mAdapter.notifyDataSetChanged();
				notifyBottomUpdate();
				if (mCameraDataComeListener != null) {
					// The index is that of the photo just added, since addPhoto appends. The
					// listener gets a copy of the list, so changing it does not touch the adapter.
					mCameraDataComeListener.onCameraDataCome(mAdapter.getPhotos().size() - 1, path, PHOLOACTION, new ArrayList<String>(mAdapter.getPhotos()));
				}
			}
		});

	}

	/**
	 * This overload takes the camera listener type and stores it in mCameraGetterlistener. The
	 * overload below stores the OnCameraDataComeListener.
	 */
	public void setOnCameraDataComeListener(NativeCameraController.OnCameraDataGetterListener listener) {
		mCameraGetterlistener = listener;
	}

	/**
	 * Told of a camera photo once it is in the grid: its index, its path, the source (PHOLOACTION)
	 * and all paths of the grid.
	 */
	public interface OnCameraDataComeListener {
		void onCameraDataCome(int index, String path, String type, List<String> pathsDaData);
	}

	OnCameraDataComeListener mCameraDataComeListener;

	public void setOnCameraDataComeListener(OnCameraDataComeListener listener) {
		mCameraDataComeListener = listener;
	}

	@Override
	public void loadData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.zeze_fragement_photo2;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Undoes both registrations from setListener, so neither the observer nor the shared
		// controller calls back into a detached view.
		NotifyObserver.getInstance().unRegistObserver(PHOLOACTION);
		NativeCameraController.getController((Activity) mContext).setOnCameraDataGetterListener(null);
	}

	private void registDataListener() {

		NotifyObserver.getInstance().registObserver(PHOLOACTION, new NotifyObserver.OnClickCancelOrFinishObserver() {

			@Override
			public void onFinish(List<String> mSelectedImgUrl) {
				if (mAdapter != null) {
					// Picks from the folder screen come back through NotifyObserver under the
					// PHOLOACTION key. Unlike the camera path, this path does not check the
					// ten-photo limit.
					mAdapter.addPhotos2(mSelectedImgUrl);
					notifyBottomUpdate();
				}
			}

			@Override
			public void onCancel() {
			}
		});

	}

}
