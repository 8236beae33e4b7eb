package com.belvaren.dining.model.version;

import com.belvaren.dining.model.base.BaseEntity;

/**
 * <p>
 * 版本更新实体类
 * </p>
 *
 */
public class VersionEntity extends BaseEntity<VersionBean>{

}
