/*
 * Specializes BaseEntity with a list of NewsItem as its type argument.
 */
package com.belvaren.dining.model.newspager;

import com.belvaren.dining.model.base.BaseEntity;

import java.util.List;

public class XinWenEntity extends BaseEntity<List<NewsItem>> {

}
