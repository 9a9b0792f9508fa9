/*
 * Robolectric tests for the volume screen at the front of the app. It has a seek bar and a
 * current/max label per audio stream, max-all and min-all buttons, and volume-key handling, plus
 * the first-start dialog, the exit dialog and the long press that opens the passcode. Volumes are
 * set and read through the shadowed AudioManager. In these tests its maximum is 15 for music and 7
 * for the other streams checked.
 */
package com.zalteren.hideitpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VolSettingsMainActsTest {
    /**
     * Robolectric's shadowed service, so volumes set here are the ones the activity reads.
     */
    private final AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);

    private VolSettingsMainActs start() {
        VolSettingsMainActs activity = Robolectric.buildActivity(VolSettingsMainActs.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(VolSettingsMainActs activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachVolumeAndRefreshesOnResume() {
        // Set before the activity starts so the first render shows them. Ring was never set and
        // reads 0/7.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 2, 0);
        ActivityController<VolSettingsMainActs> controller = Robolectric.buildActivity(VolSettingsMainActs.class).setup();
        VolSettingsMainActs activity = controller.get();
        assertEquals("5/15", text(activity, R.id.maxMusicVol));
        assertEquals(5, ((SeekBar) activity.findViewById(R.id.musicBar)).getProgress());
        assertEquals("2/7", text(activity, R.id.maxVoiceCallVol));
        assertEquals("0/7", text(activity, R.id.maxRingVol));

        // A change made while the screen is paused shows up after resume, so the screen reads the
        // volumes again then.
        controller.pause();
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 4, 0);
        controller.resume();
        assertEquals("4/7", text(activity, R.id.maxAlarmVol));
        assertEquals(4, ((SeekBar) activity.findViewById(R.id.alarmBar)).getProgress());
    }

    @Test
    public void movingABarSetsThatStream() {
        VolSettingsMainActs activity = start();
        ((SeekBar) activity.findViewById(R.id.ringBar)).setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals("3/7", text(activity, R.id.maxRingVol));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
    }

    @Test
    public void maxAllAndMinAll() {
        VolSettingsMainActs activity = start();
        // Max-all sets each stream to its own maximum, 15 for music and 7 for notification and
        // system. Min-all sets them back to 0.
        activity.findViewById(R.id.imgmaxall).performClick();
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertEquals("7/7", text(activity, R.id.maxSystemVol));

        activity.findViewById(R.id.imgminall).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        assertEquals("0/15", text(activity, R.id.maxMusicVol));
    }

    /** The phone's audio service, which Robolectric leaves out: the volume keys adjust the ring volume. */
    @Implements(AudioManager.class)
    public static class ShadowAudioService extends ShadowAudioManager {
        /**
         * ADJUST_RAISE is 1 and ADJUST_LOWER is -1, so the direction is added to the ring volume
         * as one step per call.
         */
        @Implementation
        protected void adjustVolume(int direction, int flags) {
            setStreamVolume(AudioManager.STREAM_RING, getStreamVolume(AudioManager.STREAM_RING) + direction, flags);
        }
    }

    @Test
    @Config(shadows = ShadowAudioService.class)
    public void volumeKeysMoveTheBarThatChanged() {
        // With the shadow installed, two up presses take ring from 0 to 2 and one down press
        // brings it back to 1. The bar and the label follow, and music stays at 0.
        VolSettingsMainActs activity = start();
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(2, ((SeekBar) activity.findViewById(R.id.ringBar)).getProgress());
        assertEquals("2/7", text(activity, R.id.maxRingVol));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("1/7", text(activity, R.id.maxRingVol));
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.musicBar)).getProgress());
    }

    @Test
    public void longPressOnTheVolumeIconOpensThePasscode() {
        VolSettingsMainActs activity = start();
        activity.findViewById(R.id.imgvolume).performLongClick();
        assertEquals(PaascodeActs.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstStartDialogIsShownOnceGotItSavesTheFlag() {
        start();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Got it dismisses the dialog and saves a flag, so a second start shows no dialog.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());

        // Forgets earlier dialogs so getLatestDialog can only return one shown by the second
        // start.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backShowsTheExitDialogWithItsAd() {
        VolSettingsMainActs activity = start();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The exit dialog shows the native ad container, while its call-to-action button stays
        // INVISIBLE.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.native_ad_call_to_action).getVisibility());

        // No opens a view intent for play.google.com and keeps the activity open. Yes, on a second
        // exit dialog, finishes the activity.
        dialog.findViewById(R.id.tvNo).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertTrue(activity.isFinishing());
    }
}
