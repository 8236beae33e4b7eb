/*
 * Specializes BaseEntity with a list of SubscribeListSecondBean as its type argument.
 */
package com.belvaren.dining.model.subscribe;

import com.belvaren.dining.model.base.BaseEntity;

import java.util.List;

public class SubscribeListSecondEntity extends BaseEntity<List<SubscribeListSecondBean>> {

}
