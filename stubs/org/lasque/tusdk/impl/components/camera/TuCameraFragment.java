// Stand-in for TuSDK's TuCameraFragment: "taking a photo" yields the picture given in the Java
// system property tusdk.camera.picture (a file path), reported to the delegate.
package org.lasque.tusdk.impl.components.camera;

import android.app.Activity;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

import java.io.File;

public class TuCameraFragment extends TuFragment {

    public interface TuCameraFragmentDelegate {
        void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result);

        /** true when the delegate took the result itself (then the call above is skipped). */
        boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result);

        void onTuAlbumDemand(TuCameraFragment fragment);

        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
    }

    private TuCameraFragmentDelegate delegate;

    public void setDelegate(TuCameraFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    /** Takes the photo and tells the delegate. */
    public void capture(Activity activity) {
        if (delegate == null) return;
        String path = System.getProperty("tusdk.camera.picture", "");
        if (path.length() == 0 || !new File(path).isFile()) {
            delegate.onComponentError(this, null, new Error("no picture to capture: " + path));
            return;
        }
        hubShow();
        TuSdkResult result = new TuSdkResult();
        result.imageSqlInfo = new TuSdkResult.ImageSqlInfo(path);
        if (!delegate.onTuCameraFragmentCapturedAsync(this, result)) {
            delegate.onTuCameraFragmentCaptured(this, result);
        }
    }
}
