// Stand-in for the Easemob chat SDK 2.x: MessageBody, the content of an EMMessage (text, file, location, command).
package com.easemob.chat;

import java.io.Serializable;

public abstract class MessageBody implements Serializable {
    /** The body the peer's received copy carries; immutable bodies are shared. */
    MessageBody receivedCopy() {
        return this;
    }
}
