/*
 * Exercises MainActivity, the new-file screen: its starter text, tag buttons, preview, naming and
 * saving, back, and the storage grant. Each test builds a fresh activity through start(), but
 * files written in one step stay on storage for the rest of that test. That is how the second save
 * in saveNeedsANameAndNeverOverwrites meets the page.html the first save wrote. Dialogs are
 * fetched after idling the looper, and Screens.click idles again so the next dialog or screen is
 * in place before any check.
 */
package com.d2k.htmlpad;

import static com.d2k.htmlpad.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() runs create, start and resume, so the starter text is in the editor and onCreate has
     * done its folder work before the test acts.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static EditText editor(MainActivity activity) {
        return activity.findViewById(R.id.htmledit);
    }

    @Test
    public void newFileShowsTheStarterAndTagButtonsInsertAtTheCursor() throws Exception {
        MainActivity activity = start();
        EditText editor = editor(activity);
        assertTrue(editor.getText().toString().startsWith("<html>\n\n\t\t<head>\n\t\t<h1>Demo</h1>"));
        // Position 6 is just after "<html>", so the b8 button's "<p> </p>" lands there and the
        // rest of the starter text follows it unchanged.
        editor.setSelection(6);
        activity.findViewById(R.id.b8).performClick();
        assertTrue(editor.getText().toString().startsWith("<html><p> </p>\n\n\t\t<head>"));
        // Inserting a tag also writes the whole editor text to temp.html.
        assertEquals(editor.getText().toString(), read(temp()));
    }

    @Test
    public void previewWritesTempHtmlAndTheViewerLoadsIt() throws Exception {
        MainActivity activity = start();
        editor(activity).setText("<p>hi</p>");
        // Deleting temp.html first proves that the preview click itself writes the file.
        temp().delete();
        activity.findViewById(R.id.fab1).performClick();
        assertEquals("<p>hi</p>", read(temp()));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(Webview.class.getName(), preview.getComponent().getClassName());
        assertEquals("file:///" + temp(), preview.getStringExtra("URL"));
        // Replays the started intent into a real Webview activity, to check that the "URL" extra
        // is what its WebView loads.
        Webview viewer = Robolectric.buildActivity(Webview.class, preview).setup().get();
        assertEquals("file:///" + temp(), shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void saveNeedsANameAndNeverOverwrites() throws Exception {
        MainActivity activity = start();
        String text = editor(activity).getText().toString();
        shadowOf(activity).clickMenuItem(R.id.save);
        AlertDialog dialog = dialog();
        // Pressing save with the name field still empty only shows a toast and keeps the dialog
        // open.
        dialog.findViewById(R.id.dial_save).performClick();
        assertEquals("Enter file name", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.filename)).setText("page");
        dialog.findViewById(R.id.dial_save).performClick();
        // The typed name "page" becomes page.html, and the file holds the editor text exactly.
        assertEquals(text, read(file("HTML Pad/page.html")));
        assertEquals("page.html is saved to\n " + file("HTML Pad"), ShadowToast.getTextOfLatestToast());
        // A successful save removes temp.html, finishes this screen and opens the file list.
        assertFalse(temp().exists());
        assertEquals(recent_files.class.getName(), started(activity));
        assertTrue(activity.isFinishing());

        // A second screen saving under the same name is refused, and the first file keeps its
        // text.
        MainActivity second = start();
        editor(second).setText("other");
        shadowOf(second).clickMenuItem(R.id.save);
        dialog = dialog();
        ((EditText) dialog.findViewById(R.id.filename)).setText("page");
        dialog.findViewById(R.id.dial_save).performClick();
        assertEquals("File already exist!", ShadowToast.getTextOfLatestToast());
        assertEquals(text, read(file("HTML Pad/page.html")));
    }

    @Test
    public void foldersAreMadeOnceStorageIsGrantedAndAFailedSaveSaysSo() {
        MainActivity activity = start();
        // Removing both folders returns storage to the state it is in when onCreate runs before
        // the grant. The save then fails with a toast and the screen stays open.
        file("HTML Pad").delete(); // as when onCreate ran before the grant
        file("Android/data/com.d2k.htmlpad").delete();
        shadowOf(activity).clickMenuItem(R.id.save);
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.filename)).setText("page");
        dialog.findViewById(R.id.dial_save).performClick();
        assertEquals("File not saved!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Request code 1 with write permission granted makes the activity create both folders.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(file("HTML Pad").isDirectory());
        assertTrue(file("Android/data/com.d2k.htmlpad").isDirectory());
    }

    @Test
    public void backOffersToSave() {
        MainActivity activity = start();
        // The starter text counts as unsaved work, so back asks even before any edit.
        activity.onBackPressed();
        AlertDialog dialog = dialog();
        assertEquals("There is an unsaved work.\nDo you want to save it?", text(dialog, android.R.id.message));
        // Yes leads to the name dialog instead of leaving the screen.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertNotNull(dialog().findViewById(R.id.dial_save));
        assertFalse(activity.isFinishing());

        activity = start();
        activity.onBackPressed();
        // No leaves for the file list without saving anything.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(recent_files.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addFileShowsThePickedPath() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.addfile);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(10, pick.requestCode);
        pickAndCopy(activity, pick.intent);
    }
}
