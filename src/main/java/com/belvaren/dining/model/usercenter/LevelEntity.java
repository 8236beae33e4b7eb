/*
 * Fixes BaseEntity's type argument to LevelBean for level responses.
 */
package com.belvaren.dining.model.usercenter;

import com.belvaren.dining.model.base.BaseEntity;

public class LevelEntity extends BaseEntity<LevelBean>{
}
