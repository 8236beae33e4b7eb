/*
 * Fixes BaseEntity's type argument to MobileBean for mobile number responses.
 */
package com.belvaren.dining.model.usercenter;

import com.belvaren.dining.model.base.BaseEntity;

public class MobieEntity extends BaseEntity<MobileBean> {
}
