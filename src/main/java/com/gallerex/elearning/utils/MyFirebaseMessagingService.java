/*
 * Turns incoming Firebase data messages into system notifications and registers new push tokens
 * with Parse. onMessageReceived stores the message's data map in a field and calls
 * sendNotification. That method parses the JSON held under the "data" key and builds a
 * notification that opens the splash screen. When a banner URL is given, it downloads the banner
 * and optional large icon before posting. The URL fields are shared between sendNotification and
 * the two loaders.
 */
package com.gallerex.elearning.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.gallerex.elearning.activities.SplashAct;
import com.gallerex.elearning.ayurguide.R;
import com.parse.fcm.ParseFCM;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set by onMessageReceived just before sendNotification reads it.
     */
    public Map<String, String> data;
    public String bannerUrl = "";
    public String largeIconUrl = "";

    private void sendNotification() {
        try {
            JSONObject jsonProps = new JSONObject(data.get("data"));

            LogUtils.logInfo("MyFirebaseM", "sendNotification data *== " + jsonProps);

            // Both URLs are reset for each message so values from an earlier one are not reused; a
            // key that is missing or JSON null leaves its URL empty.
            bannerUrl = "";
            largeIconUrl = "";
            if (jsonProps.has("banner_img_url")) {
                if (!jsonProps.isNull("banner_img_url"))
                    bannerUrl = jsonProps.getString("banner_img_url");
            }
            if (jsonProps.has("large_icon_url")) {
                if (!jsonProps.isNull("large_icon_url"))
                    largeIconUrl = jsonProps.getString("large_icon_url");
            }

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent notificationIntent = new Intent(getApplicationContext(), SplashAct.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            //Code for Notification in Android O and Above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) //Android Oreo and above compatibility
            {
                int importance = NotificationManager.IMPORTANCE_MAX;
                // On Android O and later the channel "101" is created with the highest importance,
                // and the builder below posts to the same id.
                NotificationChannel notificationChannel = new NotificationChannel("101", "Notification", importance);
                notificationChannel.enableLights(true);
                notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "101");
            builder.setSmallIcon(R.mipmap.push_notification_icon);
            // A payload without "title" or "desc" throws here, and the catch below drops the
            // notification.
            builder.setContentTitle(jsonProps.getString("title"));
            builder.setAutoCancel(true);
            builder.setSound(defaultSoundUri);
            builder.setContentText(jsonProps.getString("desc"));
            builder.setContentIntent(pendingIntent);
            builder.setWhen(System.currentTimeMillis());
            builder.setPriority(NotificationCompat.PRIORITY_MAX);//try to gives heads up notification

            // The big-picture style is used only when a banner URL exists, and the large icon is
            // fetched only in that case too; a failed download leaves its bitmap null.
            if (bannerUrl != null && !bannerUrl.isEmpty()) {
                // The images are downloaded on the thread that called sendNotification, so the
                // notification waits for both downloads.
                Bitmap bannerImage = loadBannerImage();
                Bitmap iconImage = null;
                if (largeIconUrl != null && !largeIconUrl.isEmpty()) {
                    iconImage = loadLargeIcon();
                }
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(bannerImage);
                bigPictureStyle.bigLargeIcon(iconImage);

                builder.setStyle(bigPictureStyle);
                builder.setLargeIcon(iconImage);
            }

            // The fixed id 1 makes each new notification replace the previous one if it is still
            // shown.
            notificationManager.notify(1, builder.build());
        } catch (Exception e) {
            LogUtils.logError("MyFirebaseM", "sendNotification Exception e *== " + e);
        }
    }

    /**
     * Opens a connection to bannerUrl and decodes the response as a bitmap; any failure is logged
     * and the method returns null.
     */
    public Bitmap loadBannerImage() {

        Bitmap bm = null;
        try {
            URL aURL = new URL(bannerUrl);
            HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
        } catch (Exception e) {
            LogUtils.logInfo("MyFirebaseM", "Error in getting notification image: *==" + e.getLocalizedMessage());
        }
        return bm;
    }

    /**
     * Same download and decode as loadBannerImage, but from largeIconUrl.
     */
    public Bitmap loadLargeIcon() {

        Bitmap bm = null;
        try {
            URL aURL = new URL(largeIconUrl);
            HttpURLConnection conn = (HttpURLConnection) aURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
        } catch (Exception e) {
            LogUtils.logInfo("MyFirebaseM", "Error in getting notification image: *==" + e.getLocalizedMessage());
        }
        return bm;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {
            super.onMessageReceived(message);

            LogUtils.logInfo("MyFirebaseM", "onMessageReceived *==");
            LogUtils.logInfo("MyFirebaseM", "onMessageReceived *== " + new Gson().toJson(message.getData()));

            data = message.getData();
            sendNotification();
        } catch (Exception e) {
            // Errors in handling a message are logged and the message is dropped.
            LogUtils.logError("MyFirebaseM", "onMessageReceived Exception e *== " + e);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtils.logInfo("MyFirebaseM", " Token *==" + token);

        // Each new token is registered with Parse so pushes sent through Parse reach this device.
        ParseFCM.register(token);

    }
}
