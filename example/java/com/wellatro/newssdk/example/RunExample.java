package com.wellatro.newssdk.example;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs ExampleActivity under Robolectric and prints what its feed shows: each row's kind and the
 * texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() {
        // setupActivity takes the activity through onCreate, onStart and onResume.
        RecyclerView feed = layOutFeed(Robolectric.setupActivity(ExampleActivity.class));
        for (int i = 0; i < feed.getChildCount(); i++) {
            View row = feed.getChildAt(i);
            List<String> texts = new ArrayList<>();
            collectTexts(row, texts);
            System.out.println(feed.getChildViewHolder(row).getClass().getSimpleName() + ": " + String.join(" | ", texts));
        }
    }

    /**
     * Lays the activity's feed out on a screen tall enough for every row.
     */
    static RecyclerView layOutFeed(ExampleActivity activity) {
        RecyclerView feed = activity.feed;
        // RecyclerView only creates rows that fit its height, so 5000 px makes every row a child;
        // with a short height, getChildCount would miss rows.
        feed.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 320, 5000);
        return feed;
    }

    static void collectTexts(View view, List<String> texts) {
        // A view that isn't visible is skipped along with its children, so only shown texts are
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too; empty texts are left out.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
