// Stand-in for TuSDK's photo-edit component (what TuSdkGeeV1.editCommponent answers): "editing" hands
// back the picture it was given, saved as a JPEG in the app's cache.
package org.lasque.tusdk.modules.components;

import android.app.Activity;
import android.graphics.Bitmap;

import org.lasque.tusdk.core.TuSdkResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TuEditComponent extends TuSdkComponent {

    private Bitmap image;

    public TuEditComponent(Activity activity, TuSdkComponentDelegate delegate) {
        super(activity, delegate);
    }

    public TuEditComponent setImage(Bitmap image) {
        this.image = image;
        return this;
    }

    public TuEditComponent setAutoDismissWhenCompleted(boolean autoDismiss) {
        autoDismissWhenCompleted = autoDismiss;
        return this;
    }

    @Override
    public void showComponent() {
        if (delegate == null) return;
        if (image == null) {
            delegate.onComponentFinished(null, new Error("no image to edit"), null);
            return;
        }
        // No editor is shown here. The bitmap is saved unchanged as a JPEG and reported at once,
        // and autoDismissWhenCompleted has no effect. TuSDK's component opens an editing screen
        // first.
        File dir = new File(activity.getCacheDir(), "tusdk");
        File file = new File(dir, "edit_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            out = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException ex) {
            delegate.onComponentFinished(null, new Error("cannot save the edited image", ex), null);
            return;
        } finally {
            if (out != null) try { out.close(); } catch (IOException ignored) { }
        }
        TuSdkResult result = new TuSdkResult();
        result.imageSqlInfo = new TuSdkResult.ImageSqlInfo(file.getAbsolutePath());
        delegate.onComponentFinished(result, null, null);
    }
}
