/*
 * Specializes BaseEntity with a List<String> type argument for this payload.
 */
package com.belvaren.dining.model.newspager;

import com.belvaren.dining.model.base.BaseEntity;

import java.util.List;

public class DataEntity extends BaseEntity<List<String>> {

}
