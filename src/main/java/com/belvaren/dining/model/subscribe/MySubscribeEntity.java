/*
 * Specializes BaseEntity with MySubscribeNewsData as its type argument.
 */
package com.belvaren.dining.model.subscribe;

import com.belvaren.dining.model.base.BaseEntity;

public class MySubscribeEntity extends BaseEntity<MySubscribeNewsData> {

}
