// Stand-in for the support library's NotificationCompat under its obfuscated name az: only the
// nested builder d_2, which hands on to the served NotificationCompat.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

public class az {

    /** NotificationCompat.Builder */
    public static class d_2 extends NotificationCompat.Builder {

        public d_2(Context context) {
            super(context);
        }

        /** setContent */
        public d_2 a(RemoteViews views) {
            setContent(views);
            return this;
        }

        /** setAutoCancel */
        public d_2 e(boolean autoCancel) {
            setAutoCancel(autoCancel);
            return this;
        }

        /** build */
        public Notification c() {
            return build();
        }
    }
}
