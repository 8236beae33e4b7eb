/*
 * Bottom control bar for the player. The player pushes playback position and buffer level in
 * through setProgress and setBufferPercent. User drags and full-screen taps go back out through
 * ControllerListener. The dragging flag is true while the thumb is held, and it stops incoming
 * positions from moving the thumb under the user's finger.
 */
package com.belvaren.dining.module.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaren.dining.R;

import java.util.Locale;

/**
 * 播放器底部控制条：已播时间 / 进度条（含缓冲进度）/ 总时长 / 全屏按钮。
 * 拖动进度条和点全屏通过 ControllerListener 交给播放器。
 */
public class VideoPlayerControllerView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.full_screen_btn)
    ImageView mFullScreenBtn;
    @BindView(R.id.play_time)
    TextView mPlayTimeText;
    @BindView(R.id.total_time)
    TextView mTotalTimeText;
    @BindView(R.id.clear_tx)
    TextView mClearText;
    @BindView(R.id.seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.video_cache_progress)
    ProgressBar mCacheProgressBar;
    @BindView(R.id.controller_bar)
    View mControllerBar;

    private ControllerListener listener;
    /**
     * 拖动进度条时不再用播放进度覆盖它
     */
    private boolean dragging;

    public VideoPlayerControllerView(Context context) {
        this(context, null);
    }

    public VideoPlayerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_video_controller, this);
        ButterKnife.bind(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        // Buffer progress arrives as a percentage, so the max is 100.
        mCacheProgressBar.setMax(100);
        mPlayTimeText.setText(formatTime(0));
        mTotalTimeText.setText(formatTime(0));
    }

    public void setControllerListener(ControllerListener listener) {
        this.listener = listener;
    }

    /**
     * 更新播放进度（毫秒）
     */
    public void setProgress(int position, int duration) {
        // Skips updates when duration is zero or negative, since MediaPlayer reports no usable
        // length before the media is known.
        if (dragging || duration <= 0) {
            return;
        }
        // The seek bar uses milliseconds as its scale, so its progress is the playback position
        // itself.
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
        mPlayTimeText.setText(formatTime(position));
        mTotalTimeText.setText(formatTime(duration));
    }

    /**
     * 更新缓冲进度（百分比）
     */
    public void setBufferPercent(int percent) {
        mCacheProgressBar.setProgress(percent);
        // Scales the percentage to the seek bar's millisecond range. For example, a max of 120000
        // at 25 percent gives 30000. Before the first setProgress, the max is the SeekBar default.
        mSeekBar.setSecondaryProgress(mSeekBar.getMax() * percent / 100);
    }

    @OnClick(R.id.full_screen_btn)
    public void onClick(View view) {
        if (listener != null) {
            listener.onFullScreenClick();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label here; setProgress already sets it during playback.
        if (fromUser) {
            mPlayTimeText.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek is sent once, when the finger lifts, not on every progress change during the
        // drag.
        dragging = false;
        if (listener != null) {
            listener.onSeekTo(seekBar.getProgress());
        }
    }

    /**
     * Drops partial seconds and shows minutes:seconds. 125999 ms gives 02:05. Minutes are not
     * wrapped into hours, so 3660000 ms shows 61:00.
     */
    private static String formatTime(int msec) {
        int seconds = msec / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public interface ControllerListener {
        void onFullScreenClick();

        void onSeekTo(int msec);
    }
}
