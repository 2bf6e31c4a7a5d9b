/*
 * A frame view that plays one local audio file with a play/pause button and a seek bar inflated
 * from a player layout. setup must run first: it binds the views and stores the activity and path
 * that later calls rely on. The first click creates the MediaPlayer and a once-per-second timer
 * that copies the playback position onto the seek bar through the activity's UI thread. The shared
 * seeking flag stops the timer from moving the bar while the user drags it. release frees both,
 * and the next click rebuilds them from the stored path.
 */
package sk.solvefen.smartzona.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import sk.solvefen.smartzona.lm.R;

public class AudioPlayerView extends FrameLayout implements View.OnClickListener {

    private MediaPlayer mediaPlayer;
    private String mediaPath;
    /**
     * Stays null until the first playback, and again after release.
     */
    Timer progressTimer;
    private Activity activity;

    /**
     * True while the user holds the seek bar thumb, so timer ticks skip updating the progress.
     */
    private boolean seeking;

    private ImageButton playButton;
    private SeekBar seekBar;

    public AudioPlayerView(Context context) {
        super(context);
    }

    private void bindViews(View view) {
        seekBar = view.findViewById(R.id.player_seek);
        playButton = view.findViewById(R.id.player_play_btn);

        // Kept disabled until a player exists, because its range is only set from the file's
        // duration then.
        seekBar.setEnabled(false);

        playButton.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {

                if (mediaPlayer == null)
                    return;

                // The timer's setProgress also fires this callback, so only user drags seek.
                // Progress is in milliseconds: for a 90 s file the max is 90000, and dragging to
                // the middle seeks to 45000.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
            }
        });
    }

    private void togglePlayback() {
        // MediaPlayer is created on first use
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getContext(), Uri.fromFile(new File(mediaPath)));
            seekBar.setMax(mediaPlayer.getDuration());
            startProgressTimer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    playButton.setImageResource(R.drawable.ic_play_light);
                    // On completion the player is rewound rather than released, so the next click
                    // plays again from the start.
                    mediaPlayer.seekTo(0);
                }
            });
            seekBar.setEnabled(true);
            mediaPlayer.start();
            playButton.setImageResource(R.drawable.ic_pause_light);
            return;
        }

        // Restarts the position timer if it was cleared while the player itself remained.
        if (progressTimer == null)
            startProgressTimer();

        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
        else
            mediaPlayer.start();

        // The icon is chosen from the player's state after the toggle, not from the branch taken.
        if (!mediaPlayer.isPlaying()) playButton.setImageResource(R.drawable.ic_play_light);
        else playButton.setImageResource(R.drawable.ic_pause_light);
    }

    private void startProgressTimer() {
        // TimerTask runs on a worker thread, so the view update hops onto the activity's UI
        // thread; the first tick comes after 1 s, then every 1 s.
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer != null && !seeking) {
                            int currentPosition = mediaPlayer.getCurrentPosition();
                            seekBar.setProgress(currentPosition);
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    public void pausePlayback() {
        try {
            // Exceptions are swallowed, and nothing happens when no player exists or it is already
            // paused.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setImageResource(R.drawable.ic_play_light);
            }
        } catch (Exception e) {
        }
    }

    public void setup(Activity workActivity, String mediaPath) {
        this.activity = workActivity;
        this.mediaPath = mediaPath;

        LinearLayout view = new LinearLayout(getContext());
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.view_player, view, true);
        this.addView(view);
        bindViews(view);
    }

    /**
     * Sets the play icon, stops and frees the player, then cancels the timer. Clearing both fields
     * lets a later click start over.
     */
    public void release() {
        playButton.setImageResource(R.drawable.ic_play_light);

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.player_play_btn) {
            // Any exception from starting or toggling playback is swallowed, leaving the button
            // and seek bar as they were.
            try {
                togglePlayback();
            } catch (Exception e) {

            }
        }
    }

}
