// Stand-in for the Easemob chat SDK 2.x: ImageMessageBody, a picture with local path, remote URL, thumbnail URL
// and share secret. A received picture is downloaded to the image folder and its thumbnail to "th" + file name
// there, as the app looks for it.
package com.easemob.chat;

import com.easemob.util.PathUtil;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
    private String thumbnailUrl;

    public ImageMessageBody(File file) {
        super(file);
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getSecret() {
        return secret;
    }

    @Override
    boolean upload() {
        if (!super.upload()) {
            return false;
        }
        thumbnailUrl = remoteUrl;
        return true;
    }

    @Override
    MessageBody receivedCopy() {
        ImageMessageBody copy = (ImageMessageBody) super.receivedCopy();
        copy.thumbnailUrl = thumbnailUrl;
        return copy;
    }

    @Override
    FileMessageBody newCopy() {
        return new ImageMessageBody(new File(localUrl));
    }

    @Override
    File downloadDir() {
        return PathUtil.getInstance().getImagePath();
    }

    /** Downloads the picture, then its thumbnail beside it. */
    @Override
    boolean download() {
        if (!super.download()) {
            return false;
        }
        String full = localUrl;
        localUrl = new File(downloadDir(), "th" + fileName).getAbsolutePath();
        boolean ok = super.download();
        localUrl = full;
        return ok;
    }
}
