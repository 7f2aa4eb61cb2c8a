package com.elneria.app.module.support.tutu.fm;

import com.elneria.app.R;

import org.lasque.tusdk.impl.components.camera.TuCameraFragment;

/**
 * The camera screen with the app's own layout (capture bar and filter strip); TuSDK builds it
 * from the class and the layout given in the camera option.
 */
public class ExtendCameraBaseFragment extends TuCameraFragment {

    /**
     * The root layout of the screen.
     */
    public static int getLayoutId() {
        return R.layout.tutu_demo_extend_camera_base_fragment;
    }
}
