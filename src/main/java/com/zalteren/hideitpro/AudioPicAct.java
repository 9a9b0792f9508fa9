/*
 * Finds every audio file under external storage, shows them as a multiple-choice list, and moves
 * each ticked file into the app's private audio vault folder when the hide button is pressed.
 * onCreate fills audioFiles with a recursive walk and builds the row names from it in the same
 * order, so a list position is also an index into audioFiles. The vault root depends on the shared
 * PaascodeActs.IsOpenFromFake flag, which keeps the decoy vault and the real vault in separate
 * folders. If nothing is ticked, a toast is shown and the screen stays open.
 */
package com.zalteren.hideitpro;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AudioPicAct extends AppCompatActivity {
    /**
     * Each entry is compared with the lowercased file name, so SONG.MP3 counts as audio.
     */
    private static final String[] AUDIO_EXTENSIONS = {".mp3", ".wav", ".m4a", ".aac", ".ogg", ".flac", ".amr"};
    ListView listview;
    ArrayList<File> audioFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_pic);
        listview = findViewById(R.id.listview);
        FindAudio(Environment.getExternalStorageDirectory());
        ArrayList<String> names = new ArrayList<>();
        for (File file : audioFiles) {
            names.add(file.getName());
        }
        listview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        findViewById(R.id.btnHide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideChecked();
            }
        });
    }

    private void FindAudio(File dir) {
        File[] children = dir.listFiles();
        // listFiles returns null for a folder that cannot be read, which ends that branch instead
        // of throwing.
        if (children == null)
            return;
        for (File child : children) {
            if (child.isDirectory()) {
                FindAudio(child);
            } else {
                for (String extension : AUDIO_EXTENSIONS) {
                    if (child.getName().toLowerCase().endsWith(extension)) {
                        audioFiles.add(child);
                        break;
                    }
                }
            }
        }
    }

    private void HideChecked() {
        // Rows that were ticked and then unticked also have entries here, with the value false, so
        // valueAt is checked.
        SparseBooleanArray checked = listview.getCheckedItemPositions();
        String rootDir = PaascodeActs.IsOpenFromFake ? "FakeVault" : "PhotoVideoVault";
        File vault = new File(getFilesDir(), rootDir + File.separator + getString(R.string.audio_directory));
        int ticked = 0;
        for (int i = 0; i < checked.size(); i++) {
            if (!checked.valueAt(i))
                continue;
            vault.mkdirs();
            File file = audioFiles.get(checked.keyAt(i));
            File target = new File(vault, file.getName());
            // Finds a free name so no vault file is overwritten: if a.mp3 is taken it tries
            // 1_a.mp3, then 2_a.mp3, and so on.
            for (int n = 1; target.exists(); n++)
                target = new File(vault, n + "_" + file.getName());
            // The row is counted before the move, so a row whose move throws still counts and the
            // screen still closes.
            ticked++;
            try {
                Move(file, target);
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Could not hide " + file.getName(), Toast.LENGTH_SHORT).show();
            }
        }
        if (ticked == 0) {
            Toast.makeText(getApplicationContext(), "Please select audio to hide", Toast.LENGTH_SHORT).show();
            return;
        }
        finish();
    }

    /**
     * Copies in 1 KB chunks and deletes the source only after both streams are closed without an
     * exception, so a failed copy leaves the original in place.
     */
    private static void Move(File from, File to) throws IOException {
        try (InputStream inputStream = new FileInputStream(from);
             OutputStream outputStream = new FileOutputStream(to)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        }
        from.delete();
    }
}
