package com.belvaren.dining.model.video;

import com.belvaren.dining.model.base.BaseEntity;

import java.util.List;

/**
 * <p>
 * 视频列表实体类
 * </p>
 *
 */
public class VideoItenEntity extends BaseEntity<List<VideoItemBean>>{
}
