/*
 * Builds and fully starts MainActivity under Robolectric. It prints the action bar title, then
 * walks the content view tree and prints the label of every Button it finds, in tree order.
 */
package com.symerel.eassimulator.free;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the app's launcher activity in Robolectric, its host, and
 * prints what the main screen shows. Not part of the test run (its name is not a test's).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Main screen: " + activity.getSupportActionBar().getTitle());
        printButtons(activity.findViewById(android.R.id.content));
    }

    /**
     * Depth-first walk that prints a Button's text and does not descend into it. Any other
     * ViewGroup is searched child by child, and other leaf views print nothing.
     */
    private static void printButtons(View view) {
        if (view instanceof Button)
            System.out.println("  [" + ((Button) view).getText() + "]");
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printButtons(((ViewGroup) view).getChildAt(i));
    }
}
