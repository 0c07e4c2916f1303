// Stand-in for the native Opus audio player (no sound device here): it plays nothing and keeps
// which file is playing until stop.
package top.oply.opuslib;

public class OpusPlayer {
    private static final OpusPlayer instance = new OpusPlayer();

    private String playing;

    public static OpusPlayer getInstance() {
        return instance;
    }

    public void play(String path) {
        playing = path;
    }

    public void stop() {
        playing = null;
    }

    public boolean isWorking() {
        return playing != null;
    }
}
