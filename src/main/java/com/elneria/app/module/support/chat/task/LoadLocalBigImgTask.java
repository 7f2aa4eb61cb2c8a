/*
 * Decodes a local image file, scaled to the given width and height, on a background thread. It
 * shows the result in the given ImageView and caches it under its path. A progress bar is shown
 * only while the file reports a non-zero rotation. At the end the task puts a default drawable in
 * place of a failed decode and notifies the listener.
 */
package com.elneria.app.module.support.chat.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.easemob.util.ImageUtils;
import com.elneria.app.R;
import com.elneria.app.module.support.chat.applib.utils.ImageCache;

/**
 * 加载本地大图task
 */

public class LoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {
    private String path;
    private int width, height;
    private Context context;
    private ImageView photoView;
    private ProgressBar pb;
    private LoadingTaskListener mListener;

    /**
     * Width and height are the bounds passed to the scaled decode.
     */
    public LoadLocalBigImgTask(Context context, String path, ImageView photoView, ProgressBar pb, int width, int height) {
        this.context = context;
        this.path = path;
        this.photoView = photoView;
        this.pb = pb;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //有旋转角度时先显示进度条，否则直接显示图片
        if(ImageUtils.readPictureDegree(path) != 0){
            pb.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.INVISIBLE);
        }else{
            pb.setVisibility(View.INVISIBLE);
            photoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return ImageUtils.decodeScaleImage(path, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // Visibility is reset here on every run, so the bar is hidden whichever branch
        // onPreExecute took.
        pb.setVisibility(View.INVISIBLE);
        photoView.setVisibility(View.VISIBLE);
        //初始化图片
        if (bitmap != null) {
            ImageCache.getInstance().put(path, bitmap);
        }else{
            // A failed decode shows the default drawable, which is not cached under the path.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zeze_head_bg);
        }
        photoView.setImageBitmap(bitmap);
        // The listener is called on every run, so setLoadingTaskListener must be called before the
        // task finishes.
        mListener.finishLoading();
    }

    public void setLoadingTaskListener(LoadingTaskListener mListener) {
        this.mListener = mListener;
    }

    public static interface LoadingTaskListener {
        public void finishLoading();
    }
}
