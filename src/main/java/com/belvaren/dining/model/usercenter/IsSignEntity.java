/*
 * Fixes BaseEntity's type argument to IsSignBean for sign-state responses.
 */
package com.belvaren.dining.model.usercenter;

import com.belvaren.dining.model.base.BaseEntity;

public class IsSignEntity extends BaseEntity<IsSignBean>{
}
