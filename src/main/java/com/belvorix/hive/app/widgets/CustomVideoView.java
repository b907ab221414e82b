/*
 * Wraps one ExoPlayer instance in a layout that holds two PlayerViews, and forwards player events
 * and taps to a VideoListener. playUrl builds the player on first use, shows one of the two views
 * and attaches the player to it, then prepares a media source chosen from the URL. stopPlayback
 * stops the player but keeps it, and release frees it so the next playUrl builds a new one. The
 * listener can be set or replaced at any time, since each callback reads the field when it fires.
 */
package com.belvorix.hive.app.widgets;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.belvorix.hive.ResourceIds;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.hivereactnative.R;

import kotlin.text.StringsKt;

public final class CustomVideoView extends FrameLayout {

  @Nullable
  private SimpleExoPlayer player;

  /**
   * Read at event time by the player and click callbacks; while it is null, those events do
   * nothing.
   */
  @Nullable
  private VideoListener listener;

  public CustomVideoView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View rootView = inflater.inflate(R.layout.layout_video, this, false);
    addView(rootView);

    // Runs after addView because it looks the two PlayerViews up among this view's children. Both
    // must be in the layout, since the results are used without a null check.
    setupClickListeners();
  }

  private MediaSource buildMediaSource(Uri uri) {
    // For a URL ending in index.m3u8, the last segment ends with m3u8 and the HLS branch runs;
    // clip.mp4 goes to the progressive source. The match is case-sensitive, so M3U8 takes the
    // progressive branch.
    String type = uri.getLastPathSegment();

    if (StringsKt.endsWith(type, "m3u8", false)) {
      // HLS: DefaultMediaSourceFactory builds the HlsMediaSource (exoplayer-hls) for an m3u8 item.
      return new DefaultMediaSourceFactory(new com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory("exoplayer-codelab"))
        .createMediaSource(new MediaItem.Builder().setUri(uri).setMimeType(MimeTypes.APPLICATION_M3U8).build());
    }

    return new ProgressiveMediaSource.Factory(new com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory("exoplayer-codelab"))
      .createMediaSource(uri);
  }

  private void initPlayer(boolean showVideoView) {
    // The view choice and the event listener are set only when the player is built. Later calls
    // with another flag keep the first view until release clears the player.
    if (player == null) {
      DefaultTrackSelector trackSelector = new DefaultTrackSelector();

      player = new SimpleExoPlayer.Builder(getContext(),
        new com.google.android.exoplayer2.DefaultRenderersFactory(getContext()))
        .setTrackSelector(trackSelector)
        .setLoadControl(new DefaultLoadControl())
        .build();

      //Select PlayerView
      if (showVideoView) {
        // Video mode hides playerView and shows videoPlayerView, and the else branch does the
        // reverse, so the visible view is the one given the player.
        PlayerView playerView1 = findViewById(ResourceIds.playerView);
        if (playerView1 != null) {
          playerView1.setVisibility(GONE);
        }

        PlayerView playerView2 = findViewById(ResourceIds.videoPlayerView);
        if (playerView2 != null) {
          playerView2.setVisibility(VISIBLE);
        }

        PlayerView playerview = findViewById(ResourceIds.videoPlayerView);
        if (playerview != null) {
          playerview.setPlayer(player);
        }

      } else {
        PlayerView playerView = findViewById(ResourceIds.videoPlayerView);
        if (playerView != null) {
          playerView.setVisibility(GONE);
        }

        PlayerView playerView3 = findViewById(ResourceIds.playerView);
        if (playerView3 != null) {
          playerView3.setVisibility(VISIBLE);
        }

        PlayerView playerview = findViewById(ResourceIds.playerView);
        if (playerview != null) {
          playerview.setPlayer(player);
        }
      }

      if (player != null) {
        // Preparing does not start playback here: playWhenReady stays false until it is set
        // elsewhere.
        player.setPlayWhenReady(false);
      }

      if (player != null) {
        // seekTo(0, 0) targets the first window at its start.
        player.seekTo(0, 0L);
      }

      if (player != null) {
        player.addListener(new Player.EventListener() {
          @Override
          public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
            if (listener != null) {
              listener.onError();
            }
          }

          @Override
          public void onLoadingChanged(boolean isLoading) {
          }

          @Override
          public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
          }

          @Override
          public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
          }

          @Override
          public void onShuffleModeEnabledChanged(boolean isLoading) {
          }

          @Override
          public void onRepeatModeChanged(int repeatMode) {
          }

          @Override
          public void onSeekProcessed() {
          }

          @Override
          public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // playbackState 2, 3 and 4 forward to onBuffering, onReady and onEnded; any other
            // state forwards nothing.
            switch (playbackState) {
              case 2: {
                if (listener != null) {
                  listener.onBuffering();
                }
                break;
              }

              case 3: {
                if (listener != null) {
                  listener.onReady();
                }
                break;
              }

              case 4: {
                if (listener != null) {
                  listener.onEnded();
                }
                break;
              }
            }
          }

          @Override
          public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
          }

          @Override
          public void onPositionDiscontinuity(int reason) {
          }
        });
      }
    }
  }

  private void setupClickListeners() {
    PlayerView playerView1 = findViewById(ResourceIds.playerView);
    playerView1.setOnClickListener(view -> {
      if (listener != null) {
        listener.onClick();
      }
    });

    PlayerView playerView2 = findViewById(ResourceIds.videoPlayerView);
    playerView2.setOnClickListener(view -> {
      if (listener != null) {
        listener.onClick();
      }
    });
  }

  /**
   * The outer check makes release a no-op when no player exists. Nulling the field lets the next
   * playUrl build a fresh player with a fresh event listener.
   */
  public final void release() {
    if (player != null) {
      if (player != null) {
        player.stop();
      }

      if (player != null) {
        player.release();
      }
      player = null;
    }
  }

  public final void playUrl(String url, boolean videoView) {
    // initPlayer runs first so that the player exists before the source is prepared on it.
    initPlayer(videoView);

    Uri uri = Uri.parse(url);

    MediaSource mediaSource = buildMediaSource(uri);
    if (player != null) {

      if (player != null) {
        // Stopping before prepare drops any current source. prepare then resets the position to
        // the start (resetPosition true) and keeps the other player state (resetState false).
        player.stop();
      }

      if (player != null) {
        player.prepare(mediaSource, true, false);
      }
    }
  }

  public final void stopPlayback() {

   // Reads the field once into a local so the null check and the stop use the same reference.
   SimpleExoPlayer mPlayer = player;
   if (mPlayer != null) {
     mPlayer.stop();
   }
  }

  /**
   * A new listener takes effect on the next event, without rebuilding the player.
   */
  public final void setListener(VideoListener listener) {
    this.listener = listener;
  }

  // The task screens' names for playUrl and stopPlayback. The flag chooses the video view (true)
  // or the audio view (false), as in playUrl.

  public final void play(String url, boolean videoView) {
    playUrl(url, videoView);
  }

  public final void playVideo(String url, boolean videoView) {
    playUrl(url, videoView);
  }

  public final void load(String url, boolean videoView) {
    playUrl(url, videoView);
  }

  /**
   * Stops playback and keeps the player for the next playUrl.
   */
  public final void pause() {
    stopPlayback();
  }

  public final void pausePlayback() {
    stopPlayback();
  }

  /**
   * Each screen implements the callbacks under its own names; the player's five events forward to
   * all of them, and the names a screen does not use do nothing.
   */
  public interface VideoListener {

    /**
     * The defaults let a screen implement only the names it uses; the five methods this view calls
     * fan out to those names.
     */
    default void onReady() {
      onVideoReady();
    }

    default void onBuffering() {
      onVideoBuffering();
    }

    /** Playback failed; the category test screen calls it onVideoFinished. */
    default void onError() {
      onVideoFinished();
    }

    /**
     * A screen that overrides onClick itself replaces all three forwards; overriding just one of
     * the named callbacks keeps the others running.
     */
    default void onClick() {
      onVideoClick();
      onFullscreenToggled();
      onTapped();
    }

    /** Playback reached the end; the category test screen calls it onVideoPaused. */
    default void onEnded() {
      // Both names run at each end of playback, in this order.
      onCompleted();
      onVideoPaused();
    }

    default void onVideoReady() {
    }

    default void onVideoBuffering() {
    }

    default void onVideoFinished() {
    }

    default void onVideoClick() {
    }

    default void onFullscreenToggled() {
    }

    default void onTapped() {
    }

    default void onCompleted() {
    }

    default void onVideoPaused() {
    }
  }
}
