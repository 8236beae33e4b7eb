/*
 * Attaches a VideoPlayerControllerView to the child views found inside a source view. Each
 * required view is looked up by ID and cast to the type of its field. The full-screen button also
 * gets a debounced click listener that calls the target's onClick. unbind clears the fields and
 * that listener, and can run only once per binding.
 */
package com.belvaren.dining.module.video.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class VideoPlayerControllerView_ViewBinding implements Unbinder {
  private VideoPlayerControllerView target;

  private View view2131296469;

  @UiThread
  public VideoPlayerControllerView_ViewBinding(VideoPlayerControllerView target) {
    // Searches the target itself for the child views.
    this(target, target);
  }

  @UiThread
  public VideoPlayerControllerView_ViewBinding(final VideoPlayerControllerView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an error naming the quoted field if the ID is absent, so the layout
    // must contain every ID bound here.
    view = Utils.findRequiredView(source, R.id.full_screen_btn, "field 'mFullScreenBtn' and method 'onClick'");
    target.mFullScreenBtn = Utils.castView(view, R.id.full_screen_btn, "field 'mFullScreenBtn'", ImageView.class);
    // Keeps the button so unbind can remove its listener later.
    view2131296469 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so onClick runs only once for a burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPlayTimeText = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'mPlayTimeText'", TextView.class);
    target.mTotalTimeText = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTimeText'", TextView.class);
    target.mClearText = Utils.findRequiredViewAsType(source, R.id.clear_tx, "field 'mClearText'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mCacheProgressBar = Utils.findRequiredViewAsType(source, R.id.video_cache_progress, "field 'mCacheProgressBar'", ProgressBar.class);
    target.mControllerBar = Utils.findRequiredView(source, R.id.controller_bar, "field 'mControllerBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerControllerView target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFullScreenBtn = null;
    target.mPlayTimeText = null;
    target.mTotalTimeText = null;
    target.mClearText = null;
    target.mSeekBar = null;
    target.mCacheProgressBar = null;
    target.mControllerBar = null;

    // Clearing the listener drops the button's reference back to the target view.
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
  }
}
