/*
 * Creates home-screen shortcuts for a group. createLuncher loads the group image with Universal
 * Image Loader; when loading completes, the image is scaled to 200 by 200 and sent in an
 * INSTALL_SHORTCUT broadcast whose target intent carries the group name and id. The anonymous
 * listener forwards each callback to this class's own listener methods, restoring its bean into
 * mLuncherBean before completion. deleteShortCut sends an UNINSTALL_SHORTCUT broadcast built from
 * the same mLuncherBean fields, so it must follow a createLuncher call that got past the empty-URI
 * check.
 */
package com.elneria.app.dia.luncher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;

import com.braletor.app.commont.ImageConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elneria.app.R;
import com.elneria.app.dia.compress.ImgCompressCore;

import org.elrivex.mini.utils.ToastUtil;

public class LuncherManager implements ImageLoadingListener {
	/**
	 * Edge length in pixels of the shortcut icon, passed to zoomImg for both width and height.
	 */
	private final int LUNCHERW = 200;
	private Context         mContext;
	private ImgCompressCore mCompressCore;

	private boolean isStartCreate    = false;
	private LuncherBean mLuncherBean = null;

	public LuncherManager(Context mContext) {
		this.mContext = mContext;
		mCompressCore = new ImgCompressCore();
	}

	public void createLuncher(String url,String imgUri,String name,String fid) {
		// Without an image URI nothing is loaded and mLuncherBean keeps its previous value.
		if(TextUtils.isEmpty(imgUri)){
			ToastUtil.showToast("该圈子没有加载出图片");
			return;
		}
		// Kept in a field because onLoadingComplete builds the shortcut from it; each load
		// restores its own bean into the field before completing.
		mLuncherBean = new LuncherBean();
		mLuncherBean.setFid(fid);
		mLuncherBean.setName(name);
		mLuncherBean.setUri(imgUri);
		final LuncherBean bean = mLuncherBean;
		ImageLoader.getInstance().loadImage(imgUri,
				ImageConfig.zz_img_show, new ImageLoadingListener() {
					@Override public void onLoadingStarted(String imageUri, View view) {
						LuncherManager.this.onLoadingStarted(imageUri, view);
					}

					@Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						LuncherManager.this.onLoadingFailed(imageUri, view, failReason);
					}

					@Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						mLuncherBean = bean;
						LuncherManager.this.onLoadingComplete(imageUri, view, loadedImage);
					}

					@Override public void onLoadingCancelled(String imageUri, View view) {
						LuncherManager.this.onLoadingCancelled(imageUri, view);
					}
				});
	}

	/**
	 * 创建快捷方式
	 */
	private void createOrDeleteShortCut(LuncherBean bean,Bitmap bitmap,boolean isDel){
		Intent	installIntent ;
		// Only the action differs between install and uninstall; the extras below are built the
		// same way for both.
		if(isDel){
			installIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");

		}else {
			installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

		}
		// Asks the launcher not to add a second shortcut with the same name and target.
		installIntent.putExtra("duplicate", false);

		Intent contentIntent = new Intent("com.elneria.app.action.nomalactivity.action");
		contentIntent.putExtra("zz_quanzi_name",bean.getName());
		contentIntent.putExtra("zz_news_id",bean.getFid());
		contentIntent.putExtra("zz_sub_type",2);
		// NEW_TASK is needed because the launcher starts this intent from outside any of this
		// app's activities.
		contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, bean.getName());
		installIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON,bitmap);
		installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, contentIntent);
		mContext.sendBroadcast(installIntent);

	}


	/**
	 * 删除快捷方式: the one that createLuncher made last, named and aimed as it was made.
	 */
	public void deleteShortCut(Context privateContext){
		Intent mIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		Intent nIntent = new Intent("com.elneria.app.action.nomalactivity.action");

		// These extras mirror createOrDeleteShortCut so the uninstall request describes the same
		// shortcut; mLuncherBean stays null until createLuncher has run with a non-empty image
		// URI.
		nIntent.putExtra("zz_quanzi_name",mLuncherBean.getName());
		nIntent.putExtra("zz_news_id",mLuncherBean.getFid());
		nIntent.putExtra("zz_sub_type",2);
		nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mLuncherBean.getName());
		mIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, nIntent);
		//发送删除指定快捷方式的广播
		privateContext.sendBroadcast(mIntent);
	}

	@Override public void onLoadingStarted(String imageUri, View view) {
		isStartCreate = true;
	}

	@Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap falls back to the app's launcher icon, which is used unscaled.
		if(loadedImage!=null){
			createOrDeleteShortCut(mLuncherBean, zoomImg(loadedImage, LUNCHERW, LUNCHERW),false);
		}else {
			createOrDeleteShortCut(mLuncherBean, BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.ic_launcher), false);
		}
		// The toast follows the broadcast directly; sendBroadcast returns no result, so the toast
		// does not confirm that the launcher added the shortcut.
		ToastUtil.showToast("快捷方式创建成功");
	}

	@Override public void onLoadingCancelled(String imageUri, View view) {

	}

	public  static Bitmap zoomImg(Bitmap bm, int newWidth ,int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}
}
