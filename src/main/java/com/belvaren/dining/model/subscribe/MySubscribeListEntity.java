package com.belvaren.dining.model.subscribe;

import com.belvaren.dining.model.base.BaseEntity;

/**
 * 订阅列表的数据
 */
public class MySubscribeListEntity extends BaseEntity<MySubscribeListBean> {
}
