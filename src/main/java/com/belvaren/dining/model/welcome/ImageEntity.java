package com.belvaren.dining.model.welcome;

import com.belvaren.dining.model.base.BaseEntity;

/**
 * <p>
 * 广告实体类
 * </p>
 *
 */
public class ImageEntity extends BaseEntity<ImageBean>{

}
