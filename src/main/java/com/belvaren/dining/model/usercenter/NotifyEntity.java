/*
 * Fixes BaseEntity's type argument to a list of NotifyBean items.
 */
package com.belvaren.dining.model.usercenter;

import com.belvaren.dining.model.base.BaseEntity;

import java.util.List;

public class NotifyEntity extends BaseEntity<List<NotifyBean>> {
}
