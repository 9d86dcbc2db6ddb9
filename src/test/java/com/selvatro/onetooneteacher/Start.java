/*
 * Launches MainActivity with a launcher intent against the test backend and waits until the list
 * has rows or the no-data view is shown. It then lays out the window, prints every visible
 * non-empty TextView from top to bottom, and finally prints the activities or actions the screen
 * started, oldest first.
 */
package com.selvatro.onetooneteacher;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a fresh install does from the launcher, against the backend stand-in, and prints what
 * the first screen shows (not a test: run it with -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // The backend is started and server.url set before the activity exists to read it.
        TestSupport.backend();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = TestSupport.open(MainActivity.class, launcher);
        // Either outcome ends the wait, so the dump works both with data and without it.
        TestSupport.idleUntil(() -> main.findViewById(R.id.rl_nodata).isShown() || TestSupport.rows(main, R.id.rel_list) > 0);
        View root = main.getWindow().getDecorView();
        // Laying the window out at 1080 by 1920 gives the views real positions for sorting and
        // visibility.
        TestSupport.layout(root);
        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        // Texts are sorted by their y position in the window, and List.sort is stable, so texts at
        // the same height keep their tree order.
        texts.sort(Comparator.comparingInt(Start::top));
        for (TextView t : texts) System.out.println(t.getText());
        List<String> started = new ArrayList<>();   // the shadow hands them back newest first
        // The loop drains the queue until it returns null, and inserting each intent at index 0
        // puts them back into start order.
        for (Intent i; (i = TestSupport.started(main)) != null; ) {
            // An intent with no component is printed by its action.
            started.add(0, "started " + (i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction()));
        }
        started.forEach(System.out::println);
    }

    private static void collect(View v, List<TextView> out) {
        // A depth-first walk that keeps only TextViews which are shown and have some text.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Index 1 of the location array is the y coordinate.
        return at[1];
    }
}
