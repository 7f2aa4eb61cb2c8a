// Stand-in for the Easemob chat SDK 2.x: CloudOperationCallback, progress and result of an HttpFileManager download.
package com.easemob.cloud;

public interface CloudOperationCallback {
    void onSuccess(String result);

    void onError(String message);

    void onProgress(int progress);
}
