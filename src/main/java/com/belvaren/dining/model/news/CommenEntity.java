package com.belvaren.dining.model.news;

import com.belvaren.dining.model.base.BaseEntity;

import java.util.List;

/**
 * 所有的评论Entity
 */

public class CommenEntity extends BaseEntity<List<CommentBean>> {
}
