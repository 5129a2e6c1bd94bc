/*
 * Plays videos handed over by an intent in a full-screen player, with wrap-around next and
 * previous, a resume prompt driven by saved history, exit interstitials and a hand-off to a
 * floating player service. onCreate stops any running floating service, builds the CustomPlayer,
 * wires its controls and observers, and then either reads the intent (handleIntent into
 * playVideoAt) or first asks for permissions. videoList, videoCount and currentIndex form the
 * playlist shared by the controls and playVideoAt, while savedPosition and isPromptShowing link
 * onPause, onResume and the resume dialog. onBackPressed shows whichever interstitial has loaded,
 * and launchFloatingPlayer passes the index, position and list on through startFloatingService.
 */
package musicplayer.hdvideoplayer.backgroundmusic.myActivities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;

import com.facebook.ads.InterstitialAd;

import ads.AdmobInterstitial;

import base.BaseActivity;

import callbacks.PlayerCallbacks;
import callbacks.VideoResultReceiver;

import handlers.OverlayPermissionRequest;
import handlers.PlayerClickListener;
import handlers.PlayerObserver;
import handlers.PlayerRunnable;

import input.PlayerKeyListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.Unit;

import logging.Logger;

import models.VideoHistory;
import models.VideoItem;

import musicplayer.hdvideoplayer.backgroundmusic.R;
import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer.FloatingVideoPlayerService;

import player.CustomPlayer;

import utils.AdLoader;
import utils.AppUtils;
import utils.DialogUtils;
import utils.PlayerStateHolder;
import utils.VideoListHolder;

import viewmodel.MainViewModel;

public final class IntentVideoPlayerActivity extends BaseActivity implements PlayerCallbacks {

    /**
     * Created in onCreate before the intent is handled; every use checks it and its videoView for
     * null.
     */
    public CustomPlayer playerView;
    /**
     * Replaced as a whole by handleIntent; videoCount has to be updated with it, because
     * playVideoAt checks bounds against the count it is given, not the list size.
     */
    public ArrayList<VideoItem> videoList = new ArrayList<>();
    public int videoCount;
    /**
     * The previous and next controls change this first and then call playVideoAt, which wraps
     * values that fall outside the list.
     */
    public int currentIndex;
    /**
     * Playback position in milliseconds, captured in onPause and re-applied in onResume.
     */
    public int savedPosition;
    /**
     * True while the resume dialog is open, so that onResume does not seek underneath it.
     */
    public boolean isPromptShowing;
    /**
     * When false, a video that has history plays from the start without the dialog; playVideoAt
     * clears it when a one-item list wraps around.
     */
    public boolean shouldPlayNext = true;
    /**
     * Set by the load callbacks in loadAdmobInterstitial and loadFbInterstitial and read by
     * onBackPressed.
     */
    public AdmobInterstitial admobInterstitialAd;
    public InterstitialAd fbInterstitialAd;

    public final Lazy viewModelLazy = t5.a_2.m(new ViewModelResolver(this, null, null));

    public static final int DEFAULT_VALUE = 0;
    public int seekDelayMs = 1000;
    public int pollIntervalMs = 1000;

    public PlayerStateHolder playerStateHolder;
    public long lastTimestamp;
    public Integer lastSeekValue;
    public long lastEventTime;

    /**
     * The first call runs ViewModelResolver through the Lazy; the result is cast to MainViewModel.
     */
    public final MainViewModel getMainViewModel() {
        return (MainViewModel) viewModelLazy.getValue();
    }

    @Override
    public void onCreateListener(View isEnable) {
    }

    // Lifecycle Events

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_custom_player);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getMainViewModel().loadData();

        // Any running floating player is stopped first; if stopping it throws, the error is logged
        // and startup continues.
        if (AppUtils.isServiceRunning(this, FloatingVideoPlayerService.class)) {

            try {

                stopService(new Intent(this, FloatingVideoPlayerService.class));

            } catch (Exception ex) {

                Log.e("exBind-onClose", "check " + ex);

            }

        }

        Window window = getWindow();
        Float screenBrightness = null;
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                screenBrightness = attributes.screenBrightness;
            }
        }
        // Throws NullPointerException and aborts onCreate if the window or its attributes are
        // missing.
        Objects.requireNonNull(screenBrightness);

        // The player must exist before handleIntent, because playVideoAt plays through it.
        playerView = new CustomPlayer(this);

        // With permissions already granted, the intent plays at once; otherwise the dialog hands
        // itself and this activity to PermissionRequestCallback.
        if (AppUtils.hasPermissions(this)) {

            handleIntent(getIntent());

        } else {

            try {

                AppUtils.showPermissionDialog(this, alertDialog -> {

                    AppUtils.requestPermissions(this, new PermissionRequestCallback((AlertDialog) alertDialog, this));

                    return Unit.INSTANCE;

                });

            } catch (Exception ex) {

                Logger.log("exShowAlertDialog " + ex);

            }

        }

        if (playerView != null) {

            // For example, at index 0 of 5 items, onPrevious passes -1, which playVideoAt wraps to
            // index 4.
            playerView.controlListener = new CustomPlayer.ControlListener() {

                @Override
                public void onPrevious() {

                    playVideoAt(--currentIndex, videoCount);

                }

                @Override
                public void onSeek(int position) {

                    if (playerView != null && playerView.videoView != null) {
                        playerView.videoView.seekTo(position);
                    }

                }

                @Override
                public void onNext() {

                    playVideoAt(++currentIndex, videoCount);

                }

                @Override
                public void onForward() {

                    // Forward and rewind both step 10000 ms from the position of the
                    // R.id.video_view view without clamping; at 3000 ms, rewind asks for -7000.
                    VideoView videoView = findViewById(R.id.video_view);

                    int duration = videoView == null ? 0 : videoView.getCurrentPosition();

                    if (playerView != null && playerView.videoView != null) {
                        playerView.videoView.seekTo(duration + 10000);
                    }

                }

                @Override
                public void onRewind() {

                    VideoView videoView = findViewById(R.id.video_view);

                    int duration = videoView == null ? 0 : videoView.getCurrentPosition();

                    if (playerView != null && playerView.videoView != null) {
                        playerView.videoView.seekTo(duration - 10000);
                    }

                }

            };

        }

        ImageView cropButton = findViewById(R.id.app_video_crop);
        if (cropButton != null) {
            // All buttons share PlayerClickListener and differ only in the integer 0 to 5 given
            // with the activity.
            cropButton.setOnClickListener(new PlayerClickListener(this, 0));
        }

        TextView speedButton = findViewById(R.id.app_video_speed);
        if (speedButton != null) {
            speedButton.setOnClickListener(new PlayerClickListener(this, 1));
        }

        ImageView backButton = findViewById(R.id.back_icon);
        if (backButton != null) {
            backButton.setOnClickListener(new PlayerClickListener(this, 2));
        }

        ImageView shareButton = findViewById(R.id.share_icon);
        if (shareButton != null) {
            shareButton.setOnClickListener(new PlayerClickListener(this, 3));
        }

        ImageView minimizeButton = findViewById(R.id.iv_minimize_video);
        if (minimizeButton != null) {
            minimizeButton.setOnClickListener(new PlayerClickListener(this, 4));
        }

        sendBroadcast(new Intent("PlayerOpen"));

        // Observers 0 and 1 follow the repository's title and path data and observer 2 follows the
        // player's events, all bound to this activity's lifecycle.
        getMainViewModel().repository.titleData.observe(this, new PlayerObserver(this, 0));

        getMainViewModel().repository.pathData.observe(this, new PlayerObserver(this, 1));

        if (playerView != null) {
            LiveData playerEvents = playerView.playerEvents;
            if (playerEvents != null) {
                playerEvents.observe(this, new PlayerObserver(this, 2));
            }
        }

        ImageView closeAdButton = findViewById(R.id.rl_close_ad);
        if (closeAdButton != null) {
            closeAdButton.setOnClickListener(new PlayerClickListener(this, 5));
        }

    }

    @Override
    public void onPause() {

        super.onPause();

        try {

            // If the player or its view is missing, requireNonNull throws; a missing list item
            // throws as well, and the catch still pauses the player.
            Integer position = null;
            if (playerView != null && playerView.videoView != null) {
                position = playerView.videoView.getCurrentPosition();
            }
            savedPosition = Objects.requireNonNull(position);

            if (playerView != null) {
                playerView.pause();
            }

            String videoPath = Objects.requireNonNull(videoList.get(currentIndex).path);

            // Stores the current path with the saved position so that playVideoAt can offer a
            // resume later.
            getMainViewModel().saveHistory(new VideoHistory(0, videoPath, savedPosition, 1));

        } catch (Exception ex) {

            if (playerView != null) {
                playerView.pause();
            }

        }

    }

    @Override
    public void onResume() {

        super.onResume();

        // Focus is requested so that PlayerKeyListener receives key events on the video view.
        VideoView videoView = playerView == null ? null : playerView.videoView;
        if (videoView != null) {
            videoView.setFocusableInTouchMode(true);
        }

        if (playerView != null && playerView.videoView != null) {
            playerView.videoView.requestFocus();
        }

        if (playerView != null && playerView.videoView != null) {
            playerView.videoView.setOnKeyListener(new PlayerKeyListener(this));
        }

        // A position of 0 is not restored, and nothing is restored while the resume dialog waits
        // for a choice.
        if (savedPosition > DEFAULT_VALUE && !isPromptShowing) {

            if (playerView != null) {
                playerView.seekTo(savedPosition, false);
            }

        }

    }

    // Video Playback Logic

    public final void playVideoAt(int index, int count) {

        // In range, plays the item and applies its history; index == count wraps to 0 and index <
        // 0 wraps to count - 1, each followed by one recursive call, and any other index plays
        // nothing. With count 0, index 0 equals count on every call, so the recursion ends only in
        // the StackOverflowError caught below.
        try {

            if (index >= 0 && index < count) {

                currentIndex = index;

                String videoPath = Objects.requireNonNull(videoList.get(index).path);

                // Only videos with a history entry go through the resume-mode check; others play
                // from the start.
                if (getMainViewModel().repository.historyDao.contains(videoPath)) {

                    VideoHistory videoAlbumEntity = getMainViewModel().repository.historyDao.getHistory(videoPath);

                    // 0 asks the user, 1 plays from the start, 2 resumes at the saved position
                    if (getMainViewModel().getResumeMode() == 0) {

                        if (shouldPlayNext) {

                            if (playerView != null) {
                                playerView.pause();
                            }

                            // Set before the dialog opens so that an onResume during the prompt
                            // skips its seek.
                            isPromptShowing = true;

                            String videoName = new File(videoPath).getName();

                            DialogUtils.showResumeDialog(this, videoName, (choiceArg, rememberArg) -> {

                                int choice = ((Number) choiceArg).intValue();
                                boolean rememberSelection = (Boolean) rememberArg;

                                isPromptShowing = false;

                                // Saving the choice makes later videos follow that mode without
                                // asking again.
                                if (rememberSelection) {

                                    getMainViewModel().setResumeMode(choice);

                                }

                                if (choice == 1) {

                                    if (playerView != null) {
                                        playerView.playVideo(videoPath);
                                    }

                                } else if (choice == 2) {

                                    // A history entry with no position plays from the start.
                                    if (videoAlbumEntity.position != null) {

                                        if (playerView != null) {
                                            playerView.playVideo(videoPath);
                                        }

                                        if (playerView != null) {
                                            playerView.seekTo(videoAlbumEntity.position, false);
                                        }

                                    } else {

                                        if (playerView != null) {
                                            playerView.playVideo(videoPath);
                                        }

                                    }

                                } else if (choice == 0) {

                                    // Leaving through onBackPressed lets a loaded interstitial
                                    // show before the screen closes.
                                    onBackPressed();

                                }

                                return Unit.INSTANCE;

                            });

                        } else {

                            if (playerView != null) {
                                playerView.playVideo(videoPath);
                            }

                        }

                    } else if (getMainViewModel().getResumeMode() == 1) {

                        if (playerView != null) {
                            playerView.playVideo(videoPath);
                        }

                    } else if (getMainViewModel().getResumeMode() == 2) {

                        if (playerView != null) {
                            playerView.playVideo(videoPath);
                        }

                        if (playerView != null) {
                            playerView.seekTo(videoAlbumEntity.position, false);
                        }

                    }

                } else {

                    if (playerView != null) {
                        playerView.playVideo(videoList.get(index).path);
                    }

                }

            } else {

                // For example, next on the last of 3 items passes 3, which restarts at 0.
                if (index == count) {

                    currentIndex = 0;

                    if (videoList != null && videoList.size() == 1) {

                        // A one-item list therefore replays its only video without the resume
                        // dialog.
                        shouldPlayNext = false;

                    }

                    playVideoAt(currentIndex, count);

                } else if (index < 0) {

                    currentIndex = count - 1;

                    playVideoAt(currentIndex, count);

                }

            }

        } catch (Exception | StackOverflowError error) {

            Logger.logError(error);

        }

    }

    // Intent Handling

    public final void handleIntent(Intent intent) {

        // Both a data Uri and a MIME type are required; anything else leaves the player empty.
        if (intent != null && intent.getData() != null) {

            String type = intent.getType();

            if (type != null && ya.l_2.F(type, "video", false, 2)) {

                ArrayList<VideoItem> videos = AppUtils.getVideosFromIntent(this, intent);

                if (videos != null) {

                    // An empty but non-null list throws here, before videoList is replaced.
                    Logger.log("videoPlayerCheck334455- " + videos.get(0).path);

                    videoList = videos;

                    videoCount = videos.size();

                    // A new intent always restarts at the first item of the new list.
                    currentIndex = 0;

                    playVideoAt(0, videoCount);

                }

            }

        }

    }

    // Ads Logic

    public final void loadAdmobInterstitial(int adType) {

        // The loaded ad is kept for onBackPressed, the Facebook action goes in as the fourth
        // callback, and the last callback opens MainActivity with result "player" and finishes
        // this screen. Each chain switches ad network at most once: type 2 goes from AdMob to
        // Facebook and stops, type 3 from Facebook to AdMob and stops.
        String adUnitId = getString(R.string.videoplayer_exit_admob_interstitial);

        AdLoader.loadAdmobInterstitial(this, adUnitId, ad -> {

            admobInterstitialAd = (AdmobInterstitial) ad;

            return Unit.INSTANCE;

        }, new FbInterstitialRetryAction(adType, this), () -> {

            Intent intent = new Intent(this, MainActivity.class);

            intent.putExtra("result", "player");

            startActivity(intent);

            finish();

            return Unit.INSTANCE;

        });

    }

    public final void loadFbInterstitial(int adType) {

        // Same pattern with the Facebook unit, the AdMob action as the fourth callback and
        // NoOpAction as the last.
        String adUnitId = getString(R.string.videoplayer_exit_fb_interstitial);

        AdLoader.loadFbInterstitial(this, adUnitId, ad -> {

            fbInterstitialAd = (InterstitialAd) ad;

            return Unit.INSTANCE;

        }, new AdmobInterstitialRetryAction(adType, this), NoOpAction.INSTANCE);

    }

    @Override
    public void onItemSelected(int position) {
    }

    @Override
    public void onRefresh() {
    }

    // Exit Logic

    @Override
    public void onBackPressed() {

        // AdMob has priority and this branch only shows the ad without finishing; a loaded
        // Facebook ad opens MainActivity and finishes; with neither loaded, the screen just
        // finishes.
        if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {

            if (admobInterstitialAd != null) {
                admobInterstitialAd.show();
            }

        } else {

            if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {

                Intent intent = new Intent(this, MainActivity.class);

                intent.putExtra("result", "player");

                startActivity(intent);

                finish();

                // After 700 ms, PlayerRunnable 0 runs with this activity.
                new Handler().postDelayed(new PlayerRunnable(this, 0), 700L);

            } else {

                finish();

            }

        }

    }

    // Floating Player

    public final void launchFloatingPlayer() {

        // Index and position are read before the screen can finish; with no video view,
        // requireNonNull throws.
        int videoPosition = currentIndex;

        Integer currentPosition = null;
        if (playerView != null && playerView.videoView != null) {
            currentPosition = playerView.videoView.getCurrentPosition();
        }
        int videoSeekTo = Objects.requireNonNull(currentPosition);

        ArrayList<VideoItem> videoList = this.videoList;

        if (!Settings.canDrawOverlays(this)) {

            // Without overlay permission, a settings intent scoped to this package goes to the
            // dialog, and playback stays here.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));

            DialogUtils.showOverlayPermissionDialog(this, new OverlayPermissionRequest(this, intent));

        } else {

            startFloatingService(videoPosition, videoSeekTo, videoList, false);

            finish();

        }

    }

    public final void startFloatingService(
            int videoPosition,
            int videoSeekTo,
            ArrayList<VideoItem> videoList,
            boolean playAsAudio
    ) {

        Intent intent = new Intent(this, FloatingVideoPlayerService.class);

        intent.putExtra("videoPosition", videoPosition);

        intent.putExtra("videoSeekTo", videoSeekTo);

        intent.putExtra("playAsAudio", playAsAudio);

        // The list goes to the service through the static VideoListHolder, under its lock, rather
        // than as an intent extra.
        synchronized (VideoListHolder.lock) {
            VideoListHolder.videos = videoList;
        }

        // The receiver is parcelled into the intent, so that the service can send results back to
        // this activity.
        VideoResultReceiver receiver = new VideoResultReceiver(new Handler(), this, 1);

        intent.putExtra("videoReceiver", receiver);

        startService(intent);

    }

}
