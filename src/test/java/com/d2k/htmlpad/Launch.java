/*
 * Builds whichever activity the package's launch intent names, then prints its class, its toolbar
 * title and the names of the files its list shows. It prints instead of asserting, so it passes
 * whenever that screen starts. The casts assume the launched screen holds toolbar2 and a list
 * whose items are File objects.
 */
package com.d2k.htmlpad;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as a launcher would and prints its first screen.
 * Not a test: the README runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.d2k.htmlpad");
        // The class comes from the intent's component, so a different launcher screen in the
        // manifest changes what starts here without any edit to this code.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("Started " + activity.getClass().getName());
        System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar2)).getTitle());
        ListView list = activity.findViewById(R.id.lst);
        System.out.println("Files listed: " + list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + ((File) list.getItemAtPosition(i)).getName());
        }
    }
}
