/*
 * Specializes BaseEntity with StatusBean, giving this payload a status-shaped body.
 */
package com.belvaren.dining.model.subscribe;

import com.belvaren.dining.model.base.BaseEntity;
import com.belvaren.dining.model.base.StatusBean;

public class IsfocusUserEntity extends BaseEntity<StatusBean> {
}
