/*
 * Fixes BaseEntity's type argument to a list of HistoryDataEntity items.
 */
package com.belvaren.dining.model.usercenter;

import com.belvaren.dining.model.base.BaseEntity;

import java.util.List;

public class HistoryEntity extends BaseEntity<List<HistoryDataEntity>> {
}
