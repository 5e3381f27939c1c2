/*
 * Exercises MyFirebaseMessagingService by calling its callbacks directly and inspecting the
 * notifications it posts. A data message carries a JSON string with title, desc and, optionally,
 * image URLs. Valid JSON must produce a notification on channel "101" that opens SplashAct. Image
 * URLs must be fetched and turned into a big-picture notification. Text that is not JSON must post
 * nothing. A new token must be written to the installation record.
 */
package com.gallerex.elearning.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.gallerex.elearning.activities.SplashAct;
import com.gallerex.elearning.ayurguide.R;
import com.google.firebase.messaging.RemoteMessage;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    MyFirebaseMessagingService service;
    NotificationManager notifications;

    @Before
    public void setUp() {
        ParseServer.clear();
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    void receive(String data) {
        // Puts the JSON under the "data" key of the message payload, which is where the service
        // reads it.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("data", data)));
    }

    @Test
    public void aDataMessagePostsANotificationThatOpensTheApp() {
        receive("{\"title\":\"New course\",\"desc\":\"Herbal Medicine is out\"}");

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("101", notification.getChannelId());
        assertEquals("New course", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Herbal Medicine is out", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashAct.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aBannerUrlFetchesTheImagesForTheBigPictureStyleOfThatMessageOnly() throws Exception {
        // Serves a local image on port 0, which lets the system choose a free port. It records
        // each requested path and answers with the app_logo bytes. The server is stopped right
        // after receive returns, so the assertions hold only if the service fetches both images
        // before onMessageReceived returns. The paths must arrive in the order banner, then icon.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> fetched = new ArrayList<>();
        images.createContext("/", exchange -> {
            fetched.add(exchange.getRequestURI().getPath());
            try (InputStream png = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.app_logo)) {
                byte[] bytes = png.readAllBytes();
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        images.start();
        String base = "http://127.0.0.1:" + images.getAddress().getPort();
        try {
            receive("{\"title\":\"Sale\",\"desc\":\"Today only\",\"banner_img_url\":\"" + base + "/banner.png\",\"large_icon_url\":\"" + base + "/icon.png\"}");
        } finally {
            images.stop(0);
        }

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertEquals(List.of("/banner.png", "/icon.png"), fetched);

        // A later message with no image URLs must not keep the big-picture template, so the style
        // is decided per message.
        receive("{\"title\":\"Plain\",\"desc\":\"No images\"}");
        assertNull(shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void dataThatIsNotJsonPostsNothing() {
        // Malformed data must be dropped without posting anything or throwing.
        receive("not json");

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void aNewTokenIsRegisteredOnTheInstallation() {
        // The first idle lets the installation save complete. The second lets the _Installation
        // query callback fill the list before deviceToken is read.
        service.onNewToken("token-1");
        shadowOf(getMainLooper()).idle();

        List<ParseObject> installations = new ArrayList<>();
        ParseQuery.<ParseObject>getQuery("_Installation").findInBackground((objects, e) -> installations.addAll(objects));
        shadowOf(getMainLooper()).idle();
        assertEquals("token-1", installations.get(0).getString("deviceToken"));
    }
}
