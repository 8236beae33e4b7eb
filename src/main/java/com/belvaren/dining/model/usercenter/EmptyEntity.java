package com.belvaren.dining.model.usercenter;

import com.belvaren.dining.model.base.BaseEntity;

/*
 * data 为空实体的返回
 * */

public class EmptyEntity extends BaseEntity<EmptyData> {
}
