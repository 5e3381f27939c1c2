package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Stand-in for the notification compat helper the app was built against, under its obfuscated
 * member names: hands on to android.app.Notification.Builder.
 */
public class NotificationCompat {

    public static final int PRIORITY_MAX = Notification.PRIORITY_MAX;

    public static class Builder {

        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** Small icon. */
        public void e(int icon) {
            builder.setSmallIcon(icon);
        }

        /** Title. */
        public void c(CharSequence title) {
            builder.setContentTitle(title);
        }

        /** Text. */
        public void b(CharSequence text) {
            builder.setContentText(text);
        }

        /** Auto-cancel. */
        public void a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
        }

        /** Content intent. */
        public void a(PendingIntent intent) {
            builder.setContentIntent(intent);
        }

        /** When. */
        public void a(long when) {
            builder.setWhen(when);
        }

        /** Priority. */
        public void d(int priority) {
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

        /** Builds the notification. */
        public Notification a() {
            return builder.build();
        }
    }

    public static class BigPictureStyle {

        final Notification.BigPictureStyle style = new Notification.BigPictureStyle();

        /** Picture. */
        public void b(Bitmap picture) {
            style.bigPicture(picture);
        }

        /** Large icon in the expanded view. */
        public void a(Bitmap icon) {
            style.bigLargeIcon(icon);
        }
    }
}
