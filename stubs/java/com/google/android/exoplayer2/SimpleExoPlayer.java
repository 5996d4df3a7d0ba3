// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.SimpleExoPlayer): plays a
// ProgressiveMediaSource with android.media.MediaPlayer and reports MediaPlayer's progress to
// Player.EventListener: BUFFERING on prepare, READY when prepared, ENDED on completion, and
// onPlayerError (then IDLE) when MediaPlayer reports an error or refuses the data source.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    private final Context context;
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean prepared;
    private boolean released;
    private boolean reportedPlaying;
    private SurfaceHolder surfaceHolder;

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (!released) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (!released) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    private SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (released) {
                return;
            }
            prepared = true;
            if (playWhenReady) {
                mediaPlayer.start();
            }
            changeState(STATE_READY);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (!released) {
                changeState(STATE_ENDED);
            }
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (!released && what == MediaPlayer.MEDIA_INFO_BUFFERING_START && playbackState == STATE_READY) {
                changeState(STATE_BUFFERING);
            } else if (!released && what == MediaPlayer.MEDIA_INFO_BUFFERING_END && playbackState == STATE_BUFFERING && prepared) {
                changeState(STATE_READY);
            }
            return false;
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (!released) {
                fail(ExoPlaybackException.createForSource(new IOException("MediaPlayer error what=" + what + " extra=" + extra)));
            }
            return true;
        });
    }

    /** prepare(...) hands the source's Uri, with the data source factory's user agent, to MediaPlayer. */
    public void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        if (playbackState != STATE_IDLE || prepared) {
            mediaPlayer.reset();
            prepared = false;
        }
        // Any other MediaSource throws ClassCastException here, unlike ExoPlayer, which prepares
        // any MediaSource.
        ProgressiveMediaSource source = (ProgressiveMediaSource) mediaSource;
        changeState(STATE_BUFFERING);
        try {
            mediaPlayer.setDataSource(context, source.getUri(), headersOf(source.getDataSourceFactory()));
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            final ExoPlaybackException error =
                    ExoPlaybackException.createForSource(e instanceof IOException ? (IOException) e : new IOException(e));
            // Reported later, as the real player reports load errors from its playback thread.
            handler.post(() -> {
                if (!released) {
                    fail(error);
                }
            });
        }
    }

    private static Map<String, String> headersOf(DataSource.Factory factory) {
        // Cache factories are only unwrapped to reach the user agent, so MediaPlayer reads
        // straight from the Uri, unlike ExoPlayer, which reads and writes through the cache.
        while (factory instanceof CacheDataSourceFactory) {
            factory = ((CacheDataSourceFactory) factory).getUpstreamFactory();
        }
        if (factory instanceof DefaultDataSourceFactory && ((DefaultDataSourceFactory) factory).getUserAgent() != null) {
            return Collections.singletonMap("User-Agent", ((DefaultDataSourceFactory) factory).getUserAgent());
        }
        return null;
    }

    private void fail(ExoPlaybackException error) {
        prepared = false;
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
        changeState(STATE_IDLE);
    }

    private void changeState(int state) {
        if (state != playbackState) {
            playbackState = state;
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
        reportIsPlaying();
    }

    private void reportIsPlaying() {
        boolean playing = isPlaying();
        if (playing != reportedPlaying) {
            reportedPlaying = playing;
            for (EventListener listener : listeners) {
                listener.onIsPlayingChanged(playing);
            }
        }
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (prepared && playbackState != STATE_ENDED) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        reportIsPlaying();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        return playbackState == STATE_READY && playWhenReady;
    }

    /** Shows the video on the holder's surface (once the surface exists); null detaches it. */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        surfaceHolder = holder;
        if (holder != null) {
            holder.addCallback(surfaceCallback);
        }
        if (!released) {
            Surface surface = holder != null ? holder.getSurface() : null;
            mediaPlayer.setDisplay(surface != null && !surface.isValid() ? null : holder);
        }
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        released = true;
        handler.removeCallbacksAndMessages(null);
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
            surfaceHolder = null;
        }
        mediaPlayer.release();
        prepared = false;
        playbackState = STATE_IDLE;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }
}
