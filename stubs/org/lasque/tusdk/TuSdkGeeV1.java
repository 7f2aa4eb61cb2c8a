// Stand-in for TuSDK's TuSdkGeeV1 component factory.
package org.lasque.tusdk;

import android.app.Activity;

import org.lasque.tusdk.modules.components.TuEditComponent;
import org.lasque.tusdk.modules.components.TuSdkComponent;

public class TuSdkGeeV1 {

    /** The photo-edit component. */
    public static TuEditComponent editCommponent(Activity activity, TuSdkComponent.TuSdkComponentDelegate delegate) {
        return new TuEditComponent(activity, delegate);
    }
}
