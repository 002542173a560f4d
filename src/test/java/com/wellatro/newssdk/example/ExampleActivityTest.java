/*
 * Checks that the example activity's feed lays out one card of each kind in a fixed order, and
 * that tapping the first child of the feed's grandparent opens the share sheet.
 */
package com.wellatro.newssdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.wellatro.newssdk.TestHost;
import com.wellatro.newssdk.widget.share.ShareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    @Test
    public void showsACardOfEachKindAndOpensTheShareSheet() {
        ExampleActivity activity = Robolectric.setupActivity(ExampleActivity.class);
        // RunExample.layOutFeed hands back the activity's feed once laid out, so its children are
        // the card views read below.
        RecyclerView feed = RunExample.layOutFeed(activity);
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < feed.getChildCount(); i++) {
            kinds.add(feed.getChildViewHolder(feed.getChildAt(i)).getClass().getSimpleName());
        }
        // The list's toString is compared as a whole, so a new card kind, a missing one or a
        // change of order all break this string.
        assertEquals("[SmallImageCardViewHolder, PictureGalleryCardViewHolder, WemediaJokeViewHolder, AdCard03, AdCard15, NoMoreViewHolder, BaseViewHolder]", kinds.toString());

        ((ViewGroup) feed.getParent().getParent()).getChildAt(0).performClick();
        // Runs the work the click queued, so the share fragment is added before the fragment list
        // is read.
        TestHost.idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof ShareFragment);
    }
}
