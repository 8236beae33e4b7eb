/*
 * Fixes BaseEntity's type parameter so Gson can build data as a list of ActiveListBean.
 */
package com.belvaren.dining.model.active;

import com.belvaren.dining.model.base.BaseEntity;

import java.util.List;

public class ActiveListEntity extends BaseEntity<List<ActiveListBean>> {

}
