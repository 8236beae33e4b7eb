package com.belvaren.dining.module.video.utils;

/**
 * Lifecycle states of video playback, in the order of the list.
 */
public enum VideoPlayState {
    // 停止 准备加载 加载中 播放中 暂停 播放结束
      STOP,PREPARE_LOAD, LOADING, PLAY, PAUSE, FINISH


}
