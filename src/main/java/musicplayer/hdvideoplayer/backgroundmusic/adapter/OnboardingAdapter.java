/*
 * Binds onboarding pages, each with a title, description, action button, skip button and video
 * view. The adapter owns at most one ExoPlayer at a time. playVideoAtPosition releases the
 * previous player before building a new one. onBindViewHolder attaches that player only to the
 * holder at the recorded position, so recycled views do not show its video. Callers control
 * playback through the pause, resume and release methods.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.OnboardingPage;

import util.ViewInflater;

import java.util.ArrayList;

import musicplayer.hdvideoplayer.backgroundmusic.R;

public class OnboardingAdapter extends RecyclerView.Adapter<OnboardingAdapter.ViewPagerViewHolder> {
    private ExoPlayer currentPlayer = null;
    /**
     * A value of -1 means no page owns the player. It is reset together with the player.
     */
    private int currentPlayingPosition = -1;
    private ArrayList<OnboardingPage> items;
    private OnFinishTutorial listener;

    public interface OnFinishTutorial {
        void onButtonClick(int position);
    }

    public static class ViewPagerViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout action;
        public PlayerView animationView;
        public RelativeLayout buttonSkip;
        public TextView buttonText;
        public TextView description;
        public TextView title;

        public ViewPagerViewHolder(@NonNull View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title);
            this.buttonText = (TextView) view.findViewById(R.id.btn_text);
            this.description = (TextView) view.findViewById(R.id.descp);
            this.action = (RelativeLayout) view.findViewById(R.id.action);
            this.animationView = (PlayerView) view.findViewById(R.id.video_view);
            this.buttonSkip = (RelativeLayout) view.findViewById(R.id.btn_skip);
        }
    }

    public OnboardingAdapter(ArrayList<OnboardingPage> slideModelArrayList, OnFinishTutorial onFinishTutorial) {
        // The list is stored as given, and getItemCount reads its current size.
        this.items = slideModelArrayList;
        this.listener = onFinishTutorial;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    public void pauseVideoPlayback() {
        if (this.currentPlayer != null) {
            this.currentPlayer.pause();
        }
    }

    public void playVideoAtPosition(int position, PlayerView playerView, int videoResId) {
        // Releasing first keeps the adapter from holding two players at once.
        releaseCurrentPlayer();
        Uri uriParse = Uri.parse("android.resource://" + playerView.getContext().getPackageName() + "/" + videoResId);
        ExoPlayer exoPlayerBuild = new ExoPlayer.Builder(playerView.getContext()).build();
        this.currentPlayer = exoPlayerBuild;
        MediaItem mediaItemFromUri = MediaItem.fromUri(uriParse);
        exoPlayerBuild.setMediaItem(mediaItemFromUri);
        // Mode 2 is REPEAT_MODE_ALL, so the single video loops.
        this.currentPlayer.setRepeatMode(2);
        this.currentPlayer.prepare();
        this.currentPlayer.play();
        playerView.setPlayer(this.currentPlayer);
        // The position is recorded only after the player is attached, and later binds use it to
        // reattach the player.
        this.currentPlayingPosition = position;
    }

    public void releaseAllPlayers() {
        // Only one player is ever held, so releasing the current one releases all of them.
        releaseCurrentPlayer();
    }

    public void releaseCurrentPlayer() {
        if (this.currentPlayer != null) {
            // The field is nulled after release, so pause and resume become no-ops until a new
            // video starts.
            this.currentPlayer.stop();
            this.currentPlayer.release();
            this.currentPlayer = null;
        }
        // The position is reset even when no player existed.
        this.currentPlayingPosition = -1;
    }

    public void resumeVideoPlayback() {
        if (this.currentPlayer != null) {
            this.currentPlayer.play();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull ViewPagerViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The title is parsed as HTML, while the description is set as plain text.
        holder.title.setText(Html.fromHtml(this.items.get(position).title));
        holder.description.setText(this.items.get(position).description);
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Reports the position captured when this holder was bound.
                OnboardingAdapter.this.listener.onButtonClick(position);
            }
        });
        holder.buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Skip always reports index 2, which is the same index the action button reports
                // on the third page.
                OnboardingAdapter.this.listener.onButtonClick(2);
            }
        });
        // Any other page gets a null player, which detaches a player left on a recycled view.
        if (position == this.currentPlayingPosition && this.currentPlayer != null) {
            holder.animationView.setPlayer(this.currentPlayer);
        } else {
            holder.animationView.setPlayer(null);
        }
        // Every page except the first gets a different button label.
        if (position != 0) {
            holder.buttonText.setText(2132017493);
        }
        if (position == 2) {
            // Value 8 is View.GONE, so the third page shows no skip button.
            holder.buttonSkip.setVisibility(8);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public ViewPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated view is not attached to the parent, because RecyclerView attaches it
        // itself.
        return new ViewPagerViewHolder(ViewInflater.inflate(parent, 2131558906, parent, false));
    }
}
