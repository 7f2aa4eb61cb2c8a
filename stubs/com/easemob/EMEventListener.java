// Stand-in for the Easemob chat SDK 2.x: EMEventListener, registered on EMChatManager to hear about new messages.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
