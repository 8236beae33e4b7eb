package com.belvaren.dining.model.subscribe;

import com.belvaren.dining.model.base.BaseEntity;

import java.util.List;

/**
 * 订阅列表
 */
public class SubscribeListEntity extends BaseEntity<List<SubscribeListBean>> {
}
