// Stand-in for the Easemob chat SDK 2.x: VoiceRecorder, records an AMR voice message with MediaRecorder into the
// voice folder, posting the sound level (0-13, in Message.what) to the handler ten times a second while recording.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
    private final Handler handler;
    private MediaRecorder recorder;
    private boolean recording;
    private long startTime;
    private File file;
    private String voiceFileName;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts recording a message to toChatUsername; returns the file path. appKey is not needed here. */
    public String startRecording(String appKey, String toChatUsername, Context context) throws IOException {
        discardRecording();
        voiceFileName = toChatUsername + System.currentTimeMillis() + ".amr";
        file = new File(PathUtil.getInstance().getVoicePath(), voiceFileName);
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setAudioEncodingBitRate(64);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        recording = true;
        startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    MediaRecorder r = recorder;
                    if (r != null) {
                        try {
                            handler.sendEmptyMessage(r.getMaxAmplitude() * 13 / 0x7FFF);
                        } catch (RuntimeException ignored) {
                            // the recorder was released meanwhile
                        }
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }).start();
        return file.getAbsolutePath();
    }

    public boolean isRecording() {
        return recording;
    }

    /** Stops and deletes what was recorded. */
    public void discardRecording() {
        release();
        if (file != null && file.exists()) {
            file.delete();
        }
        file = null;
    }

    /** Stops recording; returns the length in whole seconds, 0 when nothing was recorded. */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        release();
        if (file == null || !file.exists() || file.length() == 0) {
            return 0;
        }
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    /** The name of the recording to this user, or a new name when there is none. */
    public String getVoiceFileName(String toChatUsername) {
        if (voiceFileName != null && voiceFileName.startsWith(toChatUsername)) {
            return voiceFileName;
        }
        return toChatUsername + System.currentTimeMillis() + ".amr";
    }

    private void release() {
        recording = false;
        MediaRecorder r = recorder;
        recorder = null;
        if (r != null) {
            try {
                r.stop();
            } catch (RuntimeException ignored) {
                // stopped before any data was recorded
            }
            r.release();
        }
    }
}
