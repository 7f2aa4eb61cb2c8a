// Stand-in for the Easemob chat SDK 2.x: VoiceMessageBody, a recorded voice file and its length in seconds.
package com.easemob.chat;

import com.easemob.util.PathUtil;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
    private final int length;

    public VoiceMessageBody(File file, int length) {
        super(file);
        this.length = length;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public int getLength() {
        return length;
    }

    @Override
    FileMessageBody newCopy() {
        return new VoiceMessageBody(new File(localUrl), length);
    }

    @Override
    File downloadDir() {
        return PathUtil.getInstance().getVoicePath();
    }
}
