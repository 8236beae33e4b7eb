package com.belvaren.dining.model.usercenter;

/*
 * 空的data实体, 不含任何字段
 * */
public class EmptyData {
}
