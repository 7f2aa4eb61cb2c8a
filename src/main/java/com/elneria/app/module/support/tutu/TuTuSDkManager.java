/*
 * Thin front over the photo SDK's camera and image-edit components. A static hook starts filter
 * loading, and each instance binds one Activity and creates one camera helper and one editor
 * helper in its constructor. openCamera and openImgEdit forward to those helpers with the stored
 * Activity, and the supplied callback later receives the resulting image path as a String.
 */
package com.elneria.app.module.support.tutu;

import android.app.Activity;
import android.text.TextUtils;

import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.module.support.tutu.element.TutuCamera;
import com.elneria.app.module.support.tutu.element.TutuImgEdit;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;

public class TuTuSDkManager {

    /**
     * Shared delegate that only logs once the SDK reports its filter manager ready; being static,
     * one instance serves every initFilterManager call.
     */
    private static FilterManager.FilterManagerDelegate mFilterManagerDelegate = new FilterManager.FilterManagerDelegate() {
        @Override
        public void onFilterManagerInited(FilterManager manager) {
            LogUtils.i("test", "滤镜初始化完成");
        }
    };

    public static void initFilterManager() {
        TuSdk.checkFilterManager(mFilterManagerDelegate);
    }

    private Activity mActivity;

    private TutuCamera mCamera;
    private TutuImgEdit mImgEdit;

    public TuTuSDkManager(Activity activity) {
        mActivity = activity;
        initElement();
    }

    private void initElement() {
        mCamera = new TutuCamera();
        mImgEdit = new TutuImgEdit();
    }

    public void openCamera(TuTuResultCallBack<String> callBack) {
        mCamera.openCamera(mActivity, callBack);
    }

    public void openImgEdit(String imgPath, TuTuResultCallBack<String> callBack) {
        // A null or empty path skips the editor entirely, so the callback is never invoked for it.
        if (!TextUtils.isEmpty(imgPath)) {
            mImgEdit.editImg(mActivity, imgPath, callBack);
        }
    }
}
