// Stand-in for TuSDK's TuSdkResult: the picture a component produced and where it was saved.
package org.lasque.tusdk.core;

import android.graphics.Bitmap;

public class TuSdkResult {

    public Bitmap image;
    public ImageSqlInfo imageSqlInfo;

    public static class ImageSqlInfo {
        public String path;

        public ImageSqlInfo(String path) {
            this.path = path;
        }
    }
}
