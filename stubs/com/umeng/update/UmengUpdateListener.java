// Stand-in for Umeng update's UmengUpdateListener: told the answer of an update check.
package com.umeng.update;

public interface UmengUpdateListener {

    /** status is c_2.STATUS_ANSWERED with the newest version, or c_2.STATUS_NO_ANSWER with null. */
    void onUpdateReturned(int status, UpdateResponse response);
}
