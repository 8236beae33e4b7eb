/*
 * Specializes BaseEntity with FocusUserDetailBean as its type argument.
 */
package com.belvaren.dining.model.subscribe;

import com.belvaren.dining.model.base.BaseEntity;

public class FocusUserDetailEntity extends BaseEntity<FocusUserDetailBean> {
}
