/*
 * Robolectric tests that open ShareFragment as a dialog in a host activity and check its single
 * refresh item, the click callback, every way it closes, showing after the host saved its state,
 * and a repeated show. setUp gives each test a fresh fragment whose listener copies the tapped
 * type into a field. The show helper adds the fragment and idles so the dialog exists. Closing
 * paths advance the looper clock so the slide-out animation can run.
 */
package com.wellatro.newssdk.widget.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.newssdk.R;
import com.wellatro.newssdk.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShareFragmentTest {

    private FragmentActivity activity;
    private ShareFragment share;
    /**
     * Stays 0 until a listener fires, so tests can tell whether a click reached the host.
     */
    private int tappedType;

    @Before
    public void setUp() {
        activity = TestHost.startActivity();
        share = new ShareFragment();
        share.setShareListener(new OnShareItemClickListener() {
            @Override
            public void onShareItemClick(int type) {
                tappedType = type;
            }
        });
    }

    private Dialog show() {
        share.show(activity.getSupportFragmentManager(), null);
        // The fragment transaction is committed asynchronously, so the dialog only exists after
        // the looper runs it.
        TestHost.idle();
        Dialog dialog = share.getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Lets the slide-out animation run to its end. */
    private void finishAnimations() {
        // Advances the main looper's clock so delayed animation frames and the dismiss after them
        // run; 500 ms must cover the slide-out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void tappingRefreshTellsTheHostAndClosesTheSheet() {
        Dialog dialog = show();
        RecyclerView items = dialog.findViewById(R.id.recycler_share);
        assertEquals(1, items.getChildCount());
        View item = items.getChildAt(0);
        assertEquals("刷新", ((TextView) item.findViewById(R.id.txt_share)).getText().toString());
        assertNotNull(((ImageView) item.findViewById(R.id.img_share)).getDrawable());

        item.findViewById(R.id.item_container).performClick();
        // The refresh item reports type 1 to the listener.
        assertEquals(1, tappedType);
        finishAnimations();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelAndATouchOutsideCloseTheSheet() {
        Dialog dialog = show();
        dialog.findViewById(R.id.cancle).performClick();
        finishAnimations();
        assertFalse(dialog.isShowing());

        // The first fragment is dismissed, so a new one is shown; it has no listener set.
        share = new ShareFragment();
        dialog = show();
        // A modal window gets the touches above it too, at negative y.
        long now = SystemClock.uptimeMillis();
        // Touch-down at (10, -50), above the dialog window.
        dialog.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, -50, 0));
        finishAnimations();
        assertFalse(dialog.isShowing());
        // Still 0, so cancel never reported a type through the first listener.
        assertEquals(0, tappedType);
    }

    @Test
    public void showAfterTheHostSavedItsStateOpensTheSheetOnReturn() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A plain commit after state is saved throws, so this checks that show still works and the
        // sheet appears on return.
        host.pause().stop().saveInstanceState(new Bundle());
        share.show(host.get().getSupportFragmentManager(), null);
        host.start().resume();
        TestHost.idle();
        assertTrue(share.getDialog().isShowing());
    }

    @Test
    public void aSecondShowWhileShownDoesNothing() {
        Dialog dialog = show();
        share.show(activity.getSupportFragmentManager(), "other");
        TestHost.idle();
        assertSame(dialog, share.getDialog());
        // One fragment means the second show, despite its other tag, added nothing.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}
