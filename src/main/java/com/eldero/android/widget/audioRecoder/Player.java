/*
 * Holds one MediaPlayer for the whole process, set to the music stream and created on the first
 * getInstance call. Callers share the public mediaPlayer field and drive it directly.
 */
package com.eldero.android.widget.audioRecoder;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 全局唯一的音频播放器
 */
public class Player {
    private static Player instance;
    public MediaPlayer mediaPlayer;

    private Player() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Synchronized, so two first calls cannot build two players.
     */
    public static synchronized Player getInstance() {
        if (instance == null) {
            instance = new Player();
        }
        return instance;
    }
}
