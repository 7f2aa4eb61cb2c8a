// Stand-in for the Easemob chat SDK 2.x: NormalFileMessageBody, the attachment of a FILE message.
package com.easemob.chat;

import java.io.File;

public class NormalFileMessageBody extends FileMessageBody {
    public NormalFileMessageBody(File file) {
        super(file);
    }

    @Override
    FileMessageBody newCopy() {
        return new NormalFileMessageBody(new File(localUrl));
    }
}
