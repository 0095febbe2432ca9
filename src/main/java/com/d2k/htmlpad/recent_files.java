/*
 * Lists every .html file under the HTML Pad folder in external storage, found by a recursive scan,
 * by file name. Tapping a row opens that file in editor2 and finishes this screen. recentFiles is
 * filled once in onCreate and read by position in the inner FileAdapter, so the rows and the click
 * handler share the same order. The toolbar has a drawer whose items all open about, plus an add
 * item that opens MainActivity. Back asks before finishing, and a banner ad loads at the end of
 * onCreate.
 */
package com.d2k.htmlpad;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;


import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.ArrayList;

public class recent_files extends AppCompatActivity {
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ActionBarDrawerToggle drawerToggle;
    public Toolbar toolbar;
    public ListView fileList;
    /**
     * Null until onCreate fills it, so it must be set before the adapter is attached.
     */
    public ArrayList<File> recentFiles = null;
    public AdView adView;

    @Override
    public void onBackPressed() {
        // Back always asks first. Yes finishes this screen; No only closes the dialog.
        AlertDialog.Builder exitdialog = new AlertDialog.Builder(this);
        exitdialog.setTitle("Exit");
        exitdialog.setMessage("Do you want to exit?");
        exitdialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        exitdialog.setNegativeButton("No", null);
        exitdialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recent);
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The request does not block, so the scan below runs at once, whatever the user answers.
        ActivityCompat.requestPermissions(this, permission, 1);
        toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        navigationView = findViewById(R.id.nav2);
        drawerLayout = findViewById(R.id.drawer2);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        // register the toggle as a drawer listener
        drawerLayout.addDrawerListener(drawerToggle);
        // sync the toggle indicator with the current state of the start drawer
        drawerToggle.syncState();
        // Any drawer item, whichever is tapped, opens the about screen.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                startActivity(new Intent(recent_files.this, about.class));
                return true;
            }
        });
        // Scanned only once per instance. editor2 and MainActivity start a fresh instance, which
        // scans again.
        recentFiles = listHtmlFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HTML Pad/"));
        fileList = findViewById(R.id.lst);
        fileList.setAdapter(new FileAdapter());
        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent1 = new Intent(recent_files.this, editor2.class);
                // Passes the full absolute path under "html", which editor2 reads as filePath.
                intent1.putExtra("html", recentFiles.get(position).toString());
                startActivity(intent1);
                // Finishing here lets editor2 return by starting a new list that picks up saved or
                // deleted files.
                finish();
            }
        });
        AdView adView2 = new AdView(getApplicationContext());

        adView2.setAdSize(AdSize.BANNER);

        adView2.setAdUnitId("ca-app-pub-3940256099942544/6300978111");

        MobileAds.initialize(getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        adView = findViewById(R.id.adView2);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.addicon, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add item acts, but true is returned for every item.
        if (item.getItemId() == R.id.addbtn) {
            Intent intent1 = new Intent(recent_files.this, MainActivity.class);
            startActivity(intent1);
            finish();
        }
        return true;
    }

    /**
     * Shows each entry of recentFiles by its file name only.
     */
    public class FileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return recentFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return recentFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler uses the position, not the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is never reused.
            convertView = getLayoutInflater().inflate(R.layout.filename, parent, false);

            TextView textView = convertView.findViewById(R.id.filename);
            String target = recentFiles.get(position).toString();
            // For example, "/storage/emulated/0/HTML Pad/site/index.html" becomes "index.html", so
            // files with the same name in different subfolders show the same label.
            String file = target.substring(target.lastIndexOf("/")+1);
            textView.setText(file);

            return convertView;
        }
    }

    /**
     * Depth-first walk that places each subfolder's files where that folder appears in listFiles
     * order. listFiles does not promise any order.
     */
    public final ArrayList<File> listHtmlFiles(File directory) {
        ArrayList<File> arrayList = new ArrayList<>();

        try {
            File[] files = directory.listFiles();

            // A null array ends in the catch below, which returns what was gathered so far. A
            // nested call catches its own exception, so a folder that cannot be listed adds
            // nothing while the others still count.
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    arrayList.addAll(listHtmlFiles(files[i]));
                } else {
                    // The match is case-sensitive and exact, so "A.HTML" and ".htm" files are
                    // skipped.
                    if (files[i].getName().endsWith((".html"))) {
                        arrayList.add(files[i]);
                    }

                }
            }
        }
        catch (NullPointerException e) {
            // listFiles() returns null when the directory does not exist
        }
        return arrayList;
    }

}
