/*
 * Edits one HTML file whose path arrives in the "html" intent extra: onCreate reads it into the
 * text box, and a row of buttons inserts HTML fragments at the cursor. fileContent holds the text
 * last read from disk, and both back and the save item re-read the file and compare it with the
 * editor to decide whether to ask before saving. Saving writes pendingText into the HTML Pad
 * folder under the file's name, deletes the preview temp file and calls returnToRecentFiles, which
 * opens the file list, shows the interstitial if loaded and finishes. The floating button writes
 * the text to temp.html and opens it in Webview as a preview.
 */
package com.d2k.htmlpad;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class editor2 extends AppCompatActivity {
    /**
     * Symbol-insert buttons are kept as fields, while the tag buttons made in onCreate are locals.
     */
    public Button lessButton , greaterButton, slashButton, tabButton, equalsButton, quoteButton;
    public EditText editText;
    public Toolbar toolbar;
    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * filePath is the absolute path from the "html" extra. fileName is the part after its last
     * slash, e.g. "/x/HTML Pad/a.html" gives "a.html", and it names both the toolbar title and the
     * file written on save.
     */
    public String filePath, fileName;
    /**
     * Text most recently read from filePath. It is reset to "" before each re-read so that chunks
     * are not appended to older text.
     */
    public String fileContent="";
    /**
     * Snapshot of the editor text that the save dialogs and the preview button write out.
     */
    public String pendingText;
    /**
     * Handles the picker started by the add-file item with code 10. It shows the string returned
     * for the picked Uri in a dialog whose button copies it to the clipboard.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode == 10){
            // Any other result, cancel included, falls to the toast below.
            if(resultCode == RESULT_OK) {
                // With RESULT_OK but a null intent, nothing is shown at all.
                if(intent != null) {
                    Uri uri = intent.getData();
                    String path = c.b.a.a_2.d(this,uri);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    View dialogView = getLayoutInflater().inflate(R.layout.filepath,null);
                    TextView textView = dialogView.findViewById(R.id.pp3);
                    Button button = dialogView.findViewById(R.id.ppbtn);
                    dialog.setView(dialogView);
                    AlertDialog.Builder dialogbox = new AlertDialog.Builder(getApplicationContext());
                    dialogbox.create();
                    textView.setText("file://" + path);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Path",textView.getText().toString());
                            clipboardManager.setPrimaryClip(clip);
                            Toast.makeText(editor2.this, "Path Copied!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    dialog.show();
                }
            }
            else {
                Toast.makeText(getApplicationContext(), "Choose file from your device storage!", Toast.LENGTH_SHORT).show();
            }
        }

        // Super runs for every request code, including 10 and the preview's code 1.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Decides whether leaving would lose edits by re-reading filePath and comparing it with the
     * editor. If the two match, the screen leaves at once; otherwise a dialog offers to save
     * first.
     */
    @Override
    public void onBackPressed() {
        try{
            fileContent = "";
            // A file deleted or moved since it was opened has nothing saved, so any text in the
            // editor counts as unsaved work.
            if (new File(filePath).exists()) {
                FileInputStream fileInputStream = new FileInputStream(new File(filePath));
                InputStreamReader inputStreamReader= new InputStreamReader(fileInputStream);
                // Reads 100 characters at a time and appends each chunk. read returns -1 at end of
                // stream, which ends the loop.
                char[] inputBuffer= new char[100];
                int charRead;
                while ((charRead=inputStreamReader.read(inputBuffer))>0) {

                    String readString= String.copyValueOf(inputBuffer,0,charRead);
                    fileContent +=readString;
                }
                inputStreamReader.close();
            }
            // Exact string equality: any difference, even one trailing newline, counts as unsaved.
            if(editText.getText().toString().equals(fileContent)){
                // Only this no-changes path calls ExitHandler.onExit; the dialog buttons do not.
                returnToRecentFiles();
                ExitHandler.onExit();
            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Exit");
                builder.setMessage("There is an unsaved work.\nDo you want to save it?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // Taken when Yes is pressed, so it holds the editor text at that
                            // moment.
                            pendingText = editText.getText().toString();
                            // The save goes to the HTML Pad folder in external storage under
                            // fileName, not to filePath. The two name the same file only when
                            // filePath already lies directly in that folder.
                            String path = Environment.getExternalStorageDirectory().getAbsoluteFile()+"/HTML Pad/";
                            File directory = new File(path);
                            File file = new File(directory, fileName);
                            // FileWriter without append truncates an existing file. If the folder
                            // is missing, it throws an IOException, which reaches the catch below.
                            FileWriter filewriter = new FileWriter(file.getAbsoluteFile());
                            BufferedWriter bufferedWriter = new BufferedWriter(filewriter);
                            bufferedWriter.write(pendingText);
                            bufferedWriter.close();
                            Toast.makeText(getApplicationContext(),fileName+" is saved to\n "+directory,Toast.LENGTH_SHORT).show();
                            // The preview file is removed only after a successful write. On
                            // failure the catch keeps the user in the editor and shows a toast.
                            deleteTempFile();
                            returnToRecentFiles();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),"File not saved!",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // No leaves without writing, so the file on disk stays as it was.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        returnToRecentFiles();
                    }
                });
                builder.show();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs in order: it clears an old preview file, loads the file named by the "html" extra into
     * the editor, wires the insert buttons, toolbar and preview button, then starts the banner and
     * interstitial ads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor2);
        // Clears any temp.html left by a preview in an earlier session.
        deleteTempFile();
        editText = findViewById(R.id.htmledit2);
        Bundle bundle = getIntent().getExtras();
        // Requires the extras bundle and its "html" string. recent_files supplies the full path of
        // the tapped file.
        filePath = bundle.getString("html");
        fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(filePath));
            InputStreamReader inputStreamReader= new InputStreamReader(fileInputStream);
            char[] inputBuffer= new char[100];
            int charRead;
            while ((charRead=inputStreamReader.read(inputBuffer))>0) {

                String readString= String.copyValueOf(inputBuffer,0,charRead);
                fileContent +=readString;
            }
            inputStreamReader.close();
            editText.setText(fileContent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        lessButton = findViewById(R.id.c1);
        greaterButton = findViewById(R.id.c2);
        slashButton = findViewById(R.id.c3);
        tabButton = findViewById(R.id.c4);
        equalsButton = findViewById(R.id.c5);
        quoteButton = findViewById(R.id.c6);
        Button aButton = findViewById(R.id.c7);
        Button pButton = findViewById(R.id.c8);
        Button h1Button = findViewById(R.id.c9);
        Button inputButton = findViewById(R.id.c10);
        Button bButton = findViewById(R.id.c11);
        Button divButton = findViewById(R.id.c12);
        Button imgButton = findViewById(R.id.c13);
        // Labels are set here in code rather than taken from the layout.
        lessButton.setText("<");
        greaterButton.setText(">");
        slashButton.setText("/");
        tabButton.setText("TAB");
        equalsButton.setText("=");
        quoteButton.setText("'");
        aButton.setText("<a>");
        pButton.setText("<p>");
        h1Button.setText("<h1>");
        inputButton.setText("<input>");
        bButton.setText("<b>");
        divButton.setText("<div>");
        imgButton.setText("<img>");
        lessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button inserts at getSelectionStart. When text is selected, the fragment
                // goes before the selection and the selected text is not replaced.
                editText.getText().insert(editText.getSelectionStart(),"<");
            }
        });
        greaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getText().insert(editText.getSelectionStart(),">");
            }
        });
        slashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getText().insert(editText.getSelectionStart(),"/");
            }
        });
        tabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TAB inserts two tab characters, not one.
                editText.getText().insert(editText.getSelectionStart(),"\t\t");
            }
        });
        equalsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getText().insert(editText.getSelectionStart(),"=");
            }
        });
        quoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inserts a pair of single quotes together.
                editText.getText().insert(editText.getSelectionStart(),"''");
            }
        });
        aButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paired tags are inserted with one space between the opening and closing tag.
                editText.getText().insert(editText.getSelectionStart(),"<a> </a>");
            }
        });
        pButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getText().insert(editText.getSelectionStart(),"<p> </p>");
            }
        });
        h1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getText().insert(editText.getSelectionStart(),"<h1> </h1>");
            }
        });
        inputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // <input> and <img> are inserted without a closing tag.
                editText.getText().insert(editText.getSelectionStart(),"<input>");
            }
        });
        bButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getText().insert(editText.getSelectionStart(),"<b> </b>");
            }
        });
        divButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getText().insert(editText.getSelectionStart(),"<div> </div>");
            }
        });
        imgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getText().insert(editText.getSelectionStart(),"<img>");
            }
        });
        toolbar = findViewById(R.id.toolbar3);
        toolbar.setTitle(fileName);
        setSupportActionBar(toolbar);
        FloatingActionButton floatingActionButton2 = findViewById(R.id.fab2);
        floatingActionButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview shows the current editor text, not the saved file.
                pendingText = editText.getText().toString();
                try {
                    // Fixed temp location; deleteTempFile removes this same temp.html.
                    String temppath = Environment.getExternalStorageDirectory().getAbsoluteFile()+"/Android/data/com.d2k.htmlpad/";
                    File tempfiledir = new File(temppath);
                    // Only MainActivity makes this folder otherwise.
                    tempfiledir.mkdirs();
                    File tempfile = new File(tempfiledir,"temp.html");
                    FileWriter fileWriter = new FileWriter(tempfile.getAbsoluteFile());
                    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                    bufferedWriter.write(pendingText);
                    bufferedWriter.close();
                    Intent intent = new Intent(editor2.this, Webview.class);
                    intent.putExtra("URL", "file:///" + tempfile);
                    // Request code 1 is not handled in onActivityResult, so returning from the
                    // preview only reaches super.
                    startActivityForResult(intent ,1 );
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        AdView adView2 = new AdView(getApplicationContext());

        adView2.setAdSize(AdSize.BANNER);

        adView2.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        OnInitializationCompleteListener initializationListener =
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                };

        // Starts SDK initialization before any ad request; the listener ignores the result.
        MobileAds.initialize(getApplicationContext(), initializationListener);

        // The banner comes from the layout, and its request is loaded right away.
        adView = findViewById(R.id.adView3);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // The interstitial starts loading now so it may be ready by returnToRecentFiles, which
        // shows it only if isLoaded is true.
        interstitialAd = new InterstitialAd(editor2.this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menufile2,menu);
        return true;
    }

    /**
     * Handles three items: pick a file to show its path, save with a confirmation, and delete with
     * a confirmation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.addfile2:
                Uri uri = Uri.parse(String.valueOf(Environment.getExternalStorageDirectory()));
                Intent fileintent = new Intent(Intent.ACTION_GET_CONTENT);
                fileintent.setDataAndType(uri, "*/*");
                fileintent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(fileintent, 10);
                return true;
            case R.id.save1:
                pendingText = editText.getText().toString();
                try {

                    // Re-reads the file exactly as back does, so the comparison below uses the
                    // current disk contents.
                    fileContent = "";
                    // As on back, a file that is gone counts as holding nothing.
                    if (new File(filePath).exists()) {
                        FileInputStream fileInputStream = new FileInputStream(new File(filePath));
                        InputStreamReader inputStreamReader= new InputStreamReader(fileInputStream);
                        char[] inputBuffer= new char[100];
                        int charRead;
                        while ((charRead=inputStreamReader.read(inputBuffer))>0) {

                            String readString= String.copyValueOf(inputBuffer,0,charRead);
                            fileContent +=readString;
                        }
                        inputStreamReader.close();
                    }

                    // An empty editor blocks the save with a toast before any comparison with the
                    // file.
                    if (pendingText.isEmpty()) {
                        Toast.makeText(getApplicationContext(),"Please add some code!",Toast.LENGTH_SHORT).show();
                    }
                    else if (editText.getText().toString().equals(fileContent)) {
                        returnToRecentFiles();
                    }
                    else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("Save "+fileName+"?");
                        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    String path = Environment.getExternalStorageDirectory().getAbsoluteFile()+"/HTML Pad/";
                                    File directory = new File(path);
                                    File file = new File(directory, fileName);
                                    FileWriter filewriter = new FileWriter(file.getAbsoluteFile());
                                    BufferedWriter bufferedWriter = new BufferedWriter(filewriter);
                                    bufferedWriter.write(pendingText);
                                    bufferedWriter.close();
                                    Toast.makeText(getApplicationContext(),fileName+" is saved to\n "+directory,Toast.LENGTH_SHORT).show();
                                    deleteTempFile();
                                    returnToRecentFiles();
                                }
                                catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(),"File not saved!",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Cancel only closes the dialog, and the user stays in the editor.
                        builder.setNegativeButton("Cancel", null);
                        builder.show();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Returns true so the save item never reaches super.
                return true;
            case R.id.delete:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(editor2.this);
                builder2.setTitle("Delete File?");
                builder2.setMessage("Are you want to delete " + fileName);
                builder2.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        File file = new File(filePath);
                        // Delete works on filePath itself, whereas save writes into the HTML Pad
                        // folder.
                        file.delete();
                        Toast.makeText(getApplicationContext(),fileName+" is deleted successfully!",Toast.LENGTH_LONG).show();
                        returnToRecentFiles();
                    }
                });
                builder2.setNegativeButton("No", null);
                builder2.show();
                // Unlike the other two items, delete breaks out and falls through to
                // super.onOptionsItemSelected.
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts a new file list, shows the interstitial if one has loaded, then finishes. Because of
     * the finish, back from the list does not return to this editor.
     */
    public final void returnToRecentFiles() {
        Intent intent1 = new Intent(editor2.this, recent_files.class);
        startActivity(intent1);
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        finish();
    }

    /**
     * File.delete returns false without throwing when temp.html is absent. The catch covers other
     * runtime failures.
     */
    public final void deleteTempFile() {
        try{
            File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/Android/data/com.d2k.htmlpad/temp.html");
            file.delete();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
