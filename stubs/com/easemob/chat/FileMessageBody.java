// Stand-in for the Easemob chat SDK 2.x: FileMessageBody, an attachment with a local path and a remote URL.
// There is no IM file server: sending "uploads" by giving the body a file: URL of the sender's file, and the
// receiver's copy is "downloaded" (copied) into the receiver's chat folders through HttpFileManager.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;
import com.easemob.util.PathUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class FileMessageBody extends MessageBody {
    String fileName;
    String localUrl;
    String remoteUrl;
    String secret;
    transient EMCallBack downloadCallback;

    FileMessageBody(File file) {
        fileName = file.getName();
        localUrl = file.getAbsolutePath();
    }

    /** Told how the download of a received attachment ends (see EMChatManager.asyncFetchMessage). */
    public void setDownloadCallback(EMCallBack callback) {
        downloadCallback = callback;
    }

    /** "Uploads" the sender's file; false when the local file is gone. */
    boolean upload() {
        if (localUrl == null || !new File(localUrl).isFile()) {
            return false;
        }
        remoteUrl = "file://" + localUrl;
        secret = UUID.randomUUID().toString();
        return true;
    }

    /** The receiver's copy: same remote file, local path in the receiver's download folder. */
    @Override
    MessageBody receivedCopy() {
        FileMessageBody copy = newCopy();
        copy.fileName = fileName;
        copy.remoteUrl = remoteUrl;
        copy.secret = secret;
        copy.localUrl = new File(downloadDir(), fileName).getAbsolutePath();
        return copy;
    }

    abstract FileMessageBody newCopy();

    File downloadDir() {
        return PathUtil.getInstance().getFilePath();
    }

    /** Downloads the remote file to localUrl; true on success. Progress and result go to the download callback. */
    boolean download() {
        final boolean[] ok = {false};
        Map<String, String> headers = new HashMap<String, String>();
        if (secret != null) {
            headers.put("share-secret", secret);
        }
        new HttpFileManager(null, null).downloadFile(remoteUrl, localUrl, headers, new CloudOperationCallback() {
            @Override
            public void onSuccess(String result) {
                ok[0] = true;
            }

            @Override
            public void onError(String message) {
                if (downloadCallback != null) {
                    downloadCallback.onError(-1, message);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (downloadCallback != null) {
                    downloadCallback.onProgress(progress, null);
                }
            }
        });
        return ok[0];
    }
}
