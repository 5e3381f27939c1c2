package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Stand-in for the notification compat helper the app was built against: hands on to
 * android.app.Notification.Builder.
 */
public class NotificationCompat {

    public static final int PRIORITY_MAX = Notification.PRIORITY_MAX;

    /**
     * Every setter returns void here, where the AndroidX Builder returns itself for chaining;
     * BigPictureStyle's methods likewise return void.
     */
    public static class Builder {

        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            // The two-argument Notification.Builder needs API level 26, where the AndroidX builder
            // also runs on older devices.
            builder = new Notification.Builder(context, channelId);
        }

        public void setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
        }

        public void setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
        }

        public void setContentText(CharSequence text) {
            builder.setContentText(text);
        }

        public void setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
        }

        public void setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
        }

        public void setWhen(long when) {
            builder.setWhen(when);
        }

        public void setPriority(int priority) {
            builder.setPriority(priority);
        }

        public void setSound(Uri sound) {
            builder.setSound(sound);
        }

        public void setStyle(BigPictureStyle style) {
            builder.setStyle(style.style);
        }

        public void setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
        }

        public Notification build() {
            return builder.build();
        }
    }

    public static class BigPictureStyle {

        final Notification.BigPictureStyle style = new Notification.BigPictureStyle();

        public void bigPicture(Bitmap picture) {
            style.bigPicture(picture);
        }

        public void bigLargeIcon(Bitmap icon) {
            style.bigLargeIcon(icon);
        }
    }
}
