// Stand-in for the Easemob chat SDK 2.x: EMConnectionListener, told when the IM account connects (login) or drops.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
