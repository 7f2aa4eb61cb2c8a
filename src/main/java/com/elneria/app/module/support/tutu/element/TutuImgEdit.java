/*
 * Opens the SDK edit component on a downsampled copy of an image file and reports the edited
 * image's path to a caller callback. editImg keeps the Activity and callback in fields, decodes
 * the file with a size bound taken from the screen, and shows the component with this object as
 * delegate. onComponentFinished later reads the stored callback. A null Activity makes editImg do
 * nothing at all.
 */
package com.elneria.app.module.support.tutu.element;

import android.app.Activity;

import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.module.support.tutu.TuTuResultCallBack;
import com.elneria.app.presentation.presenter.img.ImageFileUtil;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public class TutuImgEdit implements TuSdkComponent.TuSdkComponentDelegate {
    public TuSdkHelperComponent componentHelper;

    private Activity activity;
    ImageFileUtil compressCore = new ImageFileUtil();

    private TuTuResultCallBack<String> callback;

    public void editImg(Activity activity, String imgPath, TuTuResultCallBack<String> callback) {
        if (activity != null) {
            componentHelper = new TuSdkHelperComponent(activity);
            // Kept for the later onComponentFinished call; a new editImg on the same instance
            // overwrites the previous callback.
            this.activity = activity;
            this.callback = callback;
            // 组件选项设置
            TuSdkGeeV1.editCommponent(componentHelper.activity(), this)
                    // 原图
                    .setImage(compressCore.decodeSampledFile(
                            imgPath,
                            DeviceUtil.getScreenWidthAndHeight(activity)[0],
                            DeviceUtil.getScreenWidthAndHeight(activity)[0]))
                    // 是否自动关闭
                    .setAutoDismissWhenCompleted(true)
                    // 显示组件
                    .showComponent();
        }
    }

    /**
     * 编辑完成回调
     */
    @Override
    public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
        // No callback fires when the result or its imageSqlInfo is missing, and the error argument
        // is never examined.
        if (callback != null) {
            if (result != null && result.imageSqlInfo != null) {
                callback.onResultCallback(result.imageSqlInfo.path);
            }
        }
    }
}
