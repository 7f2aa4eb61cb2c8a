/*
 * When a voice clip finishes, this releases the player's MediaPlayer and clears the field before
 * calling stopPlaying, so stopPlaying skips its own stop and release.
 */
package com.elneria.app.presentation.view.fragements.chat;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final VoicePlayer owner;

    PlaybackCompletionListener(VoicePlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.mediaPlayer.release();
        owner.mediaPlayer = null;
        owner.stopPlaying();
    }
}
