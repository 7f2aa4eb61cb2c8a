// Stand-in for Umeng social's listener holder SocializeListeners.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.p;

import java.util.Map;

public class SocializeListeners {

    /** Authorization (sign-in) progress. */
    public interface UMAuthListener {
        void onStart(p platform);

        void onComplete(Bundle values, p platform);

        void onError(com.umeng.socialize.a.a_2 error, p platform);

        void onCancel(p platform);
    }

    /** Profile fetch; status 200 with the profile on success. */
    public interface UMDataListener {
        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }

    /** Share result; status 200 on success. */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int status);
    }
}
