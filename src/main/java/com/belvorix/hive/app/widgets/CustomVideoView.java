package com.belvorix.hive.app.widgets;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.belvorix.hive.ResourceIds;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.f0;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.k0.h_2;
import com.google.android.exoplayer2.k0.j_2;
import com.google.android.exoplayer2.m0.b_2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.v;
import com.google.android.exoplayer2.x;
import com.hivereactnative.R;

import h.u.g_2;

/**
 * Holds two PlayerViews from layout_video. Only one at a time is visible and bound to the player,
 * chosen by the videoView flag of playUrl.
 */
public final class CustomVideoView extends FrameLayout {

  @Nullable
  private i_2 player;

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

    setupClickListeners();
  }

  private j_2 buildMediaSource(Uri uri) {
    String type = uri.getLastPathSegment();

    if (g_2.p(type, "m3u8", false, 2, null)) {
      return new com.google.android.exoplayer2.k0.v.j_2.b_2(new com.google.android.exoplayer2.n0.i_2("exoplayer-codelab"))
        .a(uri);
    }

    return new h_2.b_2(new com.google.android.exoplayer2.n0.i_2("exoplayer-codelab"))
      .a(uri);
  }

  private void initPlayer(boolean showVideoView) {
    // The player is built only once. Later calls return early and keep the earlier view choice
    // until release() sets player back to null.
    if (player == null) {
      b_2 trackSelector = new b_2();

      player = com.google.android.exoplayer2.j_2.a(
        new com.google.android.exoplayer2.g_2(getContext()),
        trackSelector,
        new e_2()
      );

      //Select PlayerView
      if (showVideoView) {
        // true shows videoPlayerView and hides playerView; false does the reverse.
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
        player.d(false);
      }

      if (player != null) {
        player.h(0, 0L);
      }

      if (player != null) {
        // The listener field is read when each event arrives, so setListener may be called before
        // or after playUrl.
        player.q(new x.b_2() {
          @Override
          public void i(com.google.android.exoplayer2.h_2 error) {
            if (listener != null) {
              listener.onError();
            }
          }

          @Override
          public void p(boolean isLoading) {
          }

          @Override
          public void b(v playbackParameters) {
          }

          @Override
          public void o(com.google.android.exoplayer2.k0.r trackGroups, com.google.android.exoplayer2.m0.f_2 trackSelections) {
          }

          @Override
          public void d(boolean isLoading) {
          }

          @Override
          public void h(int repeatMode) {
          }

          @Override
          public void k() {
          }

          @Override
          public void c(boolean playWhenReady, int playbackState) {
            // States 2, 3 and 4 are forwarded as onBuffering, onReady and onEnded. Any other state
            // is ignored, and playWhenReady is not read.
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
          public void g(f0 timeline, Object manifest, int reason) {
          }

          @Override
          public void e(int reason) {
          }
        });
      }
    }
  }

  private void setupClickListeners() {
    // Runs from the constructor right after inflation. Both ids must exist in layout_video, or
    // findViewById returns null and the listener call throws.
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
   * Setting player to null makes the next playUrl build a fresh player. Calling release again with
   * no player does nothing.
   */
  public final void release() {
    if (player != null) {
      if (player != null) {
        player.stop();
      }

      if (player != null) {
        player.a();
      }
      player = null;
    }
  }

  /**
   * initPlayer runs first so a player exists. stop() comes before the new source, so a second call
   * replaces whatever was playing.
   */
  public final void playUrl(String url, boolean videoView) {
    initPlayer(videoView);

    Uri uri = Uri.parse(url);

    j_2 mediaSource = buildMediaSource(uri);
    if (player != null) {

      if (player != null) {
        player.stop();
      }

      if (player != null) {
        player.b(mediaSource, true, false);
      }
    }
  }

  /**
   * Unlike release(), this keeps the player, so playUrl can reuse it.
   */
  public final void stopPlayback() {

   i_2 mPlayer = player;
   if (mPlayer != null) {
     mPlayer.stop();
   }
  }

  public final void setListener(VideoListener listener) {
    this.listener = listener;
  }

  public interface VideoListener {

    void onReady();

    void onBuffering();

    void onError();

    void onClick();

    void onEnded();
  }
}
