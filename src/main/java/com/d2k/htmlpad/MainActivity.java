/*
 * Runs a single-screen HTML editor: a text field preloaded with a sample page, buttons that insert
 * HTML fragments at the cursor, and a floating button that writes the text to temp.html and opens
 * it in the Webview activity. A TextWatcher rewrites temp.html and temp2.html in the app's
 * external-storage folder on every edit. The content field is the snapshot shared by the watcher,
 * the preview and the save dialog. Saving writes a new .html file under HTML Pad, deletes
 * temp.html and moves to recent_files through showAdThenOpenRecent. The menu can also show a
 * picked file's path for copying.
 */
package com.d2k.htmlpad;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;


import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class MainActivity extends AppCompatActivity {
    /**
     * Last text read from htmlEditor. Both watcher callbacks, the preview button and
     * showSaveDialog refresh it before they write, so whichever ran last decides what it holds.
     */
    public String content;
    public EditText htmlEditor;

    /**
     * Base from which onCreate derives its storage permission request code.
     */
    public static final int defaultIndex = 0;
    public AdView adView;

    /**
     * Only the six single-character buttons are kept as fields; the seven tag buttons stay local
     * variables of onCreate.
     */
    public Button lessThanButton;
    public Button greaterThanButton;
    public Button slashButton;
    public Button tabButton;
    public Button equalsButton;
    public Button quoteButton;
  
    public Toolbar toolbar;


    /**
     * Created and started loading in onCreate; showAdThenOpenRecent reads it, so that helper must
     * not be called before onCreate has run.
     */
    public InterstitialAd interstitialAd;



    /**
     * Opens recent_files first, then shows the interstitial only if it has finished loading
     * (otherwise it just logs), and finally finishes this activity so the editor is not left on
     * the back stack. The No answer of the back dialog and a successful save both end here.
     */
    public static void showAdThenOpenRecent(MainActivity mainActivity){
        mainActivity.startActivity(new Intent(mainActivity,recent_files.class));
        if (mainActivity.interstitialAd.isLoaded()) {
            mainActivity.interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        mainActivity.finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 is the one the addfile menu item uses for its ACTION_GET_CONTENT picker; other
        // codes, such as the preview's 1, skip straight to super.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                // A RESULT_OK with null data shows nothing at all, neither the dialog nor the
                // toast.
                if (data != null) {
                    Uri selectedFile = data.getData();
                    String path = c.b.a.a_2.d(MainActivity.this,selectedFile);
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(MainActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.filepath, null);
                    final TextView pathText = dialogView.findViewById(R.id.pp3);
                    Button pathCopy = dialogView.findViewById(R.id.ppbtn);
                    builderSingle.setView(dialogView);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
                    builder.create();
                    pathText.setText("file://"+path);
                    pathCopy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Path", pathText.getText().toString());
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(MainActivity.this, "Path Copied!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    builderSingle.show();
                }
            } else {
                // Any result other than RESULT_OK, including the user backing out of the picker
                // with RESULT_CANCELED, lands here.
                Toast.makeText(getApplicationContext(), "Choose file from your device storage!", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every request code, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The question is asked on every back press, whatever the text is. Yes leads to showSaveDialog
     * and No to showAdThenOpenRecent, and super is never called, so back alone does not close the
     * editor.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
        builder1.setTitle("Exit");

        builder1.setMessage("There is an unsaved work.\nDo you want to save it?");
        DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showSaveDialog();
            }

        };
        builder1.setPositiveButton("Yes", listener1);
        DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showAdThenOpenRecent(MainActivity.this);
            }
        };
        builder1.setNegativeButton("No", listener2);
        builder1.show();
        // show() does not wait for an answer, so temp.html is deleted as soon as the dialog
        // appears, before Yes or No is chosen; the next edit's afterTextChanged writes it again.
        deleteTempFile();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // onCreate asks for storage before it makes the folders, so on a first start they can
        // only be made here, once the user has answered.
        new File(Environment.getExternalStorageDirectory()+"/HTML Pad/").mkdirs();
        new File(Environment.getExternalStorageDirectory()+"/Android/data/com.d2k.htmlpad/").mkdirs();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Removes any temp.html left from an earlier session before the watcher starts writing a
        // new one.
        deleteTempFile();

        String[] appPerms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        // Evaluates to 1 because defaultIndex is 0. The answer comes later, so
        // onRequestPermissionsResult makes the folders below once more.
        int requestExternalStorageCode = defaultIndex +1;
        // The request is asynchronous, so the lines below run at once, whether or not access has
        // been granted yet.
        ActivityCompat.requestPermissions(this, appPerms, requestExternalStorageCode);
        File root = Environment.getExternalStorageDirectory();
        File dir = new File(root+"/HTML Pad/");
        File dir1 = new File(root+"/Android/data/com.d2k.htmlpad/");
        // The boolean results of mkdirs are ignored, so a failure here shows nothing; mkdirs also
        // creates any missing parent folders.
        if(!dir.exists())
        {
            dir.mkdirs();
        }
        if(!dir1.exists())
        {
            dir1.mkdirs();
        }

        htmlEditor = findViewById(R.id.htmledit);
        // setText runs before the TextWatcher is attached below, so this sample text writes
        // neither temp file.
        htmlEditor.setText("<html>\n\n\t\t<head>\n\t\t<h1>Demo</h1>\n\t\t</head>\n\n\t\t<body>\n\t\tThis is test code\n\t\t</body>\n\n</html>");

        lessThanButton = findViewById(R.id.b1);
        greaterThanButton = findViewById(R.id.b2);
        slashButton = findViewById(R.id.b3);
        tabButton = findViewById(R.id.b4);
        equalsButton = findViewById(R.id.b5);
        quoteButton = findViewById(R.id.b6);
        Button linkButton = findViewById(R.id.b7);
        Button paragraphButton = findViewById(R.id.b8);
        Button headingButton = findViewById(R.id.b9);
        Button inputButton = findViewById(R.id.b10);
        Button boldButton = findViewById(R.id.b11);
        Button divButton = findViewById(R.id.b12);
        Button imageButton = findViewById(R.id.b13);
        // Labels are set in code, and the inserted text can differ from them: TAB inserts two tab
        // characters and ' inserts a pair of quotes.
        lessThanButton.setText("<");
        greaterThanButton.setText(">");
        slashButton.setText("/");
        tabButton.setText("TAB");
        equalsButton.setText("=");
        quoteButton.setText("'");
        linkButton.setText("<a>");
        paragraphButton.setText("<p>");
        headingButton.setText("<h1>");
        inputButton.setText("<input>");
        boldButton.setText("<b>");
        divButton.setText("<div>");
        imageButton.setText("<img>");
        // Each edit causes two full-text writes. beforeTextChanged saves the text as it was into
        // temp2.html and afterTextChanged saves the new text into temp.html, so typing x after ab
        // leaves ab in temp2.html and abx in temp.html.
        htmlEditor.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole field rather than s, so content and temp.html hold the entire
                // document.
                content = htmlEditor.getText().toString();
                try{
                    File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/Android/data/com.d2k.htmlpad/");
                    File file1 = new File(file, "temp.html");
                    // FileWriter truncates the file, so each call replaces the previous copy
                    // instead of appending. An IOException, for example from a missing folder, is
                    // only printed and the edit itself goes through.
                    FileWriter fileWriter = new FileWriter(file1.getAbsoluteFile());
                    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                    bufferedWriter.write(content);
                    bufferedWriter.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Runs before the change is applied, so this is the text as it was before the
                // edit.
                content = htmlEditor.getText().toString();
                MainActivity.this.htmlEditor.getSelectionStart();
                try{
                    File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/Android/data/com.d2k.htmlpad/");
                    File file1 = new File(file, "temp2.html");
                    FileWriter fileWriter = new FileWriter(file1.getAbsoluteFile());
                    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                    bufferedWriter.write(content);
                    bufferedWriter.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });


        // Every insert button follows the same pattern: take the selection start as the cursor and
        // insert the fragment there. Selected text is not replaced; the fragment goes in front of
        // it. Each insert also fires the TextWatcher, so the temp files follow.
        lessThanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = MainActivity.this.htmlEditor.getText();
                int start = MainActivity.this.htmlEditor.getSelectionStart();
                editable.insert(start, "<");
            }
        });

        greaterThanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = MainActivity.this.htmlEditor.getText();
                int start = MainActivity.this.htmlEditor.getSelectionStart();
                editable.insert(start, ">");
            }
        });

        slashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = MainActivity.this.htmlEditor.getText();
                int start = MainActivity.this.htmlEditor.getSelectionStart();
                editable.insert(start, "/");
            }
        });

        tabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = MainActivity.this.htmlEditor.getText();
                int start = MainActivity.this.htmlEditor.getSelectionStart();
                // Two tab characters per press, the same indentation the preloaded sample uses.
                editable.insert(start, "\t\t");
            }
        });

        equalsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = MainActivity.this.htmlEditor.getText();
                int start = MainActivity.this.htmlEditor.getSelectionStart();
                editable.insert(start, "=");
            }
        });

        quoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = MainActivity.this.htmlEditor.getText();
                int start = MainActivity.this.htmlEditor.getSelectionStart();
                // Inserts an empty pair of single quotes, not a single character.
                editable.insert(start, "''");
            }
        });

        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = MainActivity.this.htmlEditor.getText();
                int start = MainActivity.this.htmlEditor.getSelectionStart();
                // Tag buttons insert an opening and a closing tag with one space between them;
                // input and img get only the opening tag.
                editable.insert(start, "<a> </a>");
            }
        });

        paragraphButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = MainActivity.this.htmlEditor.getText();
                int start = MainActivity.this.htmlEditor.getSelectionStart();
                editable.insert(start, "<p> </p>");
            }
        });

        headingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = MainActivity.this.htmlEditor.getText();
                int start = MainActivity.this.htmlEditor.getSelectionStart();
                editable.insert(start, "<h1> </h1>");
            }
        });

        inputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = MainActivity.this.htmlEditor.getText();
                int start = MainActivity.this.htmlEditor.getSelectionStart();
                editable.insert(start, "<input>");
            }
        });

        boldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = MainActivity.this.htmlEditor.getText();
                int start = MainActivity.this.htmlEditor.getSelectionStart();
                editable.insert(start, "<b> </b>");
            }
        });

        divButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = MainActivity.this.htmlEditor.getText();
                int start = MainActivity.this.htmlEditor.getSelectionStart();
                editable.insert(start, "<div> </div>");
            }
        });

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editable = MainActivity.this.htmlEditor.getText();
                int start = MainActivity.this.htmlEditor.getSelectionStart();
                editable.insert(start, "<img>");
            }
        });
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("New HTML File");
        FloatingActionButton fab = findViewById(R.id.fab1);
        // The preview writes temp.html itself instead of relying on the watcher, because
        // deleteTempFile may have removed it (at start-up or from the back dialog) with no edit
        // since then.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                content = htmlEditor.getText().toString();
                try{
                    File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/Android/data/com.d2k.htmlpad/");
                    File file1 = new File(file, "temp.html");
                    FileWriter fileWriter = new FileWriter(file1.getAbsoluteFile());
                    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                    bufferedWriter.write(content);
                    bufferedWriter.close();
                    Intent intent = new Intent(MainActivity.this, Webview.class);
                    // The Webview activity reads this extra under the key URL. Request code 1 has
                    // no branch in onActivityResult, so coming back from the preview triggers
                    // nothing there.
                    intent.putExtra("URL", "file:///"+ file1);
                    startActivityForResult(intent, 1);
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
        AdView adView = new AdView(this.getApplicationContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // The completion listener is empty, and the banner and interstitial requests below are
        // issued without waiting for it.
        MobileAds.initialize(getApplicationContext(), new OnInitializationCompleteListener() {
           @Override
                public void onInitializationComplete(InitializationStatus status)
            {

            }
        });
        // The banner that gets loaded is the one declared in the layout.
        this.adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        // The interstitial starts loading here. showAdThenOpenRecent only shows it once isLoaded()
        // reports that it is ready.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public final void showSaveDialog()
    {
        // Takes the text when the dialog opens; this snapshot is what the Save button writes.
        content = htmlEditor.getText().toString();
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.savelayout, null);
        final EditText filename = dialogView.findViewById(R.id.filename);
        Button save = dialogView.findViewById(R.id.dial_save);
        builderSingle.setView(dialogView);
        AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
        builder.create();

        // Saving happens only through this button. Because it is a plain view inside the dialog,
        // pressing it never closes the dialog, so on an empty name, an existing file or a write
        // error the user can try again.
        save.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                try{
                    File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/HTML Pad/");
                    String name = filename.getText().toString();
                    if(name.isEmpty())
                    {
                        Toast.makeText(getApplicationContext(), "Enter file name",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // The extension is always appended, so index becomes index.html and
                        // index.html becomes index.html.html.
                        String fullname = name +".html";
                        File file1 = new File(file, fullname);
                        // Existing files are never overwritten; only a name not yet used in HTML
                        // Pad gets written.
                        if(!file1.exists())
                        {
                            FileWriter fileWriter = new FileWriter(file1.getAbsoluteFile());
                            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                            bufferedWriter.write(content);
                            bufferedWriter.close();
                            Toast.makeText(getApplicationContext(), fullname + " is saved to\n "+ file,Toast.LENGTH_SHORT).show();
                            // Only a successful save deletes temp.html here; temp2.html stays in
                            // place.
                            deleteTempFile();
                            showAdThenOpenRecent(MainActivity.this);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), "File already exist!",Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (IOException e)
                {
                    // An IOException, for example when the HTML Pad folder is missing, only prints
                    // the trace and shows a toast, and the dialog stays open.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "File not saved!",Toast.LENGTH_SHORT).show();
                }
            }
        });
        builderSingle.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menufile,menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id)
        {
            case R.id.addfile:
                Uri uri = Uri.parse(String.valueOf(Environment.getExternalStorageDirectory())); // a directory
                Intent intentPick = new Intent(Intent.ACTION_GET_CONTENT);
                intentPick.setDataAndType(uri, "*/*");
                intentPick.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intentPick, 10);
                return true;
            case R.id.save:
                showSaveDialog();
                return true;
    }
        // Items other than addfile and save go to super.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Removes only temp.html and ignores what delete returns, so a missing file is not treated as
     * an error. temp2.html from beforeTextChanged is not touched.
     */
    public final void deleteTempFile()
    {
        try {
            File file1 = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Android/data/com.d2k.htmlpad/temp.html");
            file1.delete();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
