/*
 * Plays one looping background track chosen by the difficulty mode given at construction. The
 * MediaPlayer is created lazily on the first startMusic call and pauseMusic pauses it in place.
 * releasePlayer frees it, after which the next startMusic builds a fresh player.
 */
package com.lannovan.tonic5.managers;

import android.content.Context;
import android.media.MediaPlayer;

import com.lannovan.tonic5.R;
import com.lannovan.tonic5.activities.GuessActivity;

/**
 * Manager for background music.
 *
 */
public class MusicManager {

    private boolean musicOn = true;
    private Context context;
    private MediaPlayer mediaPlayer;
    private int mode;


    public MusicManager(int mode, Context context) {
        this.context = context;
        this.mode = mode;
    }

    public void setMusicOn(boolean musicOn) {
        this.musicOn = musicOn;
    }

    // mode selects the background track
    public void createPlayer() {
        // Only EASY_MODE, MEDIUM_MODE and HARD_MODE set a player, each with its own raw track.
        switch (mode) {
            case GuessActivity.EASY_MODE:
                mediaPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.bg_level_a);
                break;
            case GuessActivity.MEDIUM_MODE:
                mediaPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.bg_level_b);
                break;
            case GuessActivity.HARD_MODE:
                mediaPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.bg_level_c);
                break;
        }

    }

    private static final float volume = 0.75f;

    public void startMusic() {
        // musicOn is read only here, so turning it off does not stop a track already playing; it
        // only keeps later calls from starting one.
        if (musicOn) {
            if (mediaPlayer == null) {
                createPlayer();
            }

            // After pauseMusic the same player resumes from where it stopped. Looping and a volume
            // of 0.75 on both channels are reapplied on each call.
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void pauseMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the reference makes the next startMusic create a new player instead of
            // touching the released one.
            mediaPlayer = null;
        }
    }


}
