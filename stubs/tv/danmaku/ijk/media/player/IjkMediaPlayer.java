// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk, not served by any registry here): plays nothing; prepareAsync reports an error.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private String dataSource;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    public void setOption(int category, String name, long value) {
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public void setSpeed(float speed) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Unlike ijkplayer, which opens the source and then calls the prepared listener, this at once
     * reports error -1 with extra 0.
     */
    public void prepareAsync() {
        if (onErrorListener != null) onErrorListener.onError(this, -1, 0);
    }

    public void seekTo(long position) {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void release() {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public long getCurrentPosition() {
        return 0L;
    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public void start() {
    }
}
