/*
 * Exercises recent_files, the list of saved pages: which files it lists, what tapping a row opens,
 * how back exits, and what the drawer and the add button start. Row names are read by asking the
 * adapter for each row view, so the check covers the text a row shows, not only the backing list.
 */
package com.d2k.htmlpad;

import static com.d2k.htmlpad.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecentFilesTest {
    private recent_files start() {
        return Robolectric.buildActivity(recent_files.class).setup().get();
    }

    /**
     * Each row is built with a null convertView, so a fresh view is inflated. Sorting makes the
     * result independent of the order in which the folder search returns files.
     */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.filename);
            names.add(row.getText().toString());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void listsEveryHtmlFileUnderHtmlPadByName() throws Exception {
        // Only two of these five files should show: the search goes into sub-folders, skips other
        // extensions, does not match ".HTML" in upper case, and ignores files outside "HTML Pad".
        write("HTML Pad/a.html", "a");
        write("HTML Pad/sub/deeper/b.html", "b");
        write("HTML Pad/notes.txt", "c");
        write("HTML Pad/UPPER.HTML", "d");
        write("elsewhere.html", "e");
        assertEquals(Arrays.asList("a.html", "b.html"), rows(start().findViewById(R.id.lst)));
    }

    @Test
    public void missingFolderGivesAnEmptyList() {
        // With no "HTML Pad" folder at all, the list comes up empty instead of failing.
        assertEquals(Collections.emptyList(), rows(start().findViewById(R.id.lst)));
    }

    @Test
    public void tappingARowOpensTheFileInEditor2() throws Exception {
        File file = write("HTML Pad/sub/a.html", "a");
        recent_files activity = start();
        ListView list = activity.findViewById(R.id.lst);
        // Position 0 is the only row, the file written above. The null view and the id of 0 only
        // satisfy the call.
        list.performItemClick(null, 0, 0);
        // peek leaves the intent queued, so started() can still read its target on the next line.
        assertEquals(file.getAbsolutePath(), shadowOf(activity).peekNextStartedActivity().getStringExtra("html"));
        assertEquals(editor2.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeExiting() {
        recent_files activity = start();
        activity.onBackPressed();
        AlertDialog dialog = dialog();
        assertEquals("Do you want to exit?", text(dialog, android.R.id.message));
        // No keeps the screen open. Only yes, on the second back, finishes it.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addButtonStartsANewFileAndTheDrawerStartsAbout() {
        recent_files activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar2);
        // A DrawerArrowDrawable as the navigation icon shows that the toolbar is tied to the
        // drawer toggle.
        assertTrue(toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);
        NavigationView drawer = activity.findViewById(R.id.nav2);
        // performIdentifierAction fires the menu item the same way a tap in the drawer would.
        drawer.getMenu().performIdentifierAction(R.id.about, 0);
        assertEquals(about.class.getName(), started(activity));
        shadowOf(activity).clickMenuItem(R.id.addbtn);
        assertEquals(MainActivity.class.getName(), started(activity));
    }
}
