/*
 * Keeps at most one VideoPlayerView alive through a shared static instance. play stops the current
 * player, then adds a new one that fills the given container and starts it. stop releases the
 * player and removes it from its parent.
 */
package com.belvaren.dining.module.video.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.belvaren.dining.module.video.view.VideoPlayerView;

/**
 * 全局只有一个正在播放的视频：play 把播放器放进点中的容器里播放，stop 停止并移除。
 */
public class VideoPlayerHelper {
    private static VideoPlayerHelper instance;
    private VideoPlayerView playerView;

    public static void init(Activity activity) {
        instance = new VideoPlayerHelper();
    }

    public static VideoPlayerHelper getInstance() {
        if (instance == null) {
            instance = new VideoPlayerHelper();
        }
        return instance;
    }

    /**
     * 停掉正在播放的视频，在 container 里铺满播放 url；position 是条目在列表中的位置
     */
    public void play(ViewGroup container, String url, int position) {
        // Stopping first means a new play always replaces the previous player instead of running
        // beside it.
        stop();
        playerView = new VideoPlayerView(container.getContext());
        container.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        playerView.play(url);
    }

    public void stop() {
        if (playerView == null) {
            return;
        }
        playerView.release();
        // release() has already moved a full-screen player back to its normal parent, so the view
        // is removed from the container it was first added to.
        if (playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        playerView = null;
    }
}
