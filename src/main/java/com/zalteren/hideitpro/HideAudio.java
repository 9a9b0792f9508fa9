/*
 * Lists the audio files kept in a folder under the app's private files directory, plays them in a
 * looping dialog player, and lets the user long-press rows to select several for delete, share or
 * unhide. LoadList runs on every resume and rebuilds the static files array and a fresh adapter.
 * The adapter, the player's playPos and the batch actions all index into that same array by list
 * position, so the array must match the list between selection and action. Unhide runs on a
 * background task that copies each file to external storage, deletes the private copy, then
 * reloads the list.
 */
package com.zalteren.hideitpro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class HideAudio extends AppCompatActivity{
    Toolbar toolbar;
    ListView listview;
    RelativeLayout lout_no_files;
    FloatingActionButton fab;
    AudioListadapter audioListadapter;
    ProgressDialog pDialog;
    /**
     * Index into files of the track the player dialog plays; set by a row tap and moved by the
     * back and next buttons.
     */
    int playPos;
    /**
     * Static, so these are shared with any code that reads HideAudio.directory or HideAudio.files;
     * LoadList overwrites both.
     */
    public static File directory;
    public static  File [] files;
    /**
     * Vault root folder name; onCreate switches it to FakeVault when PaascodeActs.IsOpenFromFake
     * is set.
     */
    private String RootDir="PhotoVideoVault";
    public static String CurrentDir;
    MediaPlayer mediaPlayer;
    private AlertDialog alertDialog;
    private ImageView imgplaypause, imgback, imgnext;
    TextView txtclose;
    /**
     * True while the dialog shows the pause icon, meaning playback was started from the dialog.
     */
    public boolean isPlayPause =false;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_hide);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Audio");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listview= findViewById(R.id.listview);
        lout_no_files= findViewById(R.id.lout_no_files);
        fab= findViewById(R.id.fab);
        // This adapter is not attached to the list; LoadList attaches a new one once files are
        // found.
        audioListadapter=new AudioListadapter(getApplicationContext(),0);
        RootDir = "PhotoVideoVault";
        // Chooses the root before onResume calls LoadList, which builds the directory path from
        // it.
        if (PaascodeActs.IsOpenFromFake)
        {
            RootDir = "FakeVault";
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOnline();
                    startActivity(new Intent(getApplicationContext(), AudioPicAct.class));
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any running track is stopped, but the newly selected one only starts when play
                // is pressed in the dialog.
                playPos = i;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }

                // Each tap builds a new dialog and rebinds the four view fields to it, so the
                // listeners below always drive the latest dialog.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HideAudio.this);
                View layout_player = getLayoutInflater().inflate(R.layout.alert_label_editor, null);
                alertDialogBuilder.setView(layout_player);
                alertDialog = alertDialogBuilder.create();
                imgplaypause = layout_player.findViewById(R.id.imgply);
                imgback = layout_player.findViewById(R.id.imgback);
                imgnext = layout_player.findViewById(R.id.imgnext);
                txtclose = layout_player.findViewById(R.id.txtclose);
                imgplaypause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pause calls stop rather than pause, and the next play press goes through
                        // playAudio, which creates a new player, so the track restarts from its
                        // beginning.
                        if (isPlayPause) {
                            imgplaypause.setImageResource(R.drawable.play);
                            isPlayPause = false;

                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                            }
                        } else {
                            imgplaypause.setImageResource(R.drawable.pause);
                            isPlayPause = true;
                            playAudio();
                        }
                    }
                });
                imgback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back stops at index 0 with a toast; from playPos 2 it moves to 1 and
                        // starts playing it.
                        if (playPos > 0) {
                            imgplaypause.setImageResource(R.drawable.pause);
                            isPlayPause = true;
                            playPos--;
                            playAudio();
                        } else {
                            Toast.makeText(HideAudio.this, "Already First Audio", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                imgnext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last valid index is files.length - 1; with 5 files, pressing next at
                        // index 4 only shows the toast.
                        if (playPos < (files.length - 1)) {
                            imgplaypause.setImageResource(R.drawable.pause);
                            isPlayPause = true;

                            playPos++;
                            playAudio();
                        } else {
                            Toast.makeText(HideAudio.this, "Already Last Audio", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                txtclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Resetting the flag here keeps it in step with the play icon the next
                        // dialog starts with.
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                        }
                        isPlayPause = false;
                        alertDialog.dismiss();
                    }
                });
                // Not cancelable, so the close text is the only way out, and it always stops
                // playback.
                alertDialog.setCancelable(false);
                alertDialog.show();
            }

        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {


                // Returning true consumes the long press so the item click listener does not also
                // open the player.
                onListItemSelect(i);
                return true;
            }
        });

    }
    /**
     * True only when an active network exists and is connected or connecting; false when there is
     * no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()){
            return true;
        }
        return false;
    }
    /**
     * Releases the previous player before creating the next, so one player at a time holds
     * resources; MediaPlayer.create returns null if the file cannot be prepared, and then nothing
     * plays.
     */
    private void playAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(files[playPos]));
        if (mediaPlayer != null) {
            // Looping repeats the current track until it is stopped or changed; there is no
            // automatic advance to the next file.
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up files added by the picker activity opened from the
        // fab.
        LoadList();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    private void LoadList()
    {
        CurrentDir=getString(R.string.audio_directory);
        // Builds the path filesDir/RootDir/audio_directory inside app-private storage.
        directory=new File(getFilesDir().getAbsolutePath()+File.separator+RootDir+File.separator+CurrentDir);
        // listFiles returns null when the directory is missing or unreadable; the check treats
        // null and empty alike and shows the empty-state view.
        files = directory.listFiles();
        if (files!=null&&files.length>0)
        {
            // A new adapter also discards any previous selection state.
            audioListadapter=new AudioListadapter(getApplicationContext(),0);
            listview.setAdapter(audioListadapter);
            lout_no_files.setVisibility(View.GONE);
        }
        else
        {
            lout_no_files.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Moves each selected file to the same relative folder on external storage, reporting per-file
     * copy progress in a dialog.
     */
    private class MoveUnhideFileMultiple extends AsyncTask<String,String,String>
    {
        SparseBooleanArray mSelectedItems;
        /**
         * Captures the array as it was when the selection was made, so the selected positions
         * still map to the right files.
         */
        File[] files=HideAudio.files;
        /**
         * Counts files whose copy threw; onPostExecute reports the total.
         */
        int failed=0;
        MoveUnhideFileMultiple(SparseBooleanArray mSelectedItems)
        {
            this.mSelectedItems=mSelectedItems;
        }
        @Override
        protected String doInBackground(String... strings) {
            for (int i=(mSelectedItems.size()-1);i>=0;i--)
            {
                String old_path=files[mSelectedItems.keyAt(i)].getAbsolutePath();
                // The destination mirrors the private layout: external storage
                // root/RootDir/CurrentDir/.
                String new_path=Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+RootDir+File.separator+CurrentDir+File.separator;
                // Splits at the last slash, e.g. /a/b/song.mp3 gives the name song.mp3 and the
                // base /a/b/ with its trailing slash.
                String file_name=old_path.substring(old_path.lastIndexOf("/")+1);
                String old_base_path=old_path.substring(0,old_path.lastIndexOf("/")+1);
                try
                {
                    long total=0;
                    File file = new File(new_path);
                    if(!file.exists())
                    {
                        // mkdirs also creates any missing parent folders.
                        file.mkdirs();
                    }
                    //Copy All File and paste in new location
                    long lenghtOfFile=files[mSelectedItems.keyAt(i)].length();
                    InputStream inputStream=new FileInputStream(old_base_path+file_name);
                    OutputStream outputStream=new FileOutputStream(new_path+file_name);
                    byte[]buffer = new byte[1024];
                    int read=0;
                    while ((read=inputStream.read(buffer))!=-1)
                    {
                        total+=read;
                        // Percentage of the current file; e.g. 512000 of 1024000 bytes gives 50.
                        // For an empty file the loop body never runs, so a length of zero is never
                        // divided by.
                        publishProgress(""+(int)((total*100)/lenghtOfFile));
                        outputStream.write(buffer,0,read);
                    }
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                    // Delete after copy file
                    File f2 = new File(old_base_path+file_name);
                    // The source is deleted only after the copy finished without an exception; a
                    // file that failed stays hidden and counts toward failed.
                    f2.delete();
                    // Asks the media scanner to index the moved file so other apps can see it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(new_path+file_name))));
                }
                catch (Exception e)
                {
                    failed++;
                    Log.e("tag","Unhide failed",e);
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // pDialog is the dialog created in onPreExecute.
            pDialog.dismiss();
            if (failed>0)
                Toast.makeText(HideAudio.this, failed+" audio could not be unhidden", Toast.LENGTH_SHORT).show();
            // Reloading drops the moved files from the list.
            LoadList();
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog=new ProgressDialog(HideAudio.this);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.setTitle("Unhide Audio");
            pDialog.setMessage("Unhiding Audio. Please wait...");
            pDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Progress arrives as a string from publishProgress and is parsed back to 0 to 100.
            pDialog.setProgress(Integer.parseInt(values[0]));
        }
    }
    /**
     * Draws rows straight from the static files array rather than from stored items; it only keeps
     * which positions are selected.
     */
    public class AudioListadapter extends  ArrayAdapter<String>
    {
        /**
         * Only selected positions are stored, because deselecting deletes the key, so size()
         * equals the number of selected rows.
         */
        private SparseBooleanArray mSelectedItemsIds;
        AudioListadapter(@NonNull Context context, int resource) {
            super(context, resource);
            mSelectedItemsIds=new SparseBooleanArray();
        }
        private void selectView(int position, boolean value)
        {
            if (value)
                mSelectedItemsIds.put(position, value);
            else
                mSelectedItemsIds.delete(position);
            notifyDataSetChanged();
        }
        int getSelectedCount() {
            return mSelectedItemsIds.size();
        }
        public SparseBooleanArray getSelectedIds() {
            return mSelectedItemsIds;
        }

        void removeSelection() {
            // Replaces the map instead of clearing it, so a map already handed to
            // MoveUnhideFileMultiple keeps its positions.
            mSelectedItemsIds = new SparseBooleanArray();
            notifyDataSetChanged();
        }
        void toggleSelection(int position) {
            // get returns false for absent keys, so toggling an unselected row selects it.
            selectView(position, !mSelectedItemsIds.get(position));
        }
        @Override
        public int getCount() {
            // The count follows files.length; LoadList attaches an adapter only when files is
            // non-null.
            return files.length;
        }

        @Nullable
        @Override
        public String getItem(int i) {
            // getView reads files directly, so getItem and getItemId return placeholder values.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
        @NonNull
        @Override
        public View getView(int position, @Nullable View v, @NonNull ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // A new row view is inflated on every call; the recycled view v is not reused.
            View itemView=mInflater.inflate(R.layout.item_audiorow,parent,false);
            TextView txtaudioname=itemView.findViewById(R.id.txtaudio);
            String s1 = files[position].toString();
            Log.d("msg","1"+s1);
            // Display name is the last path segment without its last extension, e.g.
            // /x/My.Song.mp3 gives My.Song.mp3 and then My.Song; names without a dot stay as they
            // are.
            String path = s1.substring(s1.lastIndexOf("/")+1);
            Log.d("msg","1"+path);
            path = path.contains(".") ? path.substring(0,path.lastIndexOf(".")) : path;
            Log.d("msg","1"+path);
            txtaudioname.setText(path);
            RelativeLayout layoverlay=itemView.findViewById(R.id.layoverlay);
            // The overlay marks selected rows.
            if (mSelectedItemsIds.get(position)) {
                layoverlay.setVisibility(View.VISIBLE);
            } else {
                layoverlay.setVisibility(View.INVISIBLE);
            }
            return itemView;
        }
    }
    /**
     * Clearing the reference lets onListItemSelect start a new action mode on the next selection.
     */
    public void setNullToActionMode () {
        if (mActionMode != null)
            mActionMode = null;
    }
    private ActionMode.Callback modeCallBack = new ActionModeCallback();
     ActionMode mActionMode;
    class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.action_menu_image, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returns false because the menu is not changed after it is created.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_delete:
                    // Deletes each selected file, then LoadList rebuilds the array and adapter so
                    // the positions match again.
                    SparseBooleanArray delAudio=audioListadapter.getSelectedIds();
                    for (int i = (delAudio.size() - 1); i >= 0; i--) {
                        files[delAudio.keyAt(i)].delete();

                    }
                    LoadList();
                    mode.finish();
                    setNullToActionMode();
                    return true;
                case R.id.menu_share:
                    // This local list shadows the static files field, so the source array is named
                    // as HideAudio.files below.
                    ArrayList<Uri> files = new ArrayList<>();
                    SparseBooleanArray mSelected=audioListadapter.getSelectedIds();
                    for (int i = (mSelected.size() - 1); i >= 0; i--) {
                        // The authority is the package name plus .provider, which has to match a
                        // FileProvider declared by the app for getUriForFile to resolve these
                        // files.
                        files.add(FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", HideAudio.files[mSelected.keyAt(i)]));
                    }
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Shared from "+getString(R.string.app_name)+" android app.");
                    sendIntent.setType("audio/*");
                    sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                    startActivity(sendIntent);
                    mode.finish();
                    setNullToActionMode();
                    return true;
                case R.id.menu_unhide:
                    MoveUnhideFileMultiple moveUnhideFileMultiple=new MoveUnhideFileMultiple(audioListadapter.getSelectedIds());
                    // The task runs asynchronously; mode.finish() then clears the adapter's
                    // selection, but the task keeps the original map because removeSelection
                    // assigns a new one.
                    moveUnhideFileMultiple.execute();
                    mode.finish();
                    setNullToActionMode();
                    return true;
                default:
                    setNullToActionMode();
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            // Runs on finish() or the back button, so the selection highlight is cleared however
            // the mode ends.
            audioListadapter.removeSelection();
            setNullToActionMode();
        }
    }
    /**
     * Starts the action mode when the first row is selected and ends it when the last one is
     * deselected; e.g. a long press on one row shows "1 selected", and a second long press on it
     * finishes the mode.
     */
    private void onListItemSelect(int position) {
        audioListadapter.toggleSelection(position);
        boolean hasCheckedItems = audioListadapter.getSelectedCount() > 0;
        if (hasCheckedItems && mActionMode == null)
            mActionMode = startSupportActionMode(modeCallBack); // show selection mode
        else if (!hasCheckedItems && mActionMode != null)
            mActionMode.finish(); // remove selection mode
        if (mActionMode != null)
            mActionMode.setTitle(audioListadapter.getSelectedCount() + " selected");
    }


}
