/*
 * Helpers the tests share: paths under Robolectric's external storage, UTF-8 file reads and
 * writes, dialog lookup, button clicks that idle the main looper, and reading which screen an
 * activity started. Dialog and click helpers idle the looper, so work that a click posts has run
 * before a test looks at the result.
 */
package com.d2k.htmlpad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** What the tests share: files in Robolectric's external storage, dialogs and started screens. */
final class Screens {
    static File file(String path) {
        // Builds paths the same way the app does: the absolute storage root, then "/", then the
        // relative path.
        return new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + path);
    }

    static File temp() {
        return file("Android/data/com.d2k.htmlpad/temp.html");
    }

    static File write(String path, String text) throws IOException {
        File file = file(path);
        // Creates the parent folders, so a nested path such as "HTML Pad/sub/deeper/b.html" can be
        // written in one call. The result is ignored because the folders may already exist.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static void idle() {
        // Runs everything queued on the main looper, so dialogs shown and work posted by clicks
        // take effect before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        idle();
        // Returns only the most recent dialog, so a test that opens a second dialog must call this
        // again.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void click(AlertDialog dialog, int button) {
        // Idling after the click lets what the button posts, such as a follow-up dialog or a
        // started screen, happen before the method returns.
        dialog.getButton(button).performClick();
        idle();
    }

    /** The screen that the activity started last, or null. */
    static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns. Two calls in a row therefore
        // report two different starts, and a call after the last start gives null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Answers the editor's file picker with a document, then with a cancel. */
    static void pickAndCopy(Activity editor, Intent pick) {
        Uri document = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:HTML Pad/a.html");
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(document));
        AlertDialog dialog = dialog();
        String path = "file://" + file("HTML Pad/a.html");
        assertEquals(path, text(dialog, R.id.pp3));
        // The copy button should put the shown path on the clipboard and show a toast.
        dialog.findViewById(R.id.ppbtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(path, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Path Copied!", ShadowToast.getTextOfLatestToast());

        // A cancelled pick carries no data and only shows a toast asking for a file.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("Choose file from your device storage!", ShadowToast.getTextOfLatestToast());
    }
}
