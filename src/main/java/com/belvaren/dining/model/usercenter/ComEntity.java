package com.belvaren.dining.model.usercenter;

import com.belvaren.dining.model.base.BaseEntity;

import java.util.List;

/**
 * 存放用戶的评论实体
 */
public class ComEntity extends BaseEntity<List<ComBean>> {
}
