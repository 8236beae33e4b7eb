package com.belvaren.dining.model.video;

import com.belvaren.dining.model.base.BaseEntity;

/**
 * <p>
 * 视频详情实体类
 * </p>
 *
 */
public class VideoDetialEntity extends BaseEntity<VideoItemBean >{
}
