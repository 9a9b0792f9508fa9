/*
 * Robolectric tests for the audio side of the vault. They cover opening HideAudio from the home
 * screen, picking files with AudioPicAct, the player dialog, and the delete, share and unhide
 * actions of selection mode. Each test writes dummy files either to external storage or straight
 * into the vault folder, then drives the screens with clicks and checks both the files on disk and
 * the rows shown. PaascodeActs.IsOpenFromFake is reset before each test because it is static and
 * chooses which vault folder is used.
 */
package com.zalteren.hideitpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HideAudioTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the real vault's audio folder, where HideAudio is expected to read and AudioPicAct
     * to write while the decoy flag is off.
     */
    private final File vault = new File(context.getFilesDir(), "PhotoVideoVault/Audio");

    @Before
    public void freshProcess() {
        PaascodeActs.IsOpenFromFake = false;
    }

    /**
     * Creates the folder if needed and writes 3000 zero bytes, which gives a non-empty file whose
     * content does not matter.
     */
    private static File write(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[3000]);
        out.close();
        return file;
    }

    /** HideAudio as the vault's home opens it. */
    private static ActivityController<HideAudio> openAudio() {
        // Goes through the home screen's audio button so HideAudio gets the same intent it gets in
        // use, and checks the target class first.
        MainActs home = Robolectric.buildActivity(MainActs.class).setup().get();
        home.findViewById(R.id.btnAudio).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HideAudio.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HideAudio.class, next).setup();
    }

    /**
     * Reads the txtaudio label of each row from a fresh view built by the adapter, whatever the
     * ListView has laid out.
     */
    private static String[] rows(HideAudio audio) {
        ListView list = audio.findViewById(R.id.listview);
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++)
            rows[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtaudio)).getText().toString();
        return rows;
    }

    /**
     * Calls the list's long-click listener for each position in turn, with a null view, to enter
     * selection mode and add rows to it.
     */
    private static void longPress(HideAudio audio, int... positions) {
        ListView list = audio.findViewById(R.id.listview);
        for (int position : positions)
            list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
    }

    @Test
    public void hiddenFilesAreListedAndTheDecoyVaultKeptApart() throws IOException {
        // Writes four audio files, two of them named a.mp3, plus a text file the picker must skip,
        // so the picker shows 4 rows.
        File music = Environment.getExternalStorageDirectory();
        File a = write(music, "a.mp3");
        write(music, "notes.txt");
        write(music, "b.mp3");
        File c = write(new File(music, "Music"), "c.wav");
        File a2 = write(new File(music, "Music"), "a.mp3");
        ActivityController<HideAudio> controller = openAudio();
        HideAudio audio = controller.get();
        assertEquals(View.VISIBLE, audio.findViewById(R.id.lout_no_files).getVisibility());

        audio.findViewById(R.id.fab).performClick();
        AudioPicAct picker = PaascodeActsTest.follow(audio, AudioPicAct.class);
        ListView choices = picker.findViewById(R.id.listview);
        assertEquals(4, choices.getAdapter().getCount());
        for (int i = 0; i < 4; i++)
            choices.setItemChecked(i, !choices.getAdapter().getItem(i).equals("b.mp3"));
        picker.findViewById(R.id.btnHide).performClick();
        assertTrue(picker.isFinishing());
        assertFalse(a.exists());
        // Both a.mp3 files are gone, so the second one must have been stored under a numbered name
        // such as 1_a.mp3 instead of overwriting the first.
        assertFalse(c.exists() || a2.exists());
        assertTrue(new File(music, "b.mp3").exists());

        // After a pause and resume, HideAudio shows the three files now in the vault.
        controller.pause().resume();
        assertEquals(View.GONE, audio.findViewById(R.id.lout_no_files).getVisibility());
        assertEquals(3, rows(audio).length);
        assertTrue(new File(vault, "a.mp3").exists() && new File(vault, "c.wav").exists());

        controller.pause().stop().destroy();
        // With the flag set, the home screen opens the FakeVault side, which holds no files, so
        // the empty-state view shows again.
        PaascodeActs.IsOpenFromFake = true;
        HideAudio decoy = openAudio().get();
        assertEquals(View.VISIBLE, decoy.findViewById(R.id.lout_no_files).getVisibility());
    }

    @Test
    public void hideWithNothingTickedIsRefused() throws IOException {
        write(Environment.getExternalStorageDirectory(), "a.mp3");
        AudioPicAct picker = Robolectric.buildActivity(AudioPicAct.class).setup().get();
        picker.findViewById(R.id.btnHide).performClick();
        assertEquals("Please select audio to hide", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void playerPlaysPausesAndStopsAtTheEnds() throws IOException {
        write(vault, "a.mp3");
        write(vault, "b.mp3");
        // Gives every source a 1000 ms duration and no preparation delay, so the shadow player can
        // prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        HideAudio audio = openAudio().get();
        ListView list = audio.findViewById(R.id.listview);
        list.performItemClick(null, 0, 0);
        Dialog player = ShadowDialog.getLatestDialog();
        assertTrue(player.isShowing());

        player.findViewById(R.id.imgply).performClick();
        assertTrue(audio.mediaPlayer.isPlaying());
        // At position 0 the back button only shows a toast. Next then moves to position 1 and
        // keeps playing, and a second next at the last file only shows a toast.
        player.findViewById(R.id.imgback).performClick();
        assertEquals("Already First Audio", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.imgnext).performClick();
        assertEquals(1, audio.playPos);
        assertTrue(audio.mediaPlayer.isPlaying());
        player.findViewById(R.id.imgnext).performClick();
        assertEquals("Already Last Audio", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.imgply).performClick();
        assertFalse(audio.mediaPlayer.isPlaying());

        // Starts playback again so the close button is checked against a player that is playing.
        player.findViewById(R.id.imgply).performClick();
        player.findViewById(R.id.txtclose).performClick();
        assertFalse(audio.mediaPlayer.isPlaying());
        assertFalse(player.isShowing());
    }

    @Test
    public void audioThatCannotBeDecodedIsNotPlayed() throws IOException {
        // No media info provider is set here, so the shadow player cannot load the file and
        // mediaPlayer is expected to stay null.
        write(vault, "a.mp3");
        HideAudio audio = openAudio().get();
        ((ListView) audio.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.imgply).performClick();
        assertNull(audio.mediaPlayer);
    }

    @Test
    public void deleteRemovesTheSelectedFiles() throws IOException {
        write(vault, "a.mp3");
        write(vault, "b.mp3");
        write(vault, "c.mp3");
        HideAudio audio = openAudio().get();
        // The row order is read first because it comes from the listing, and deleting rows 0 and 2
        // must leave only the middle one.
        String[] before = rows(audio);
        longPress(audio, 0, 2);
        assertEquals("2 selected", audio.mActionMode.getTitle());
        audio.mActionMode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        assertNull(audio.mActionMode);
        assertArrayEquals(new String[]{before[1]}, rows(audio));
        assertEquals(1, vault.list().length);
    }

    @Test
    public void shareSendsContentUris() throws IOException {
        write(vault, "a.mp3");
        HideAudio audio = openAudio().get();
        longPress(audio, 0);
        audio.mActionMode.getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent send = shadowOf(audio).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("content", streams.get(0).getScheme());
        // The shared streams are content URIs under the app's provider authority, not file paths.
        assertEquals("com.zalteren.hideitpro.provider", streams.get(0).getAuthority());
    }

    @Test
    public void upArrowClosesTheScreen() {
        HideAudio audio = openAudio().get();
        audio.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(audio.isFinishing());
    }

    @Test
    public void unhideMovesTheFilesOutAndEmptiesTheList() throws Exception {
        write(vault, "a.mp3");
        write(vault, "b.mp3");
        HideAudio audio = openAudio().get();
        longPress(audio, 0, 1);
        audio.mActionMode.getMenu().performIdentifierAction(R.id.menu_unhide, 0);
        File out = new File(Environment.getExternalStorageDirectory(), "PhotoVideoVault/Audio");
        // Unhide finishes in the background, so this waits up to 500 rounds of 10 ms and idles the
        // main looper so that completion can dismiss the progress dialog.
        for (int i = 0; i < 500 && audio.pDialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(audio.pDialog.isShowing());
        assertEquals(2, out.list().length);
        assertEquals(0, vault.list().length);
        assertEquals(View.VISIBLE, audio.findViewById(R.id.lout_no_files).getVisibility());
        assertEquals(0, rows(audio).length);
    }

    @Test
    public void unhideMovesWhatWasSelectedWhenTheListIsReloadedMeanwhile() throws IOException {
        write(vault, "a.mp3");
        write(vault, "b.mp3");
        ArrayList<Runnable> pending = new ArrayList<>();
        // Background tasks are queued here instead of run, which holds back the unhide while a
        // second screen changes the vault.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        ActivityController<HideAudio> controller = openAudio();
        HideAudio audio = controller.get();
        longPress(audio, 0, 1);
        audio.mActionMode.getMenu().performIdentifierAction(R.id.menu_unhide, 0);
        // While the first screen is stopped, a second instance deletes one of the two files.
        controller.pause().stop();
        HideAudio again = openAudio().get();
        longPress(again, 0);
        again.mActionMode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        controller.restart().resume();
        // The held unhide runs only now, with one file left to move, so exactly one file arrives
        // outside and the vault ends up empty.
        pending.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(audio.pDialog.isShowing());
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "PhotoVideoVault/Audio").list().length);
        assertEquals(0, vault.list().length);
    }
}
