package com.d2k.htmlpad;

import android.os.Environment;

import java.io.File;

/**
 * Run when an editor is left with nothing unsaved: removes the preview copy, the same temp.html
 * that the editors' deleteTempFile removes.
 */
public class ExitHandler {
    public static void onExit() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Android/data/com.d2k.htmlpad/temp.html");
        // delete() returns false when temp.html is missing; the result is not checked, so leaving
        // without a preview is no error.
        file.delete();
    }
}
