// Stand-in for Umeng feedback's SyncListener under its obfuscated name d_2.
package com.umeng.fb;

import com.umeng.fb.e.k;

import java.util.List;

public interface d_2 {

    /** Replies received from the developer in this sync. */
    void a(List<k> devReplies);

    /** The user's replies sent in this sync. */
    void b(List<k> userReplies);
}
