/*
 * Specializes BaseEntity with JournalInfo as its type argument.
 */
package com.belvaren.dining.model.newspager;

import com.belvaren.dining.model.base.BaseEntity;

public class JournalEntity extends BaseEntity<JournalInfo> {
}
