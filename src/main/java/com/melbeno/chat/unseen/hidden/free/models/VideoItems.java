/*
 * Mutable holder filled by GetWhatsData. Each instance carries a video, audio or voice path,
 * depending on which loader built it, plus one playing flag for audio and one for voice. Paths
 * that are not set stay null.
 */
package com.melbeno.chat.unseen.hidden.free.models;

public class VideoItems {
    String video_path;
    String voice_file_path, audio_file_path;
    /**
     * Both flags default to false, and the audio and voice loaders also set them to false
     * explicitly.
     */
    boolean isPlaying, isAudioPlaying;

    public boolean getisAudioPlaying() {
        return isAudioPlaying;
    }

    public void setIsAudioPlaying(boolean isAudioPlaying) {
        this.isAudioPlaying = isAudioPlaying;
    }

    public String getAudio_file_path() {
        return audio_file_path;
    }

    public void setAudio_file_path(String audio_file_path) {
        this.audio_file_path = audio_file_path;
    }

    public boolean getisPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public String getVoice_file_path() {
        return voice_file_path;
    }

    public void setVoice_file_path(String voice_file_path) {
        this.voice_file_path = voice_file_path;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }
}
