/*
 * Specializes BaseEntity with CollectDataEntity as its type argument, for collect responses.
 */
package com.belvaren.dining.model.usercenter;

import com.belvaren.dining.model.base.BaseEntity;

public class CollectEntity extends BaseEntity<CollectDataEntity>{
}
