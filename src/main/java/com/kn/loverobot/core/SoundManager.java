/*
 * Keeps one process-wide SoundManager that plays background music through one MediaPlayer per
 * track and short effects through a SoundPool. An initSoundManager overload must run first, since
 * getInstance returns null until then. Indexed background playback keys its player through
 * Data.LIST_SOUND_BG and remembers the index in mCurrentBgIndex, which the stop, pause, replay and
 * restart methods share. The keyed playBackgroundSound(int, float) tracks currentSoundKey instead.
 * Each play method checks a boolean in the FILE_SETTING preferences, which counts as enabled when
 * never stored.
 */
package com.kn.loverobot.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseArray;

import com.kn.loverobot.contants.Constant;
import com.kn.loverobot.contants.Data;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

public class SoundManager {

    public static final String TAG = SoundManager.class.toString();
    private static SoundManager instance;
    /**
     * Set by the constructor and read by the play methods to open preferences; being static, each
     * new init replaces it.
     */
    private static Context context;

    public static void initSoundManager(Context _context, Sound[] listBgSound,
                                        Sound[] listEventSound) {
        instance = new SoundManager(_context, listBgSound, listEventSound);
    }

    public static void initSoundManager(Context _context, int[] listBgSound,
                                        int[] listEventSound) {
        // Each int serves as both key and resource id, and the one-argument Sound constructor
        // skips the nonzero key check.
        Sound[] sounds = new Sound[listBgSound.length];
        for (int i = 0; i < listBgSound.length; i++) {
            sounds[i] = new Sound(listBgSound[i]);
        }
        Sound[] eventSounds = new Sound[listEventSound.length];
        for (int i = 0; i < listEventSound.length; i++) {
            eventSounds[i] = new Sound(listEventSound[i]);
        }
        instance = new SoundManager(_context, sounds, eventSounds);
    }

    public static SoundManager getInstance() {
        return instance;
    }

    private SoundPool soundPool;
    private AudioManager mAudioManager;
    private SparseArray<MediaPlayer> mapBgSound;
    private SparseArray<Integer> mapEventSound;
    /**
     * Holds stream ids returned by SoundPool.play, each stored as both key and value, so the stop
     * methods can stop every effect later.
     */
    private HashMap<Integer, Integer> mapSoundPlaying;
    /**
     * Key of the track started by playBackgroundSound(int, float); -1 means none has been started.
     */
    private int currentSoundKey;

    public static class Sound {
        public int key;
        public int soundResourceId;

        public Sound(int _key, int _soundResourceId) {
            if (_key == 0) {
                throw new IllegalArgumentException("key must be difference zero");
            }
            key = _key;
            soundResourceId = _soundResourceId;
        }

        public Sound(int _key) {
            key = soundResourceId = _key;
        }
    }

    /**
     * Set when an indexed track starts. stopBackgroundSound acts only while this is true and
     * clears it afterwards.
     */
    public boolean playingBG=false;
    /**
     * Index into Data.LIST_SOUND_BG of the current track; it stays -1 until an indexed play method
     * runs.
     */
    int mCurrentBgIndex = -1;
    /**
     * Chains tracks: startNextFile attaches this listener, so when a track ends, the next index
     * starts.
     */
    MediaPlayer.OnCompletionListener mListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            startNextFile();
        }
    };

    private SoundManager(Context _context, Sound[] listBgSound,
                         Sound[] listEventSound) {
        mapBgSound = new SparseArray<MediaPlayer>();
        for (Sound sound : listBgSound) {
            MediaPlayer mediaPlayer = MediaPlayer.create(_context,
                    sound.soundResourceId);
            mapBgSound.put(sound.key, mediaPlayer);
        }

        // maxStreams is one more than the number of effects, and the stream type is music.
        soundPool = new SoundPool(listEventSound.length + 1,
                AudioManager.STREAM_MUSIC, 0);

        mapEventSound = new SparseArray<Integer>();
        for (Sound sound : listEventSound) {
            // SoundPool.load returns a sample id, and playSound later passes that id to play.
            mapEventSound.put(sound.key, soundPool.load(_context,
                    sound.soundResourceId, 1));
        }

        mapSoundPlaying = new HashMap<Integer, Integer>();
        mAudioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
        currentSoundKey = -1;
        isStopAll = false;
        context = _context;
    }

    /**
     * Play the background sound at index i of the background list.
     *
     * @param i      index into the background sound list
     * @param isLoop whether the clip loops
     */
    public void playBackgroundSound(int i, boolean isLoop) {
        // The index is stored before the setting check, so later stop, pause and replay calls
        // target this track even when music is off.
        mCurrentBgIndex = i;
        SharedPreferences settings = context.getSharedPreferences(
                "FILE_SETTING", Context.MODE_PRIVATE);
        Log.i("SoundManager",
                "playBackgroundSound : bg sound enable : "
                        + (settings.getBoolean("KEY_SETTING_MUSIC", true)));
        if (settings.getBoolean("KEY_SETTING_MUSIC", true)) {
            // The player is found by the key at Data.LIST_SOUND_BG[i], not by i itself. A key
            // missing from mapBgSound yields null, and the catch below logs the resulting
            // exception.
            MediaPlayer bgMediaPlayer = mapBgSound.get(Data.LIST_SOUND_BG[mCurrentBgIndex]);
            try {
                bgMediaPlayer.setLooping(isLoop);
                bgMediaPlayer.setVolume(1, 1);
                bgMediaPlayer.start();
                playingBG=true;
            } catch (Exception e) {
                Log.i(TAG, "playBackgroundSound: " + e.getMessage());
            }
        }
    }

    /**
     * Works like playBackgroundSound(int, boolean) but leaves the looping flag as it was before.
     */
    public void playBackgroundSoundOther(int i) {
        mCurrentBgIndex = i;
        SharedPreferences settings = context.getSharedPreferences(
                "FILE_SETTING", Context.MODE_PRIVATE);
        if (settings.getBoolean("KEY_SETTING_MUSIC", true)) {
            MediaPlayer bgMediaPlayer = mapBgSound.get(Data.LIST_SOUND_BG[mCurrentBgIndex]);
            try {
                bgMediaPlayer.setVolume(1, 1);
                bgMediaPlayer.start();
                playingBG=true;
            } catch (Exception e) {
                Log.i(TAG, "playBackgroundSoundOther: " + e.getMessage());
            }
        }
    }

    /**
     * Start playing the background list from index i; each finished track
     * moves on to the next one.
     *
     * @param i
     */
    public void playBackgroundSound1(int i) {
        SharedPreferences settings = context.getSharedPreferences(
                "FILE_SETTING", Context.MODE_PRIVATE);
        Log.i("SoundManager",
                "playBackgroundSound : bg sound enable : "
                        + (settings.getBoolean("KEY_SETTING_MUSIC", true)));
        if (settings.getBoolean("KEY_SETTING_MUSIC", true)) {
            // Set one below i because startNextFile increments first; for example, i=0 stores -1,
            // and startNextFile then plays index 0.
            mCurrentBgIndex = i - 1;
            startNextFile();
        }
    }

    public void startNextFile() {
        // Wraps after NUMBER_SOUND_BG tracks, e.g. index 5 goes to 0; this assumes LIST_SOUND_BG
        // has at least NUMBER_SOUND_BG entries.
        mCurrentBgIndex = (mCurrentBgIndex + 1) % Constant.NUMBER_SOUND_BG;
        MediaPlayer bgMediaPlayer = mapBgSound.get(Data.LIST_SOUND_BG[mCurrentBgIndex]);
        // Attaching the listener to each track as it starts keeps the chain running, because that
        // track's completion calls startNextFile again.
        bgMediaPlayer.setOnCompletionListener(mListener);
        try {
            bgMediaPlayer.setVolume(1, 1);
        } catch (Exception e) {
            Log.i(TAG, "startNextFile: " + e.getMessage());
        }
        bgMediaPlayer.start();
    }

    /**
     * Does nothing unless both cGame.isMusic and the stored setting allow music, or when soundKey
     * is already current. Otherwise it stops the old track, prepares it again so it can restart
     * later, and starts the new one at the given volume for both channels.
     */
    public void playBackgroundSound(int soundKey, float volume) {
        if (!cGame.isMusic){
            return;
        }
        SharedPreferences settings = context.getSharedPreferences(
                "FILE_SETTING", Context.MODE_PRIVATE);
        Log.i("SoundManager",
                "playBackgroundSound : bg sound enable : "
                        + (settings.getBoolean("KEY_SETTING_MUSIC", true)));
        if (settings.getBoolean("KEY_SETTING_MUSIC", true)) {
            if (currentSoundKey != soundKey) {
                if (currentSoundKey >= 0) {
                    mapBgSound.get(currentSoundKey).stop();
                    try {
                        // A stopped MediaPlayer must be prepared again before start can be called
                        // on it.
                        mapBgSound.get(currentSoundKey).prepare();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                currentSoundKey = soundKey;
                mapBgSound.get(soundKey).setVolume(volume, volume);
                mapBgSound.get(currentSoundKey).start();
            }
        }
    }

    /**
     * Stops the current indexed track only if it is playing, then prepares it asynchronously so it
     * can start again. With isRelease, the player is released and cannot be started again.
     * playingBG is cleared in every case.
     */
    public void stopBackgroundSound(boolean isRelease) {
        // mCurrentBgIndex of -1 means no indexed track has been started.
        if (mCurrentBgIndex != -1 && mapBgSound.get(Data.LIST_SOUND_BG[mCurrentBgIndex]) != null && playingBG) {
            try {
                if (mapBgSound.get(Data.LIST_SOUND_BG[mCurrentBgIndex]).isPlaying()) {
                    mapBgSound.get(Data.LIST_SOUND_BG[mCurrentBgIndex]).stop();
                    // prepareAsync returns at once, and the player can only start again once
                    // preparation has completed.
                    mapBgSound.get(Data.LIST_SOUND_BG[mCurrentBgIndex]).prepareAsync();
                }
                if (isRelease) {
                    mapBgSound.get(Data.LIST_SOUND_BG[mCurrentBgIndex]).release();
                }
            } catch (Exception e) {
                // On any failure the player is released, but it stays in mapBgSound.
                mapBgSound.get(Data.LIST_SOUND_BG[mCurrentBgIndex]).release();
                Log.i(TAG, "stopBackgroundSound: " + e.getMessage());
            }
        }
        playingBG=false;
    }

    /** Set once all theme music and effect sounds have been stopped */
    public boolean	isStopAll;
    /**
     * Does nothing after stopAllSound has run. It pauses only a playing track, so
     * replayBackgroundSound can resume it from the same position.
     */
    public void pauseBackgroundSound() {
        if (!isStopAll && mCurrentBgIndex != -1 && mapBgSound.get(Data.LIST_SOUND_BG[mCurrentBgIndex]) != null) {
            try {
                if (mapBgSound.get(Data.LIST_SOUND_BG[mCurrentBgIndex]).isPlaying()) {
                    mapBgSound.get(Data.LIST_SOUND_BG[mCurrentBgIndex]).pause();
                }
            } catch (Exception e) {
                Log.i(TAG, "stopBackgroundSound: " + e.getMessage());
            }
        }
    }
    public void replayBackgroundSound() {
        // Resumes the current indexed track if stopAllSound has not run and the track is not
        // already playing.
        if (!isStopAll && mCurrentBgIndex != -1 && mapBgSound.get(Data.LIST_SOUND_BG[mCurrentBgIndex])!=null && !mapBgSound.get(Data.LIST_SOUND_BG[mCurrentBgIndex]).isPlaying()){
            mapBgSound.get(Data.LIST_SOUND_BG[mCurrentBgIndex]).start();
        }
    }

    /**
     * Starts the current indexed track with none of the isStopAll, setting or playing checks the
     * other methods make.
     */
    public void restartBackgroundSound() {
        // mCurrentBgIndex is not checked for -1 here, unlike pause and replay.
        if (mapBgSound.get(Data.LIST_SOUND_BG[mCurrentBgIndex])!=null){
            mapBgSound.get(Data.LIST_SOUND_BG[mCurrentBgIndex]).start();
        }

    }

    /**
     * Plays an effect at the music stream's current volume as a fraction of its maximum; for
     * example, level 6 of 15 gives 0.4 on both channels. It uses priority 1, no loop and normal
     * rate.
     */
    public void playSound(int soundKey){
        if (!cGame.isSound){
            return;
        }
        SharedPreferences settings = context.getSharedPreferences("FILE_SETTING", Context.MODE_PRIVATE);
        if (settings.getBoolean("KEY_SETTING_SOUND", true)){
            float maxVolume = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // soundKey must be one of the event keys given at construction.
            int streamId = soundPool.play(mapEventSound.get(soundKey), maxVolume, maxVolume, 1, 0, 1);
            mapSoundPlaying.put(streamId, streamId);
        }
    }

    public void stopAllSoundEvent(){
        Integer[] streams = generateStreamArray();
        for (Integer streamId : streams) {
            soundPool.stop(streamId);
        }
        mapSoundPlaying.clear();
    }

    /**
     * Sets isStopAll first, after which pause and replay do nothing. It then releases the current
     * background player and stops every recorded effect stream.
     */
    public void stopAllSound() {
        Log.i(TAG, "stopAllSound: "+true);
        isStopAll =true;
        stopBackgroundSound(true);
        Integer[] streams = generateStreamArray();
        for (Integer streamId : streams) {
            soundPool.stop(streamId);
        }
        mapSoundPlaying.clear();
    }

    /**
     * Copies the recorded stream ids into an array. Because keySet is a view, clearing it also
     * empties mapSoundPlaying.
     */
    private Integer[] generateStreamArray() {
        Integer[] streams = new Integer[mapSoundPlaying.size()];
        Set<Integer> keySet = mapSoundPlaying.keySet();
        keySet.toArray(streams);
        keySet.clear();
        return streams;
    }
}
