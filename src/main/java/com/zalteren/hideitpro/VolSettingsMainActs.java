/*
 * Presents a full-screen volume panel with six seek bars, one per audio stream (music, ring,
 * alarm, notification, system, voice call), each paired with a "current/max" label. Init reads
 * each stream's maximum and current level from AudioManager, and from then on onProgressChanged is
 * where a bar's position is written to its stream. So the all-max and all-min buttons, onResume
 * and the volume-key handler change volume largely by moving bars, and each path updates the
 * static level field, the bar and the label together. The screen also starts OneSignal push
 * handling and loads a banner ad when a network is up. It shows an info dialog until the user
 * accepts it, opens PaascodeActs on a long press of the volume image, and replaces the back action
 * with a confirm dialog carrying a native ad.
 */
package com.zalteren.hideitpro;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalteren.hideitpro.utils.Preferens;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the seek bar listener itself, so one onProgressChanged serves all six bars and tells
 * them apart by view id.
 */
public class VolSettingsMainActs extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    SeekBar musicBar, ringBar, alarmBar, notificationBar, systemBar, voiceCallBar;
    TextView txtMusicVol, txtRingVol, txtAlarmVol, txtNotificationVol, txtSystemVol, txtVoiceCallVol;
    AudioManager audioManager;
    /**
     * Static, so these values outlive this instance and are shared by any other instance in the
     * process; Init overwrites them on each creation. Each Max is the stream's top step from
     * AudioManager and also becomes the matching bar's max, and every volume path keeps each
     * Current in step with its bar.
     */
    static int musicCurrent, musicMax, ringCurrent, ringMax, alarmCurrent, alarmMax, notificationCurrent, notificationMax,
            systemCurrent, systemMax, voiceCallCurrent, voiceCallMax;
    ImageView imgmaxall, imgminall, imgvolume;
    /**
     * Back-confirm dialog; a new one is built on each back press and this field points to the
     * latest, which the dialog's button listeners dismiss.
     */
    Dialog dialog;
    /**
     * Native ad for the latest back dialog; the load listener compares the loaded ad against this
     * field to ignore callbacks from an older request.
     */
    NativeAd nativeAd;
    LinearLayout nativeAdContainer2;
    LinearLayout adChoicesContainer;
    /**
     * Inflated native ad unit inside the back dialog, separate from the local banner AdView
     * created in showfacebookbanner.
     */
    private LinearLayout adView;
    AdChoicesView adChoicesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so the no-title request and
        // fullscreen flags come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_volume);

        MultiDex.install(this);

        // Registers a handler that only logs incoming notifications, shows notifications that
        // arrive while the app is in front as system notifications, and drops the subscription
        // when the user turns notifications off.
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new ExampleNotificationReceivedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // The banner is requested only when a network is available; offline, the fb_banner
        // container stays empty.
        if (isOnline())
            showfacebookbanner();
        // Init must run before the listeners below, since it assigns the image views they are
        // attached to.
        Init();
        imgmaxall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlldataMax();
            }
        });
        imgminall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllMinData();
            }
        });
        // Returning true marks the long press as handled.
        imgvolume.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(new Intent(getApplicationContext(), PaascodeActs.class));
                return true;
            }
        });
        // Shown on every launch until GOT IT stores the Alert flag; because the dialog can't be
        // cancelled, that button is the only way to close it.
        if (!Preferens.getboolean(getApplicationContext(), "Alert"))
            new MaterialStyledDialog.Builder(this)
                    .setTitle("Important Info!")
                    .setCancelable(false)
                    .setDescription(R.string.alertmsg)
                    .setPositiveText("GOT IT")
                    .setStyle(Style.HEADER_WITH_TITLE)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Preferens.savesboolean(getApplicationContext(), "Alert", true);
                            dialog.dismiss();
                        }
                    }).show();

    }

    /**
     * Adds a 320x50 banner to fb_banner and starts loading it; any exception is printed and the
     * screen carries on without a banner.
     */
    private void showfacebookbanner() {
        try {
            LinearLayout adContainer = findViewById(R.id.fb_banner);
            AdView adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);
            adContainer.addView(adView);
            adView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when an active network exists and is connected or connecting; with no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * For each of the six streams, reads max and current level into the static fields, writes the
     * "current/max" label, then positions and sizes the matching bar. Example: a music stream with
     * max 15 at level 7 gives the label 7/15 and a bar at progress 7 with max 15.
     */
    private void Init() {
        audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        imgmaxall = findViewById(R.id.imgmaxall);
        imgminall = findViewById(R.id.imgminall);
        imgvolume = findViewById(R.id.imgvolume);
        txtMusicVol = findViewById(R.id.maxMusicVol);
        musicMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        musicCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        txtMusicVol.setText(musicCurrent + "/" + musicMax);

        txtRingVol = findViewById(R.id.maxRingVol);
        ringMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        ringCurrent = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        txtRingVol.setText(ringCurrent + "/" + ringMax);

        txtAlarmVol = findViewById(R.id.maxAlarmVol);
        alarmMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        alarmCurrent = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        txtAlarmVol.setText(alarmCurrent + "/" + alarmMax);

        txtNotificationVol = findViewById(R.id.maxNotificationVol);
        notificationMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        notificationCurrent = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        txtNotificationVol.setText(notificationCurrent + "/" + notificationMax);

        txtSystemVol = findViewById(R.id.maxSystemVol);
        systemMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        systemCurrent = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        txtSystemVol.setText(systemCurrent + "/" + systemMax);

        txtVoiceCallVol = findViewById(R.id.maxVoiceCallVol);
        voiceCallMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        voiceCallCurrent = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        txtVoiceCallVol.setText(voiceCallCurrent + "/" + voiceCallMax);

        //setting the seekbars according to media
        musicBar = findViewById(R.id.musicBar);
        // Progress is set before the listener is attached, so this initial position fires no
        // onProgressChanged and writes nothing back to AudioManager.
        musicBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        musicBar.setMax(musicMax);
        // From here on, any change to this bar's progress, whether by the user or by code, reaches
        // onProgressChanged and sets the stream.
        musicBar.setOnSeekBarChangeListener(this);

        ringBar = findViewById(R.id.ringBar);
        ringBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
        ringBar.setMax(ringMax);
        ringBar.setOnSeekBarChangeListener(this);

        alarmBar = findViewById(R.id.alarmBar);
        alarmBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        alarmBar.setMax(alarmMax);
        alarmBar.setOnSeekBarChangeListener(this);

        notificationBar = findViewById(R.id.notificationBar);
        notificationBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        notificationBar.setMax(notificationMax);
        notificationBar.setOnSeekBarChangeListener(this);

        systemBar = findViewById(R.id.systemBar);
        systemBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
        systemBar.setMax(systemMax);
        systemBar.setOnSeekBarChangeListener(this);

        voiceCallBar = findViewById(R.id.voiceCallBar);
        voiceCallBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        voiceCallBar.setMax(voiceCallMax);
        voiceCallBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Sets every stream to zero by moving the bars. Each setProgress that changes a bar's value
     * triggers onProgressChanged, which calls setStreamVolume with 0 and rewrites the label. A bar
     * already at 0 fires no callback, so nothing is written for that stream.
     */
    private void AllMinData() {
        musicCurrent = 0;
        // Labels are written here directly, and onProgressChanged later rewrites them with the
        // same text when a bar moves.
        txtMusicVol.setText(musicCurrent + "/" + musicMax);
        voiceCallCurrent = 0;
        txtVoiceCallVol.setText(voiceCallCurrent + "/" + voiceCallMax);
        systemCurrent = 0;
        txtSystemVol.setText(systemCurrent + "/" + systemMax);
        notificationCurrent = 0;
        txtNotificationVol.setText(notificationCurrent + "/" + notificationMax);
        alarmCurrent = 0;
        txtAlarmVol.setText(alarmCurrent + "/" + alarmMax);
        ringCurrent = 0;
        txtRingVol.setText(ringCurrent + "/" + ringMax);
        // Bars move only after all fields are set; the order of these calls is the order in which
        // the setStreamVolume calls happen.
        systemBar.setProgress(systemCurrent);
        notificationBar.setProgress(notificationCurrent);
        alarmBar.setProgress(alarmCurrent);
        ringBar.setProgress(ringCurrent);
        musicBar.setProgress(musicCurrent);
        voiceCallBar.setProgress(voiceCallCurrent);
    }

    @SuppressLint("SetTextI18n")
    private void AlldataMax() {
        musicCurrent = musicMax;
        txtMusicVol.setText(musicCurrent + "/" + musicMax);
        voiceCallCurrent = voiceCallMax;
        txtVoiceCallVol.setText(voiceCallCurrent + "/" + voiceCallMax);
        systemCurrent = systemMax;
        txtSystemVol.setText(systemCurrent + "/" + systemMax);
        notificationCurrent = notificationMax;
        txtNotificationVol.setText(notificationCurrent + "/" + notificationMax);
        alarmCurrent = alarmMax;
        txtAlarmVol.setText(alarmCurrent + "/" + alarmMax);
        ringCurrent = ringMax;
        txtRingVol.setText(ringCurrent + "/" + ringMax);
        systemBar.setProgress(systemCurrent);
        notificationBar.setProgress(notificationCurrent);
        alarmBar.setProgress(alarmCurrent);
        ringBar.setProgress(ringCurrent);
        musicBar.setProgress(musicCurrent);
        voiceCallBar.setProgress(voiceCallCurrent);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onResume() {
        // Re-reads all six levels on each return to the screen, so changes made elsewhere while it
        // was away show up on the bars and labels.
        super.onResume();


        // voiceCallBar is the last view Init assigns, so a non-null value means every bar and
        // label already exists.
        if (voiceCallBar != null) {
            musicCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            ringCurrent = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            alarmCurrent = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            notificationCurrent = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            systemCurrent = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
            voiceCallCurrent = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);

            // A bar moved to a new value re-enters onProgressChanged, which sets the stream to the
            // level just read, so the device level is unchanged; a bar already at that value fires
            // nothing.
            musicBar.setProgress(musicCurrent);
            ringBar.setProgress(ringCurrent);
            alarmBar.setProgress(alarmCurrent);
            notificationBar.setProgress(notificationCurrent);
            systemBar.setProgress(systemCurrent);
            voiceCallBar.setProgress(voiceCallCurrent);

            txtMusicVol.setText(musicCurrent + "/" + musicMax);
            txtRingVol.setText(ringCurrent + "/" + ringMax);
            txtAlarmVol.setText(alarmCurrent + "/" + alarmMax);
            txtNotificationVol.setText(notificationCurrent + "/" + notificationMax);
            txtSystemVol.setText(systemCurrent + "/" + systemMax);
            txtVoiceCallVol.setText(voiceCallCurrent + "/" + voiceCallMax);

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.voiceCallBar:
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progress, 0);
                voiceCallCurrent = progress;
                txtVoiceCallVol.setText(voiceCallCurrent + "/" + voiceCallMax);
                break;
            case R.id.systemBar:
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, progress, 0);
                systemCurrent = progress;
                txtSystemVol.setText(systemCurrent + "/" + systemMax);
                break;
            case R.id.notificationBar:
                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0);
                notificationCurrent = progress;
                txtNotificationVol.setText(notificationCurrent + "/" + notificationMax);
                break;
            case R.id.alarmBar:
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
                alarmCurrent = progress;
                txtAlarmVol.setText(alarmCurrent + "/" + alarmMax);
                break;
            case R.id.ringBar:
                audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
                ringCurrent = progress;
                txtRingVol.setText(ringCurrent + "/" + ringMax);
                break;
            case R.id.musicBar:
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                musicCurrent = progress;
                txtMusicVol.setText(musicCurrent + "/" + musicMax);
                break;
            // Any other SeekBar id is ignored.
            default:
                break;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //not used
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //not used
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Determine action based on which key is pressed
        // When the volume keys are pressed, a SeekBar moves along with the
        // the actual phone's volume

        // So update the corresponding UI to match

        // Handle only volume keys' action
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Flags 0 change the level by one step without showing the system volume panel.
                audioManager.adjustVolume(AudioManager.ADJUST_LOWER, 0);
            } else {
                audioManager.adjustVolume(AudioManager.ADJUST_RAISE, 0);
            }

            // Perform action on respective UI only if there is a change
            if (musicBar.getProgress() != audioManager.
                    getStreamVolume(AudioManager.STREAM_MUSIC)) {
                musicCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                musicBar.setProgress(musicCurrent);
                txtMusicVol.setText(musicCurrent + "/" + musicMax);
                return true;
            } else if (ringBar.getProgress() != audioManager.
                    getStreamVolume(AudioManager.STREAM_RING)) {
                ringCurrent = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                ringBar.setProgress(ringCurrent);
                txtRingVol.setText(ringCurrent + "/" + ringMax);
                return true;
            } else if (alarmBar.getProgress() != audioManager.
                    getStreamVolume(AudioManager.STREAM_ALARM)) {
                alarmCurrent = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                alarmBar.setProgress(alarmCurrent);
                txtAlarmVol.setText(alarmCurrent + "/" + alarmMax);
                return true;
            } else if (notificationBar.getProgress() != audioManager.
                    getStreamVolume(AudioManager.STREAM_NOTIFICATION)) {
                notificationCurrent = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                notificationBar.setProgress(notificationCurrent);
                txtNotificationVol.setText(notificationCurrent + "/" + notificationMax);
                return true;
            } else if (systemBar.getProgress() != audioManager.
                    getStreamVolume(AudioManager.STREAM_SYSTEM)) {
                systemCurrent = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
                systemBar.setProgress(systemCurrent);
                txtSystemVol.setText(systemCurrent + "/" + systemMax);
                return true;
            } else if (voiceCallBar.getProgress() != audioManager.
                    getStreamVolume(AudioManager.STREAM_VOICE_CALL)) {
                voiceCallCurrent = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                voiceCallBar.setProgress(voiceCallCurrent);
                txtVoiceCallVol.setText(voiceCallCurrent + "/" + voiceCallMax);
                return true;
            }
            // Still true when no bar differed, for example when the adjusted stream was already at
            // its limit, so a volume key never reaches the default handler.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        showBackDailog();
    }

    private void showBackDailog() {
        // A fresh dialog is built on each press and overwrites the field, so the click listeners
        // below act on whichever dialog was built last.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.back_dlog);
        // Window animation, full width, centering and a transparent background are applied to the
        // dialog's window after setContentView and before show.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
        // The ad container is looked up in the dialog's own content, which loadNativeAds then
        // fills.
        nativeAdContainer2 = dialog.findViewById(R.id.native_ad_container);
        loadNativeAds();
        TextView yesdilog = dialog.findViewById(R.id.tvYes);
        yesdilog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes finishes the activity and closes the dialog.
                finish();
                dialog.dismiss();
                dialog.cancel();
            }
        });
        TextView nodilog = dialog.findViewById(R.id.tvNo);
        nodilog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No opens a store listing page through ACTION_VIEW and closes the dialog, leaving
                // this activity open.
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Studio");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                dialog.dismiss();
                dialog.cancel();
            }
        });
    }

    /**
     * Adds an empty ad unit layout to the dialog's container. Only when online does it then hide
     * the container and request a native ad, whose load callback fills the unit and shows the
     * container again. Offline, no request is made and the container keeps its visibility with the
     * unfilled layout. Exceptions are printed and swallowed.
     */
    public void loadNativeAds() {
        try {

            // The container is passed only for layout params, with attachToRoot false, so the unit
            // has to be added explicitly on the next line.
            adView = (LinearLayout) getLayoutInflater().inflate(R.layout.rc_native_ad_unit, nativeAdContainer2, false);
            nativeAdContainer2.addView(adView);

            if (isOnline()) {
                // Stays hidden until onAdLoaded; if loading fails, onError does nothing and the
                // container remains hidden.
                nativeAdContainer2.setVisibility(View.GONE);

                nativeAd = new NativeAd(this, getString(R.string.fb_native));
                // Set a listener to get notified when the ad was loaded.

                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            // Skips a callback for any ad other than the one currently held, such
                            // as an earlier dialog's ad after nativeAd was replaced.
                            if (nativeAd == null || nativeAd != ad) {
                                return;
                            }

                            if (adView == null) {
                                return;
                            }
                            // Clears any earlier interaction registration before viewNative
                            // registers the views again.
                            nativeAd.unregisterView();

                            adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                            adChoicesView = new AdChoicesView(VolSettingsMainActs.this, nativeAd, true);
                            // Index 0 puts the AdChoices view first in its container.
                            adChoicesContainer.addView(adChoicesView, 0);

                            // Show the ad once it's loaded
                            nativeAdContainer2.setVisibility(View.VISIBLE);
                            viewNative(nativeAd, adView);

                            nativeAd.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {

                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        v.getId();
                                    }

                                    // Returning false leaves the touch unconsumed, so the ad's own
                                    // click handling still runs.
                                    return false;
                                }
                            });
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }
                });

                // Loading is asynchronous; the result arrives in the listener set above.
                nativeAd.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills an inflated ad unit with the ad's texts and shows the call-to-action button only when
     * the ad has one. It registers the root view for interaction, with the media view, icon and
     * button as click areas. The MediaViewListener receives media events without acting on them. A
     * missing view or a library exception is printed, and the unit is left partly filled.
     */
    public static void viewNative(NativeAd ad, View inflateView) {
        try {
            // Create native UI using the ad metadata.
            AdIconView nativeAdIcon = inflateView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = inflateView.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = inflateView.findViewById(R.id.native_ad_body);
            MediaView nativeAdMedia = inflateView.findViewById(R.id.native_ad_media);
            TextView sponsoredLabel = inflateView.findViewById(R.id.native_ad_sponsored_label);
            nativeAdMedia.setListener(new MediaViewListener() {
                @Override
                public void onVolumeChange(MediaView mediaView, float volume) {
                }

                @Override
                public void onPause(MediaView mediaView) {
                }

                @Override
                public void onPlay(MediaView mediaView) {
                }

                @Override
                public void onFullscreenBackground(MediaView mediaView) {
                }

                @Override
                public void onFullscreenForeground(MediaView mediaView) {
                }


                @Override
                public void onComplete(MediaView mediaView) {
                }

                @Override
                public void onEnterFullscreen(MediaView view) {
                }

                @Override
                public void onExitFullscreen(MediaView view) {
                }
            });

            TextView nativeAdSocialContext = inflateView.findViewById(R.id.native_ad_social_context);
            Button nativeAdCallToAction = inflateView.findViewById(R.id.native_ad_call_to_action);

            // Setting the Text
            nativeAdSocialContext.setText(ad.getAdSocialContext());
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            nativeAdCallToAction.setVisibility(
                    ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

            nativeAdTitle.setText(ad.getAdvertiserName());
            nativeAdBody.setText(ad.getAdBodyText());
            sponsoredLabel.setText(ad.getSponsoredTranslation());
            // Specify the clickable areas.
            List<View> clickableViews = new ArrayList<>();
            // Title, body and social text are not in this list, so only the icon, media and button
            // are given to the ad library as click areas.
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);
            ad.registerViewForInteraction(
                    inflateView,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews);

            // Tags each view with its ad component role, for use by the ad library.
            NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
            NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
            NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
            NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the push notifications OneSignal delivers while this handler is registered from
     * onCreate.
     */
    private class ExampleNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
        /**
         * Logs the id of a received notification and its "customkey" value, if any.
         */
        @Override
        public void notificationReceived(OSNotification notification) {
            JSONObject data = notification.payload.additionalData;
            String notificationID = notification.payload.notificationID;
            String customKey;

            Log.d("OneSignalExample", "NotificationID received: " + notificationID);

            // additionalData is null when the notification carries no extra data, so the key
            // lookup is skipped in that case.
            if (data != null) {
                // The null fallback makes a missing key yield null, so a log line is written only
                // when customkey is present.
                customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }
        }
    }
}
