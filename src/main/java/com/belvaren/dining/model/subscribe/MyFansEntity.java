package com.belvaren.dining.model.subscribe;

import com.belvaren.dining.model.base.BaseEntity;

/**
 * 我的粉丝
 */
public class MyFansEntity extends BaseEntity<MyFansData> {
}
