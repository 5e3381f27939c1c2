/*
 * Checks the floating YouTube player window that FloatingVideoPlayer adds over an activity. show
 * must attach floatView and start the given video at the given second. Dragging ivMove must move
 * the window. ivClose must detach the window and release the player. A second player must not add
 * another window while one is showing. Tests that leave a window attached call dismiss at the end,
 * since the last test shows that a showing window stops a later player from attaching.
 */
package com.gallerex.elearning.utils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gallerex.elearning.activities.SplashAct;
import com.gallerex.elearning.ayurguide.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatingVideoPlayerTest {

    FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SplashAct.class).setup().get();
    }

    /**
     * Reads the text of the first child of youtube_player_view. The tests expect "abc123 from 42s"
     * while playing and an empty string once the player is released.
     */
    static String playerScreen(FloatingVideoPlayer player) {
        ViewGroup playerView = player.floatView.findViewById(R.id.youtube_player_view);
        return ((TextView) playerView.getChildAt(0)).getText().toString();
    }

    /**
     * Dispatches a single synthetic event at (x, y) with down and event times of 0 and no meta
     * state.
     */
    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void showAddsTheWindowPlayingTheVideoFromTheGivenSecond() {
        FloatingVideoPlayer player = new FloatingVideoPlayer(activity, activity, "abc123", 42);

        player.show();
        shadowOf(getMainLooper()).idle();

        assertTrue(player.floatView.isAttachedToWindow());
        assertEquals("abc123 from 42s", playerScreen(player));
        player.dismiss();
    }

    @Test
    public void draggingTheMoveIconMovesTheWindowByTheTouchTravel() {
        FloatingVideoPlayer player = new FloatingVideoPlayer(activity, activity, "abc123", 0);
        player.show();
        View move = player.floatView.findViewById(R.id.ivMove);

        // A press at (300, 400) followed by a move to (340, 430) must shift the window by the
        // travel: x = 340 - 300 = 40 and y = 430 - 400 = 30.
        touch(move, MotionEvent.ACTION_DOWN, 300, 400);
        touch(move, MotionEvent.ACTION_MOVE, 340, 430);

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) player.floatView.getLayoutParams();
        assertEquals(40, params.x);
        assertEquals(30, params.y);
        player.dismiss();
    }

    @Test
    public void theCloseIconRemovesTheWindowAndReleasesThePlayer() {
        FloatingVideoPlayer player = new FloatingVideoPlayer(activity, activity, "abc123", 5);
        player.show();
        shadowOf(getMainLooper()).idle();

        // No dismiss is needed afterwards, because this click is itself what removes the window.
        player.floatView.findViewById(R.id.ivClose).performClick();

        assertFalse(player.floatView.isAttachedToWindow());
        assertEquals("", playerScreen(player));
    }

    @Test
    public void aSecondPlayerAddsNoSecondWindowWhileOneShows() {
        // The second player is built on a different activity, yet it must still stay detached
        // while the first is showing.
        Activity other = Robolectric.buildActivity(SplashAct.class).setup().get();
        FloatingVideoPlayer first = new FloatingVideoPlayer(activity, activity, "first", 0);
        FloatingVideoPlayer second = new FloatingVideoPlayer(other, activity, "second", 0);

        first.show();
        second.show();
        shadowOf(getMainLooper()).idle();

        assertTrue(first.floatView.isAttachedToWindow());
        assertFalse(second.floatView.isAttachedToWindow());
        first.dismiss();
    }
}
