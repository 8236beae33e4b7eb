/*
 * Fixes BaseEntity's type argument to UserBean for user responses.
 */
package com.belvaren.dining.model.usercenter;

import com.belvaren.dining.model.base.BaseEntity;

public class UserEntity extends BaseEntity<UserBean> {
}
