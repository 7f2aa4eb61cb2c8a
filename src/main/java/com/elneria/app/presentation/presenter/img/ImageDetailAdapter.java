/*
 * Pages a list of ImageItem entries full-screen in a ViewPager, one page per entry.
 * instantiateItem takes a page from ViewRecycler or inflates one, then adds a fresh WebView. It
 * loads either a local file through Picasso or the remote primary key through ImageLoader.
 * ImageLoadListener and WallpaperLoadCallback then choose between the zoomable photoView and
 * loadGifView, which renders the URL in the WebView. Clicks and WebView single taps reach
 * imageActionListener through the doubleTapped flag and handler shared with ImageGestureListener
 * and SingleTapHandler. The save, wallpaper and share buttons call back into downloadImage,
 * loadAndSetWallpaper and onImageShare.
 */
package com.elneria.app.presentation.presenter.img;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.BitmapUtil;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.widgets.TouchImageView;
import com.elneria.app.presentation.presenter.imageloader.SystemCameraHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;

@SuppressLint("NewApi")
public class ImageDetailAdapter extends ImagePagerAdapter implements View.OnClickListener, View.OnTouchListener {
	private LayoutInflater inflater;

	private Context context;
	/**
	 * This is the list the caller passed, not a copy, so addItem also changes the caller's list;
	 * ShareClickListener reads it by position at click time.
	 */
	List<ImageItem> entries;
	/**
	 * obtain() yields null when the pool is empty or the soft reference was cleared, and
	 * instantiateItem then inflates a new page.
	 */
	private ViewRecycler viewPool;
	private ImageFileUtil viewStateHelper;

	/**
	 * Used only by checkAndShow, whose answer decides between the WebView and the photoView.
	 */
	WebImageLoader webImageLoader;
	/**
	 * Page views are tagged with these prefixes plus the position, e.g. page 3 gives "scale3" and
	 * "webv3", so setupPage and destroyItem can find them with findViewWithTag.
	 */
	private String scaleTag = "scale";
	private String webViewTag = "webv";
	/**
	 * One detector is shared by all pages and replaced on every bindListeners call, so every
	 * WebView's touches feed the detector created for the most recently bound page.
	 */
	private GestureDetector gestureDetector;
	/**
	 * Set by ImageGestureListener on a double tap and read by SingleTapHandler once the double-tap
	 * timeout has passed; true suppresses the single-tap callback.
	 */
	boolean doubleTapped = false;
	Handler handler = new SingleTapHandler(this);

	/**
	 * Null until setPageListener is called; every use checks for null, so taps and share do
	 * nothing before then.
	 */
	ImageActionListener imageActionListener;

	public ImageDetailAdapter(Context c, List<ImageItem> entries) {
		this.context = c;
		inflater = LayoutInflater.from(context);
		viewPool = new ViewRecycler();
		this.viewStateHelper = new ImageFileUtil();
		this.webImageLoader = new WebImageLoader(c);
		// A null list becomes an empty one, so getCount returns 0 and addItem can append.
		if (entries == null) {
			entries = new ArrayList<ImageItem>();
		}
		this.entries = entries;
	}

	/** 添加相册项 */
	public void addItem(final ImageItem item) {
		this.entries.add(item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = (View) viewPool.obtain();
		ImageHolder holder;

		// Only a freshly inflated page looks up its children; the holder is stored as the view's
		// tag so a recycled page reuses it.
		if (itemView == null) {
			holder = new ImageHolder();
			itemView = inflater.inflate(R.layout.view_img_detail, null);
			holder.imageContainer = (RelativeLayout) itemView.findViewById(R.id.img_container);
			holder.innerContent = (RelativeLayout) itemView.findViewById(R.id.inner_content);
			holder.bottomBar = (LinearLayout) itemView.findViewById(R.id.photo_operate_bottom_container);
			holder.thumbnail = (ImageView) itemView.findViewById(R.id.smail_img);
			holder.photoView = (TouchImageView) itemView.findViewById(R.id.sina_news_web_imgs_jpg);
			holder.photoView.setMaxZoom(4f);
			holder.bigContainer = (RelativeLayout) itemView.findViewById(R.id.bigview_container);
			holder.wallpaperButton = (TextView) itemView.findViewById(R.id.set_wallpaper);
			holder.downloadButton = itemView.findViewById(R.id.sina_news_web_imgs_down);
			holder.shareButton = itemView.findViewById(R.id.imgs_share);
			holder.loadingView = (LinearLayout) itemView.findViewById(R.id.black_loading);
			itemView.setTag(holder);
			// The Integer position tag lets destroyItem find this container and remove its parent;
			// both branches reset the tags because a recycled page still carries its old position.
			holder.imageContainer.setTag(position);
			holder.photoView.setTag(scaleTag + position);
		} else {
			holder = (ImageHolder) itemView.getTag();
		    holder.imageContainer.setTag(position);
		    holder.photoView.setTag(scaleTag + position);
		}
		// A new WebView is added on every instantiation, recycled page or not, and destroyed again
		// in destroyItem.
		setupWebView(holder, position);
		// Clears the previous image so a recycled page shows nothing until bindItemContent sets a
		// thumbnail.
		holder.thumbnail.setImageDrawable(null);
		// Content is bound before listeners; bindListeners reads the same entries position, which
		// must exist.
		bindItemContent(position, holder);
		bindListeners(holder, position);
		container.addView(itemView);
		return itemView;
	}

	private void setupWebView(ImageHolder holder, int position) {
		WebView webView = new WebView(context.getApplicationContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		holder.webView = webView;
		holder.webView.setBackgroundColor(Color.BLACK);
		holder.webView.setVisibility(View.INVISIBLE);
		holder.webView.setTag(webViewTag + position);
		holder.bigContainer.addView(webView, params);
		WebSettings set = webView.getSettings();
		// A wide viewport plus overview mode make the loaded page fit the WebView's width.
		set.setUseWideViewPort(true);
		set.setLoadWithOverviewMode(true);
		set.setBuiltInZoomControls(false);
		set.setSupportZoom(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// setDisplayZoomControls exists from API 11; older platforms hide the zoom buttons through
		// reflection instead.
		if (Build.VERSION.SDK_INT >= 11) {
			set.setDisplayZoomControls(false);
		} else {
			disableZoomButtons(webView);
		}
	}

	private void disableZoomButtons(WebView webView) {
		Method m;
		try {
			// Looks the method up by name; any failure, including its absence, is only printed and
			// the controls stay as they were.
			m = webView.getClass().getMethod("getZoomButtonsController");
			ZoomButtonsController zoomController = (ZoomButtonsController) m.invoke(webView);
			zoomController.getZoomControls().setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindListeners(ImageHolder holder, int position) {
		holder.innerContent.setOnClickListener(this);
		holder.photoView.setOnClickListener(this);
		holder.loadingView.setOnClickListener(this);
		holder.webView.setOnTouchListener(this);
		// Recreated on every bind; ImageGestureListener writes into this adapter's doubleTapped
		// flag and handler.
		gestureDetector = new GestureDetector(context, new ImageGestureListener(this));
		// Wallpaper and save capture the full-image primary key now, while share keeps the
		// position and reads the entry when clicked.
		final String imagePath = entries.get(position).getPrimaryKey();
		holder.wallpaperButton.setOnClickListener(new WallpaperClickListener(this, imagePath));
		holder.downloadButton.setOnClickListener(new SaveClickListener(this, imagePath));
		holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
	}

	/**
	 * Works only when the primary image is already in ImageLoader's disk cache; the file is
	 * decoded at full size, and an IOException or OutOfMemoryError shows a failure toast instead
	 * of propagating.
	 */
	protected void setWallpaper(String imagePath) {
		String cachedPath = getCachedPath(imagePath);
		if (!TextUtils.isEmpty(cachedPath)) {
			WallpaperManager manager = WallpaperManager.getInstance(this.context);
			Bitmap wallpaperBp = BitmapFactory.decodeFile(cachedPath);
			try {
				manager.setBitmap(wallpaperBp);
				ToastUtils.showShortToast(context, "设置壁纸成功");
			} catch (IOException e) {
				e.printStackTrace();
				ToastUtils.showShortToast(context, "设置壁纸失败");
			} catch (OutOfMemoryError error) {
				ToastUtils.showShortToast(context, "设置壁纸失败");
			}
		} else {
			ToastUtils.showShortToast(context, "文件下载失败，请重试");
		}
	}

	@Override
	public void setupPage(ViewPager container, int position) {
		View child = container.findViewWithTag(scaleTag + position);
		if (child == null)
			return;
	}

	private void bindItemContent(int position, ImageHolder holder) {
		// isSelected marks an entry whose secondary key is a local file; for other entries the
		// cached secondary key supplies the thumbnail and the primary key the full image.
		ImageItem entry = entries.get(position);
		// Both photoView and WebView start hidden; whichever load path completes makes one of them
		// visible.
		hideViews(holder);
		// 如果是本地图片
		if (entry.isSelected()) {
			loadLocalImage(entry, holder);
		} else {
			holder.photoView.setScaleType(ScaleType.FIT_CENTER);
			String cachedPath = this.getCachedPath(entry.getSecondaryKey());
			// Remote pages show the loading overlay and hide the bottom bar until
			// ImageWebViewClient or WallpaperLoadCallback finishes.
			holder.loadingView.setVisibility(View.VISIBLE);
			holder.bottomBar.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(cachedPath)) {
				holder.thumbnail.setVisibility(View.VISIBLE);
				// compressBitmap returns null on OutOfMemoryError, which leaves the thumbnail
				// empty while the full image still loads.
				holder.thumbnail.setImageBitmap(compressBitmap(cachedPath));
				loadImage(position, holder);
			} else {
				holder.thumbnail.setVisibility(View.GONE);

				loadImage(position, holder);
			}
		}
	}

	/**
	 * Requires the context to be an Activity for the screen size; Picasso scales the file to the
	 * screen's width and height with centerCrop and shows a placeholder meanwhile.
	 */
	private void loadLocalImage(ImageItem entry, ImageHolder holder) {
		holder.photoView.setVisibility(View.VISIBLE);
		holder.photoView.setScaleType(ScaleType.CENTER_INSIDE);
		int screenWidth[] = DeviceUtil.getScreenWidthAndHeight((Activity) context);
		Picasso.with(context).load(new File(entry.getSecondaryKey())).placeholder(R.drawable.zeze_head_bg)
				.resize(screenWidth[0], screenWidth[1]).centerCrop().into(holder.photoView);
	}

	/**
	 * Returns the image height scaled to the screen width, e.g. a 1080-wide screen and an 800x1600
	 * image give 1080 * 2.0 = 2160.
	 */
	private int scaledWidth(int width, int height) {
		int screenWidth[] = DeviceUtil.getScreenWidthAndHeight((Activity) context);
		return (int) (screenWidth[0] * (height / (width * 1.0)));
	}
	
	/**
	 * Decides by the last three characters of the primary key, ignoring case, so a URL ending in
	 * "GIF" skips ImageLoader and goes straight to the WebView. Other URLs load with no target
	 * view, and ImageLoadListener decides how to show the result.
	 */
	private void loadImage(int position, final ImageHolder holder) {
		ImageItem entry = entries.get(position);
		String url = entry.getPrimaryKey();
		if(!TextUtils.isEmpty(url)){
			String extention = url.subSequence(url.length() - 3,url.length()).toString(); 
			if(!TextUtils.isEmpty(extention) && extention.equalsIgnoreCase("gif")){
				loadGifView(holder,url);
				return;
			}
		}
		// Replaces the scaleTag-based tag set in instantiateItem with the URL.
		holder.photoView.setTag(url);
		ImageLoader.getInstance().loadImage(entry.getPrimaryKey(), null, ImageRecycler.displayOptions, new ImageLoadListener(this,holder)	, new ImageProgressListener(this));
	}

	private void hideViews(ImageHolder holder) {
		holder.photoView.setVisibility(View.GONE);
		holder.webView.setVisibility(View.GONE);
	}

	/**
	 * Heights above 5000 pixels, as reported by ImageRecycler.getImageSize, count as large: a
	 * 1080x6000 image goes to the WebView, and a 1080x5000 one does not.
	 */
	private boolean isLargeImage(String filePath) {
		ImageDimensions size = ImageRecycler.getImageSize(filePath);
		return size.height > 5000;
	}

	/**
	 * primaryPath is the disk-cache file and primaryKey the remote URL; large images render the
	 * URL in the WebView, and others let webImageLoader.checkFile pick the view.
	 */
	final void checkAndShow(String primaryPath, ImageHolder holder, String primaryKey) {
		 if(isLargeImage(primaryPath)){
			 loadGifView(holder, primaryKey);
		 }else{
			 webImageLoader.checkFile(primaryPath, new WallpaperLoadCallback(this, holder, primaryKey, primaryPath));
		 }
	}
	
	private Bitmap compressBitmap(String filePath) {
		try {
			return BitmapUtil.twoCompressImg(filePath);
		} catch (OutOfMemoryError error) {
		}
		return null;
	}

	/**
	 * Null when decoding returns nothing or runs out of memory; WallpaperLoadCallback then falls
	 * back to the WebView.
	 */
	final BitmapDrawable loadDrawable(String imageFile) {
		try {
			Bitmap bm = BitmapUtil.compressImageFromFile(imageFile, context);
			return bm != null ? new BitmapDrawable(bm) : null;
		} catch (OutOfMemoryError error) {
		}
		return null;
	}

	/**
	 * 加载动画webview
	 * 
	 * @param holder
	 * @param imgUrl
	 */
	void loadGifView(ImageHolder holder, String imgUrl) {
		// The URL is HTML-encoded into an img tag at 100% width, and the WebView stays hidden
		// until ImageWebViewClient.onPageFinished shows it.
		holder.photoView.setVisibility(View.GONE);
		final String html = "<center><img width=\"100%\" src='" + TextUtils.htmlEncode(imgUrl) + "'></center>";
		holder.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		holder.webView.setWebViewClient(new ImageWebViewClient(this, holder));
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Finds the Integer-tagged image container and the position's WebView; the WebView is
		// destroyed before the container's parent, the page view, is removed.
		View view = container.findViewWithTag(position);
		WebView webView = (WebView) container.findViewWithTag(webViewTag + position);
		ViewParent view2 = view.getParent();
		View itemView = (View) view2;
		destroyWebView(webView);
		container.removeView(itemView);
	}

	private void destroyWebView(WebView webView) {
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks on the content, photoView, loading overlay or bigView count as a tap; WebView
		// taps arrive through onTouch and SingleTapHandler instead.
		if (v.getId() == R.id.inner_content || v.getId() == R.id.sina_news_web_imgs_jpg
				||v.getId() == R.id.black_loading || v.getId() == R.id.bigView) {
			if (imageActionListener != null) {
				imageActionListener.onImageTap();
			}
		}
	}

	/**
	 * Like setWallpaper, saving needs the primary image in the disk cache; otherwise a retry toast
	 * is shown.
	 */
	final void saveCachedImage(String imagePath) {
		String cachedPath = this.getCachedPath(imagePath);
		if(!TextUtils.isEmpty(cachedPath)){
				saveToDownloads(cachedPath);
		}else{
			ToastUtils.showShortToast(context, "文件下载失败，请重试");
		}
	}

	/**
	 * Returns null when external storage is not mounted, after a toast, or when the disk cache has
	 * no existing file for the URL; callers treat empty as failure.
	 */
	public String getCachedPath(String url) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = ImageLoader.getInstance().getDiskCache().get(url);
			if (file != null && file.exists()) {
				return file.getAbsolutePath();
			}
		} else {
			ToastUtils.showShortToast(context, "请插入SD卡");
		}
		return null;
	}

	// 复制
	public void saveToDownloads(String downloadPath) {
		// Copies the cached file byte for byte into SystemCameraHelper.cameraDir under a fixed
		// prefix plus a yyyyMMddHHmmss timestamp and .jpg, creating the folder first; a read
		// failure leaves data null and shows the retry toast.
		File pictureToSend = new File(downloadPath);
		byte[] data = null;
		try {
			data = FileUtils.readFileToByteArray(pictureToSend);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (data == null) {
			ToastUtils.showShortToast(context, "文件下载失败，请重试");
			return;
		}
		long dateTaken = System.currentTimeMillis();
		String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(dateTaken));
		File cameraDir = SystemCameraHelper.cameraDir;
		if (!cameraDir.exists()) {
			cameraDir.mkdirs();
		}
		String fileName = cameraDir + "/zeze_download" + filename + ".jpg";
		try {
			FileUtils.writeByteArrayToFile(new File(fileName), data);
			ToastUtils.showShortToast(context, "已保存到"+ cameraDir.getAbsolutePath()+"文件夹");
			SystemCameraHelper.scanMediaFile(new File(fileName), context);
		} catch (IOException e) {
			ToastUtils.showShortToast(context, "文件保存失败");
			e.printStackTrace();
		}
	}

	final void loadAndSetWallpaper(final String imagePath) {
		// GIFs are first fetched through ImageLoader, and GifWallpaperListener receives the path;
		// other images go straight to setWallpaper from the disk cache.
		if (isGif(imagePath)) {
			ImageLoader.getInstance().loadImage(imagePath, null, ImageRecycler.displayOptions, new GifWallpaperListener(this, imagePath), null);
		} else {
			setWallpaper(imagePath);
		}
	}

	public void downloadImage(final String imagePath) {
		// Same split as loadAndSetWallpaper: GIFs go through ImageLoader with GifSaveListener, and
		// other images are copied from the disk cache.
		if (isGif(imagePath)) {
			saveGif(imagePath);
		} else {
			saveCachedImage(imagePath);
		}
	}

	private void saveGif(String imagePath) {
		ImageLoader.getInstance().loadImage(imagePath, null, ImageRecycler.displayOptions, new GifSaveListener(this, imagePath), null);
	}

	/**
	 * Matches the check in loadImage: the last three characters compared with "gif", ignoring
	 * case.
	 */
	public boolean isGif(final String imagePath) {
		String extention = imagePath.subSequence(imagePath.length() - 3, imagePath.length()).toString();
		return !TextUtils.isEmpty(extention) && extention.equalsIgnoreCase("gif");
	}

	/**
	 * onImageTap comes from page clicks and from single taps on the WebView; onImageShare receives
	 * the entry of the page whose share button was clicked.
	 */
	public interface ImageActionListener {
		public void onImageTap();
		public void onImageShare(ImageItem item);
	}
	
	@Override
	public void setPageListener(ImageActionListener listener) {
		this.imageActionListener = listener;
	}

	/**
	 * Returns false so the WebView still handles the event itself; the detector only observes it
	 * to find taps.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return false;
	}

	/**
	 * Caches one page's child views; it is stored as the page's tag and captured by the load
	 * listeners so that asynchronous results update the right page.
	 */
	class ImageHolder {
		public RelativeLayout innerContent;
		public LinearLayout bottomBar;
		public RelativeLayout imageContainer;
		public ImageView thumbnail;
		public TouchImageView photoView;

		// WebView
		public WebView webView;

		public RelativeLayout bigContainer;
		// 设置壁纸
		public TextView wallpaperButton;
		// 保存图片
		public View downloadButton;
		// 分享
		public View shareButton;

		public LinearLayout loadingView;
	}
}
