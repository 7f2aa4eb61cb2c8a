// Stand-in for TuSDK's TuSdkResult: where the picture a component produced was saved.
package org.lasque.tusdk.core;

public class TuSdkResult {

    public ImageSqlInfo imageSqlInfo;

    public static class ImageSqlInfo {
        public String path;

        public ImageSqlInfo(String path) {
            this.path = path;
        }
    }
}
