package com.telvarix.youcang;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): launches the manifest's launcher activity on the Robolectric phone,
 * follows each activity the app starts and prints each screen's class and visible text once the
 * screen has done its work. It stops when a screen starts nothing more for a while.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity screen = Phone.launch();
        while (screen != null) {
            Intent next = Phone.nextIntent(6000);
            System.out.println("== " + screen.getClass().getSimpleName() + "\n" + Phone.text(screen));
            if (next != null && next.getComponent() == null) {
                System.out.println("== handed to the system: " + next.getAction() + " " + next.getData());
                next = null;
            }
            screen = next == null ? null : Phone.start(next);
        }
    }
}
