// Stand-in for TuSDK's TuSdkHelperComponent: presents components on an activity (the camera takes
// its photo as soon as it is presented).
package org.lasque.tusdk.modules.components;

import android.app.Activity;

import org.lasque.tusdk.impl.components.camera.TuCameraFragment;

public class TuSdkHelperComponent {

    private final Activity activity;

    public TuSdkHelperComponent(Activity activity) {
        this.activity = activity;
    }

    public Activity activity() {
        return activity;
    }

    public void presentModalNavigationActivity(TuCameraFragment fragment, boolean animated) {
        fragment.capture(activity);
    }
}
