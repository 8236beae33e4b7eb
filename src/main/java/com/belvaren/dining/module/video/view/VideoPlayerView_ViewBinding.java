/*
 * Attaches a VideoPlayerView to the child views inside a source view. The video container,
 * controller view, loading spinner, three buttons and the volume, brightness and seek-progress
 * overlays are each looked up by ID and cast to the type of their field. The play, up_video_iv and
 * next_video_iv buttons follow one pattern: look up, assign, keep the view, then attach a
 * debounced listener. All three listeners call the same onClick, so the target must tell the
 * buttons apart by view ID. unbind clears every field and listener, and only the first call
 * succeeds.
 */
package com.belvaren.dining.module.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class VideoPlayerView_ViewBinding implements Unbinder {
  private VideoPlayerView target;

  /**
   * Each of these three fields holds one button so unbind can detach its click listener.
   */
  private View view2131296557;

  private View view2131296936;

  private View view2131296644;

  @UiThread
  public VideoPlayerView_ViewBinding(VideoPlayerView target) {
    // Searches the target itself for the child views.
    this(target, target);
  }

  @UiThread
  public VideoPlayerView_ViewBinding(final VideoPlayerView target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing ID throws with the quoted field name, so the layout
    // must supply all of them.
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_player_view_container, "field 'mVideoContainer'", RelativeLayout.class);
    // The controller view must be a VideoPlayerControllerView, or the cast fails with the quoted
    // field name.
    target.mVideoPlayerControllerView = Utils.findRequiredViewAsType(source, R.id.videoControllerView, "field 'mVideoPlayerControllerView'", VideoPlayerControllerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.video_loading, "field 'mProgressBar'", ProgressBar.class);
    // The play button needs both a typed field and a click handler, so it is looked up once and
    // cast separately.
    view = Utils.findRequiredView(source, R.id.iv_video_play_btn, "field 'mVideoPlayButton' and method 'onClick'");
    target.mVideoPlayButton = Utils.castView(view, R.id.iv_video_play_btn, "field 'mVideoPlayButton'", ImageView.class);
    view2131296557 = view;
    // Debouncing drops rapid repeated taps on the play button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the play button, for up_video_iv.
    view = Utils.findRequiredView(source, R.id.up_video_iv, "field 'upVideoIv' and method 'onClick'");
    target.upVideoIv = Utils.castView(view, R.id.up_video_iv, "field 'upVideoIv'", ImageView.class);
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern again, for next_video_iv.
    view = Utils.findRequiredView(source, R.id.next_video_iv, "field 'nextVideoIv' and method 'onClick'");
    target.nextVideoIv = Utils.castView(view, R.id.next_video_iv, "field 'nextVideoIv'", ImageView.class);
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoListPlayRl = Utils.findRequiredViewAsType(source, R.id.video_list_play_rl, "field 'videoListPlayRl'", RelativeLayout.class);
    target.mVideoVolumeView = Utils.findRequiredViewAsType(source, R.id.video_volume, "field 'mVideoVolumeView'", LinearLayout.class);
    target.mVideoVolumeProgress = Utils.findRequiredViewAsType(source, R.id.video_volume_progressbar, "field 'mVideoVolumeProgress'", ProgressBar.class);
    target.mVideoBrightnessView = Utils.findRequiredViewAsType(source, R.id.video_brightness, "field 'mVideoBrightnessView'", LinearLayout.class);
    target.mVideoBrightnessProgress = Utils.findRequiredViewAsType(source, R.id.video_brightness_progressbar, "field 'mVideoBrightnessProgress'", ProgressBar.class);
    // This overlay is bound as a plain View, so it is not cast.
    target.mVideoChangeProgressView = Utils.findRequiredView(source, R.id.video_change_progress_view, "field 'mVideoChangeProgressView'");
    target.mVideoChangeProgressIcon = Utils.findRequiredViewAsType(source, R.id.video_change_progress_icon, "field 'mVideoChangeProgressIcon'", ImageView.class);
    target.mVideoChangeProgressCurrPro = Utils.findRequiredViewAsType(source, R.id.video_change_progress_current, "field 'mVideoChangeProgressCurrPro'", TextView.class);
    target.mVideoChangeProgressTotal = Utils.findRequiredViewAsType(source, R.id.video_change_progress_total, "field 'mVideoChangeProgressTotal'", TextView.class);
    target.mVideoChangeProgressBar = Utils.findRequiredViewAsType(source, R.id.video_change_progress_bar, "field 'mVideoChangeProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerView target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast.
    this.target = null;

    // Nulling each field lets the child views be freed together with the binding.
    target.mVideoContainer = null;
    target.mVideoPlayerControllerView = null;
    target.mProgressBar = null;
    target.mVideoPlayButton = null;
    target.upVideoIv = null;
    target.nextVideoIv = null;
    target.videoListPlayRl = null;
    target.mVideoVolumeView = null;
    target.mVideoVolumeProgress = null;
    target.mVideoBrightnessView = null;
    target.mVideoBrightnessProgress = null;
    target.mVideoChangeProgressView = null;
    target.mVideoChangeProgressIcon = null;
    target.mVideoChangeProgressCurrPro = null;
    target.mVideoChangeProgressTotal = null;
    target.mVideoChangeProgressBar = null;

    // Detaching the three listeners drops their references back to the target view.
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
  }
}
