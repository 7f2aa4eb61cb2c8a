/*
 * Configures and presents the SDK camera screen, then forwards the captured photo's path to a
 * caller callback. openCamera stores the callback in a field, builds a TuCameraOption with a
 * custom fragment class and layout, a fixed set of skin filter groups and capture settings, and
 * presents the fragment modally with this object as its delegate. The SDK later calls
 * onTuCameraFragmentCaptured, which dismisses the screen and passes the saved path on. Because the
 * callback lives in one field, a second openCamera on the same instance replaces the first
 * caller's callback.
 */
package com.elneria.app.module.support.tutu.element;

import android.app.Activity;

import com.elneria.app.R;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.module.support.tutu.TuTuResultCallBack;
import com.elneria.app.module.support.tutu.fm.ExtendCameraBaseFragment;

import java.util.Arrays;
import java.util.List;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public class TutuCamera implements TuCameraFragment.TuCameraFragmentDelegate {

    public TuSdkHelperComponent componentHelper;

    private TuTuResultCallBack<String> callBack;

    public void openCamera(Activity activity, TuTuResultCallBack<String> callBack) {

        // Returns before the callback is stored when there is no Activity or when
        // showAlertIfNotSupportCamera reports true, so nothing is presented and the callback is
        // never called.
        if (activity == null || CameraHelper.showAlertIfNotSupportCamera(activity)) return;

        TuCameraOption option = new TuCameraOption();

        this.callBack = callBack;

        // The component class and the root layout id both come from ExtendCameraBaseFragment, so
        // they have to be changed together.
        option.setComponentClazz(ExtendCameraBaseFragment.class);
        option.setRootViewLayoutId(ExtendCameraBaseFragment.getLayoutId());

        boolean saveToAlbum = true;  // 是否保存到相册
        option.setSaveToAlbum(saveToAlbum);

        boolean enableFilters = true;  // 是否使用滤镜
        option.setEnableFilters(enableFilters);

        int groupFilterCellWidthDP = 60;  // 滤镜分组单元格宽度(dp)
        option.setGroupFilterCellWidthDP(groupFilterCellWidthDP);

        int filterBarHeightDP = 60;  // 滤镜条默认高度(dp)
        option.setFilterBarHeightDP(filterBarHeightDP);

        option.setFilterTableCellLayoutId(R.layout.tutu_extend_camera_base_filter_item_cell);  // 滤镜条显示单元格样式


        // 配置要显示的滤镜分组
        List<String> filters = Arrays.asList(
                "SkinNature",
                "SkinPink",
                "SkinJelly",
                "SkinNoir",
                "SkinRuddy",
                "SkinPowder",
                "SkinSugar"
        );
        // Limits the filter bar to the groups listed above.
        option.setFilterGroup(filters);

        boolean autoSelectGroupDefaultFilter = true;  // 是否自动选择分组的默认滤镜
        option.setAutoSelectGroupDefaultFilter(autoSelectGroupDefaultFilter);

        int ratioType = 1;  // 保存的图片比例
        option.setRatioType(ratioType);

        boolean enableLongTouchCapture = true;  // 是否允许使用长按快门拍照
        option.setEnableLongTouchCapture(enableLongTouchCapture);

        // The fragment is built from the finished option, so every setting has to be applied
        // before this call; setting the delegate routes capture and error events back to this
        // object.
        TuCameraFragment fragment = option.fragment();
        fragment.setDelegate(this);
        componentHelper = new TuSdkHelperComponent(activity);
        componentHelper.presentModalNavigationActivity(fragment, true);

    }



    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result) {
        // The camera screen is dismissed before the callback runs, so the caller resumes with the
        // camera already closed.
        fragment.hubDismissRightNow();
        fragment.dismissActivityWithAnim();
        LogUtils.i("test", "TutuCamera_onTuCameraFragmentCaptured-success");


        if (callBack != null) {
            // No callback fires when the result or its imageSqlInfo is missing, so the caller gets
            // no notice of that case.
            if (result != null && result.imageSqlInfo != null) {
                callBack.onResultCallback(result.imageSqlInfo.path);
            }
        }


    }

    @Override
    public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result) {
        return false;
    }

    @Override
    public void onTuAlbumDemand(TuCameraFragment fragment) {

    }

    @Override
    public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {
        // Errors are only logged; the stored callback is not called, so the caller hears nothing
        // about a failure.
        LogUtils.i("test", "TutuCamera_onComponentError");
    }
}
