/*
 * Loads short effects into a single SoundPool and plays them by the SOUND_ constants, which
 * soundPoolMap translates into the sample ids SoundPool returned. loadSoundsTitle or loadSounds
 * must run first, and until then playSound returns 0 without playing. The stream id from loopSound
 * is kept so stopLoopSound can end it. soundOn mutes every later play call.
 */
package com.lannovan.tonic5.managers;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.lannovan.tonic5.R;

/**
 * Manager for soundpool things.
 *
 */
public class SoundManager {

    public static final int SOUND_DROP_TILE = 0;
    public static final int SOUND_KEYBOARD = 1;
    public static final int SOUND_WIN = 2;
    public static final int SOUND_LOSE = 3;
    public static final int SOUND_SLIDE_TILE = 4;
    public static final int SOUND_TAKE_TURN = 5;
    public static final int SOUND_NOT_WORD = 6;
    public static final int SOUND_BUTTON = 7;
    public static final int SOUND_EXIT = 8;
    public static final int SOUND_ACHIEVEMENT = 9;
    public static final int SOUND_BLANK = 10;
    public static final int SOUND_SLIDE = 11;
    public static final int SOUND_LOAD = 12;

    public static int loop = 0;

    /**
     * At most ten streams play at once.
     */
    private static final int simultStreams = 1 + 9;
    private boolean soundsLoaded = false;
    private int loopSoundId = 0;

    private boolean soundOn = true;
    private Context context;
    private SoundPool soundPool;

    private SparseIntArray soundPoolMap;
    private SparseIntArray streamIdMap;
    private SparseIntArray streamSoundMap;

    public SoundManager(Context context) {
        // Only the application context is kept, so the manager does not hold on to an activity.
        this.context = context.getApplicationContext();

        soundPool = new SoundPool(simultStreams, AudioManager.STREAM_MUSIC, 0);
        soundPoolMap = new SparseIntArray();
    }

    public void updateContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Loads only the three title-screen sounds, so any other constant then maps to no sample.
     */
    public void loadSoundsTitle() {
        soundPoolMap.put(SOUND_KEYBOARD, soundPool.load(context, R.raw.sound_keyboard_short, 1));
        soundPoolMap.put(SOUND_LOAD, soundPool.load(context, R.raw.sound_load, 1));
        soundPoolMap.put(SOUND_SLIDE, soundPool.load(context, R.raw.sound_animation_slide, 1));
        // soundsLoaded turns true as soon as the loads are queued. SoundPool decodes
        // asynchronously, so a play right after may find a sample not yet ready.
        soundsLoaded = true;
    }

    /**
     * Loads the full game set. Run after loadSoundsTitle, it loads new samples for the keyboard,
     * load and slide keys and overwrites their map entries. Here SOUND_LOAD points at the lose
     * resource.
     */
    public void loadSounds() {
        soundPoolMap.put(SOUND_DROP_TILE, soundPool.load(context, R.raw.sound_keyboard, 1));
        soundPoolMap.put(SOUND_KEYBOARD, soundPool.load(context, R.raw.sound_keyboard_short, 1));
        soundPoolMap.put(SOUND_WIN, soundPool.load(context, R.raw.sound_win, 1));
        soundPoolMap.put(SOUND_TAKE_TURN, soundPool.load(context, R.raw.sound_take_turn, 1));
        soundPoolMap.put(SOUND_LOSE, soundPool.load(context, R.raw.sound_lose, 1));
        soundPoolMap.put(SOUND_SLIDE_TILE, soundPool.load(context, R.raw.sound_slide_tile, 1));

        soundPoolMap.put(SOUND_BUTTON, soundPool.load(context, R.raw.sound_bubble, 1));
        soundPoolMap.put(SOUND_EXIT, soundPool.load(context, R.raw.sound_exit, 1));
        soundPoolMap.put(SOUND_ACHIEVEMENT, soundPool.load(context, R.raw.sound_achieve_two, 1));
        soundPoolMap.put(SOUND_LOAD, soundPool.load(context, R.raw.sound_lose, 1));
        soundPoolMap.put(SOUND_SLIDE, soundPool.load(context, R.raw.sound_animation_slide, 1));

        soundPoolMap.put(SOUND_NOT_WORD, soundPool.load(context, R.raw.sound_toast_sax1, 1));
        soundPoolMap.put(SOUND_BLANK, soundPool.load(context, R.raw.sound_toast_sax3, 1));

        soundsLoaded = true;
    }

    public void playSound(int sound) {
        playSound(sound, .85f, 0);
    }

    /**
     * loop follows SoundPool: 0 plays once, -1 repeats forever, and n repeats n more times. Only
     * the latest stream id is kept, so a second loopSound leaves the first stream beyond the reach
     * of stopLoopSound.
     */
    public void loopSound(int sound, int loop) {
        loopSoundId = playSound(sound, .85f, loop);
    }

    public void stopLoopSound() {
        soundPool.stop(loopSoundId);
    }

    // returns the stream id, or 0 when nothing was played
    public int playSound(int sound, float volume, int loop) {
        int streamId = 0;
        if (soundOn && soundsLoaded) {
            // An unmapped constant reads 0 from the SparseIntArray, and SoundPool.play returns 0
            // for that id. Both channels get the same volume, with priority 1 and rate 1f for
            // normal speed.
            streamId = soundPool.play(soundPoolMap.get(sound), volume, volume, 1, loop, 1f);
        }

        return streamId;
    }

    /**
     * This affects only later plays; streams already running keep going.
     */
    public void setSoundsOn(boolean soundOn) {
        this.soundOn = soundOn;
    }
}
