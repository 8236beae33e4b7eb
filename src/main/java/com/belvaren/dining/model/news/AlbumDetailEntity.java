package com.belvaren.dining.model.news;

import com.belvaren.dining.model.base.BaseEntity;

/**
 * 图集详情Entity
 */

public class AlbumDetailEntity extends  BaseEntity<ImgListBean> {
}
