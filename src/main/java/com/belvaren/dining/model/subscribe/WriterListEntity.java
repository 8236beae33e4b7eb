/*
 * Specializes BaseEntity with WriterListBean as its type argument.
 */
package com.belvaren.dining.model.subscribe;

import com.belvaren.dining.model.base.BaseEntity;

public class WriterListEntity extends BaseEntity<WriterListBean> {
}
