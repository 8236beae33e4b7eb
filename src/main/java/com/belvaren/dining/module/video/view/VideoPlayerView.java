/*
 * Plays one URL with MediaPlayer drawing onto a TextureView that the view creates itself and
 * places beneath the inflated overlays. play builds a new player and prepares it asynchronously.
 * onPrepared starts playback, and a Handler then polls the position every 500 ms into the
 * controller bar. mPlayState decides what the centre button does next. Full screen detaches this
 * whole view and adds it to the activity's content view, remembering parent, index, params and
 * orientation so exitFullScreen can put everything back. The SurfaceTexture is kept across those
 * moves and is only freed in release().
 */
package com.belvaren.dining.module.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaren.dining.R;
import com.belvaren.dining.module.video.utils.PlayScreenState;
import com.belvaren.dining.module.video.utils.VideoPlayState;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.TUtils;

/**
 * 视频播放器：MediaPlayer 画到 TextureView 上；中间按钮播放 / 暂停 / 重播，
 * 点画面显示或隐藏控制条（播放中 3 秒后自动隐藏），全屏时挪到 Activity 内容区并横屏。
 */
public class VideoPlayerView extends RelativeLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener,
        VideoPlayerControllerView.ControllerListener {
    /**
     * Milliseconds that visible controls stay up while playing before they hide.
     */
    private static final int HIDE_DELAY = 3000;
    /**
     * Milliseconds between position polls.
     */
    private static final int PROGRESS_INTERVAL = 500;

    @BindView(R.id.video_player_view_container)
    RelativeLayout mVideoContainer;
    @BindView(R.id.videoControllerView)
    VideoPlayerControllerView mVideoPlayerControllerView;
    @BindView(R.id.video_loading)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_video_play_btn)
    ImageView mVideoPlayButton;
    @BindView(R.id.up_video_iv)
    ImageView upVideoIv;
    @BindView(R.id.next_video_iv)
    ImageView nextVideoIv;
    @BindView(R.id.video_list_play_rl)
    RelativeLayout videoListPlayRl;
    @BindView(R.id.video_volume)
    LinearLayout mVideoVolumeView;
    @BindView(R.id.video_volume_progressbar)
    ProgressBar mVideoVolumeProgress;
    @BindView(R.id.video_brightness)
    LinearLayout mVideoBrightnessView;
    @BindView(R.id.video_brightness_progressbar)
    ProgressBar mVideoBrightnessProgress;
    @BindView(R.id.video_change_progress_view)
    View mVideoChangeProgressView;
    @BindView(R.id.video_change_progress_icon)
    ImageView mVideoChangeProgressIcon;
    @BindView(R.id.video_change_progress_current)
    TextView mVideoChangeProgressCurrPro;
    @BindView(R.id.video_change_progress_total)
    TextView mVideoChangeProgressTotal;
    @BindView(R.id.video_change_progress_bar)
    ProgressBar mVideoChangeProgressBar;

    private TextureView mTextureView;
    /**
     * Kept while the view is detached and reattached, so the same texture survives full-screen
     * moves. onSurfaceTextureDestroyed returns false while this is set.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private String mUrl;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Drives the centre button. STOP reloads the URL, PLAY pauses, PAUSE resumes, and FINISH
     * restarts from 0. PREPARE_LOAD and any other state fall to default and are ignored.
     */
    private VideoPlayState mPlayState = VideoPlayState.STOP;
    private PlayScreenState mScreenState = PlayScreenState.NORMAL;
    /**
     * 进入全屏前的位置，退出全屏时放回去
     */
    private ViewGroup mNormalParent;
    private ViewGroup.LayoutParams mNormalParams;
    private int mNormalIndex;
    /**
     * Orientation the activity requested before full screen; it is restored on exit.
     */
    private int mNormalOrientation;
    private Handler mHandler = new Handler();

    /**
     * Reschedules itself only while playing, so pausing, finishing or releasing ends the loop on
     * the next tick. startProgress removes any pending copy first, so two loops never run at once.
     */
    private Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mPlayState == VideoPlayState.PLAY) {
                mVideoPlayerControllerView.setProgress(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            // Checks the state when it runs, in case playback left PLAY after the task was posted.
            if (mPlayState == VideoPlayState.PLAY) {
                showControls(false);
            }
        }
    };

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_video_player, this);
        ButterKnife.bind(this);
        // The TextureView is added in code at index 0, so it sits beneath every overlay from the
        // layout.
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        mVideoContainer.addView(mTextureView, 0, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Refits the picture whenever the texture's size changes, such as when entering or leaving
        // full screen.
        mTextureView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                fitVideo();
            }
        });
        mVideoContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showControls(mVideoPlayerControllerView.getVisibility() != VISIBLE);
            }
        });
        mVideoPlayerControllerView.setControllerListener(this);
        //没有播放列表，手势调节音量/亮度/进度也不提供
        upVideoIv.setVisibility(GONE);
        nextVideoIv.setVisibility(GONE);
        mVideoVolumeView.setVisibility(GONE);
        mVideoBrightnessView.setVisibility(GONE);
        mVideoChangeProgressView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
    }

    /**
     * 开始播放 url
     */
    public void play(String url) {
        mUrl = url;
        // Any earlier player is released first. An existing Surface is handed to the new player
        // right away; if there is none yet, onSurfaceTextureAvailable attaches it later.
        releasePlayer();
        mProgressBar.setVisibility(VISIBLE);
        // Controls stay hidden while preparing; onPrepared shows them.
        showControls(false);
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(url));
            mMediaPlayer.prepareAsync();
            // State is set only after prepareAsync returns. If setDataSource throws, onPlayError
            // leaves the state at STOP, so a tap on the button retries play.
            mPlayState = VideoPlayState.PREPARE_LOAD;
        } catch (Exception e) {
            LogUtils.e("video--" + e.getMessage());
            onPlayError();
        }
    }

    /**
     * 停止播放并释放播放器；全屏时先退出全屏
     */
    public void release() {
        // Full screen is left first, so the view is back in its original parent before the player
        // is torn down.
        if (mScreenState == PlayScreenState.FULL_SCREEN) {
            exitFullScreen();
        }
        releasePlayer();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    private void releasePlayer() {
        // Pending progress and hide tasks are removed before the player goes, so they cannot run
        // against a released player.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.removeCallbacks(mHideTask);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPlayState = VideoPlayState.STOP;
    }

    @OnClick({R.id.iv_video_play_btn, R.id.up_video_iv, R.id.next_video_iv})
    public void onClick(View view) {
        // The previous and next buttons are bound here but hidden, and clicks on them do nothing.
        if (view.getId() != R.id.iv_video_play_btn) {
            return;
        }
        switch (mPlayState) {
            case PLAY:
                mMediaPlayer.pause();
                mPlayState = VideoPlayState.PAUSE;
                showControls(true);
                break;
            case PAUSE:
                mMediaPlayer.start();
                mPlayState = VideoPlayState.PLAY;
                startProgress();
                showControls(true);
                break;
            case FINISH:
                // After completion, playback restarts from 0 on the same prepared player without
                // preparing again.
                mMediaPlayer.seekTo(0);
                mMediaPlayer.start();
                mPlayState = VideoPlayState.PLAY;
                startProgress();
                showControls(true);
                break;
            case STOP:
                // STOP, the state after an error or before any playback, reloads mUrl from
                // scratch.
                play(mUrl);
                break;
            default:
                break;
        }
    }

    /**
     * 显示 / 隐藏控制条和中间按钮；播放中显示时 3 秒后自动隐藏
     */
    private void showControls(boolean show) {
        // Any pending auto-hide is cancelled first, so each call restarts the 3-second countdown.
        mHandler.removeCallbacks(mHideTask);
        mVideoPlayerControllerView.setVisibility(show ? VISIBLE : GONE);
        videoListPlayRl.setVisibility(show ? VISIBLE : GONE);
        // Shows the pause icon while playing and the play icon otherwise.
        mVideoPlayButton.setImageResource(mPlayState == VideoPlayState.PLAY
                ? android.R.drawable.ic_media_pause : R.drawable.icon_play);
        if (show && mPlayState == VideoPlayState.PLAY) {
            mHandler.postDelayed(mHideTask, HIDE_DELAY);
        }
    }

    private void startProgress() {
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    private void onPlayError() {
        // Leaves the state at STOP and shows the controls, so the play button is there for a
        // retry.
        releasePlayer();
        mProgressBar.setVisibility(GONE);
        showControls(true);
        TUtils.toast("视频播放失败");
    }

    /**
     * 按视频宽高比缩放画面，居中留黑边
     */
    private void fitVideo() {
        // The TextureView stretches video to fill the view, so the matrix shrinks one axis back to
        // the video's aspect. Example: a view of 1080x607 and a video of 640x480 give scale =
        // min(1.6875, 1.2646) = 1.2646. The x factor is 640*1.2646/1080 ≈ 0.749 and the y factor
        // is 1.0, pivoting on the centre so the bars on both sides are equal.
        int viewWidth = mTextureView.getWidth();
        int viewHeight = mTextureView.getHeight();
        // Does nothing until both the video size and the view size are known, since a zero would
        // break the division.
        if (mVideoWidth == 0 || mVideoHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float scale = Math.min((float) viewWidth / mVideoWidth, (float) viewHeight / mVideoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(mVideoWidth * scale / viewWidth, mVideoHeight * scale / viewHeight,
                viewWidth / 2f, viewHeight / 2f);
        mTextureView.setTransform(matrix);
    }

    // ---------------- 全屏 ----------------

    @Override
    public void onFullScreenClick() {
        if (mScreenState == PlayScreenState.FULL_SCREEN) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    private void enterFullScreen() {
        Activity activity = scanForActivity(getContext());
        // Needs an Activity in the context chain and a current parent; without either, full screen
        // is not entered.
        if (activity == null || getParent() == null) {
            return;
        }
        mNormalParent = (ViewGroup) getParent();
        // Index and params are saved before removal, because they cannot be read once the view is
        // detached.
        mNormalIndex = mNormalParent.indexOfChild(this);
        mNormalParams = getLayoutParams();
        mNormalOrientation = activity.getRequestedOrientation();
        // Detaching calls onSurfaceTextureDestroyed, which returns false so the texture is kept
        // for when the view is added again.
        mNormalParent.removeView(this);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Forces landscape; exitFullScreen restores the orientation saved above.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mScreenState = PlayScreenState.FULL_SCREEN;
    }

    private void exitFullScreen() {
        Activity activity = scanForActivity(getContext());
        // mNormalParent is only set by enterFullScreen, so this returns early if full screen was
        // never entered.
        if (activity == null || mNormalParent == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        // The view goes back at the same index with the same params, so its siblings keep their
        // order.
        mNormalParent.addView(this, mNormalIndex, mNormalParams);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(mNormalOrientation);
        mScreenState = PlayScreenState.NORMAL;
    }

    /**
     * Walks the ContextWrapper chain, because the view's context may wrap the Activity, as a
     * themed context does. Returns null when no Activity is found.
     */
    private static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onSeekTo(int msec) {
        // Seeks only after preparation, since MediaPlayer rejects seekTo in the idle or preparing
        // state. The controls are shown either way.
        if (mMediaPlayer != null && mPlayState != VideoPlayState.STOP && mPlayState != VideoPlayState.PREPARE_LOAD) {
            mMediaPlayer.seekTo(msec);
        }
        showControls(true);
    }

    // ---------------- TextureView ----------------

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first callback creates the Surface and gives it to any player that was created
        // before the view was laid out.
        if (mSurfaceTexture == null) {
            mSurfaceTexture = surface;
            mSurface = new Surface(surface);
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
            }
        } else {
            //全屏切换时 TextureView 重新挂到界面上，沿用原来的画面
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Returning false while mSurfaceTexture is held tells TextureView not to free it. After
     * release() sets it to null, true lets the texture be freed.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        //画面由 release() 释放
        return mSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    // ---------------- MediaPlayer ----------------

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback always starts as soon as preparation finishes.
        mProgressBar.setVisibility(GONE);
        mp.start();
        mPlayState = VideoPlayState.PLAY;
        startProgress();
        showControls(true);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mPlayState = VideoPlayState.FINISH;
        mHandler.removeCallbacks(mProgressTask);
        // Moves the bar and labels to the end, since the last poll may have stopped short of it.
        mVideoPlayerControllerView.setProgress(mp.getDuration(), mp.getDuration());
        showControls(true);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.e("video error--" + what + " " + extra);
        onPlayError();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mVideoPlayerControllerView.setBufferPercent(percent);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The spinner follows MediaPlayer's buffering start and end events. Returning false leaves
        // the info unconsumed.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mProgressBar.setVisibility(VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            mProgressBar.setVisibility(GONE);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        // The video size may only be known after layout, so the fit is applied here as well.
        fitVideo();
    }
}
