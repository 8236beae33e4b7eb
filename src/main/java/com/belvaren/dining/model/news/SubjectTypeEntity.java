/*
 * Binds BaseEntity to SubJectTypeBean and adds no members.
 */
package com.belvaren.dining.model.news;

import com.belvaren.dining.model.base.BaseEntity;

public class SubjectTypeEntity extends BaseEntity<SubJectTypeBean> {
}
