/*
 * Exercises editor2, the screen that edits an existing file: it opens the file named in the "html"
 * extra and checks loading, preview, save, delete, back and the file picker. The file sits in a
 * sub-folder, while a save lands in "HTML Pad" itself, so tests can compare the original file with
 * the saved copy. Screen changes are read with started(), which consumes the next started intent,
 * so each call sees the following start.
 */
package com.d2k.htmlpad;

import static com.d2k.htmlpad.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Editor2Test {
    /**
     * Set by the last open() call; tests read, delete or compare this file after acting on the
     * screen.
     */
    private File file;

    /** Opens a file in a sub-folder of "HTML Pad"; the editor saves into "HTML Pad" itself. */
    private editor2 open(String text) throws Exception {
        file = write("HTML Pad/old/a.html", text);
        // This test starts editor2 directly, so without this folder the preview would have nowhere
        // to write temp.html.
        temp().getParentFile().mkdirs(); // made by MainActivity
        Intent intent = new Intent().putExtra("html", file.getAbsolutePath());
        // The path goes in under the "html" key, the same key that recent_files puts on the intent
        // when a row is tapped.
        return Robolectric.buildActivity(editor2.class, intent).setup().get();
    }

    private static EditText editor(editor2 activity) {
        return activity.findViewById(R.id.htmledit2);
    }

    @Test
    public void opensTheWholeFileWithItsNameAsTitle() throws Exception {
        // Twenty-five NUL characters, each replaced by the 12-character "<p>long</p>\n", give a
        // 300-character text, long enough to check that the editor shows the whole file intact.
        String text = new String(new char[25]).replace("\0", "<p>long</p>\n");
        editor2 activity = open(text);
        assertEquals(text, editor(activity).getText().toString());
        assertEquals("a.html", ((Toolbar) activity.findViewById(R.id.toolbar3)).getTitle());
    }

    @Test
    public void previewWritesTempHtml() throws Exception {
        editor2 activity = open("<p>a</p>");
        editor(activity).setText("<p>b</p>");
        activity.findViewById(R.id.fab2).performClick();
        // Preview writes the current editor text, not the file on disk, so temp.html holds
        // "<p>b</p>" even though a.html still holds "<p>a</p>".
        assertEquals("<p>b</p>", read(temp()));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(Webview.class.getName(), preview.getComponent().getClassName());
        assertEquals("file:///" + temp(), preview.getStringExtra("URL"));
    }

    @Test
    public void saveNeedsCodeAndAsksFirst() throws Exception {
        editor2 activity = open("<p>a</p>");
        // An empty editor is refused with a toast before any dialog opens, so no screen is
        // started.
        editor(activity).setText("");
        shadowOf(activity).clickMenuItem(R.id.save1);
        assertEquals("Please add some code!", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));

        editor(activity).setText("<p>b</p>");
        shadowOf(activity).clickMenuItem(R.id.save1);
        AlertDialog dialog = dialog();
        assertEquals("Save a.html?", text(dialog, android.R.id.message));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Confirming writes the text into "HTML Pad" under the same name, while the original in
        // the "old" sub-folder keeps its first text.
        assertEquals("<p>b</p>", read(file("HTML Pad/a.html")));
        assertEquals("<p>a</p>", read(file));
        assertEquals(recent_files.class.getName(), started(activity));
    }

    @Test
    public void deleteAsksThenRemovesTheFile() throws Exception {
        editor2 activity = open("<p>a</p>");
        shadowOf(activity).clickMenuItem(R.id.delete);
        AlertDialog dialog = dialog();
        assertEquals("Delete File?", text(dialog, androidx.appcompat.R.id.alertTitle));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals(recent_files.class.getName(), started(activity));
    }

    @Test
    public void backOnAnUnchangedFileLeavesNoTempHtml() throws Exception {
        editor2 activity = open("<p>a</p>");
        // Recreates temp.html as an earlier preview would have left it, so the test can check that
        // back removes it.
        write("Android/data/com.d2k.htmlpad/temp.html", "<p>a</p>");
        activity.onBackPressed();
        assertFalse(temp().exists());
        assertEquals(recent_files.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnChangedTextOffersToSave() throws Exception {
        editor2 activity = open("<p>a</p>");
        // append makes the text differ from what was loaded, and that difference is what makes
        // back ask instead of leaving.
        editor(activity).append("<p>b</p>");
        activity.onBackPressed();
        // Back on changed text waits on the dialog, and nothing is started until the dialog is
        // answered.
        assertNull(started(activity));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("<p>a</p><p>b</p>", read(file("HTML Pad/a.html")));
        assertEquals(recent_files.class.getName(), started(activity));
    }

    @Test
    public void saveAndBackStillOfferToSaveAfterTheFileIsGone() throws Exception {
        editor2 activity = open("<p>a</p>");
        // With the opened file removed from disk, save still asks. After the user declines, back
        // still treats the text as unsaved, and saving then writes the loaded text into "HTML
        // Pad".
        file.delete();
        shadowOf(activity).clickMenuItem(R.id.save1);
        AlertDialog dialog = dialog();
        assertEquals("Save a.html?", text(dialog, android.R.id.message));
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        activity.onBackPressed();
        dialog = dialog();
        assertEquals("There is an unsaved work.\nDo you want to save it?", text(dialog, android.R.id.message));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("<p>a</p>", read(file("HTML Pad/a.html")));
        assertEquals(recent_files.class.getName(), started(activity));
    }

    @Test
    public void addFileShowsThePickedPath() throws Exception {
        editor2 activity = open("<p>a</p>");
        shadowOf(activity).clickMenuItem(R.id.addfile2);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Request code 10 is what the editor's picker uses. pickAndCopy answers with this same
        // intent so the result reaches that handler.
        assertEquals(10, pick.requestCode);
        pickAndCopy(activity, pick.intent);
    }
}
