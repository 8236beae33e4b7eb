/*
 * Extends the channel move callbacks with one for the start of a drag.
 */
package com.belvaren.dining.module.news.listener;

import com.chad.library.adapter.base.BaseViewHolder;

public interface OnChannelDragListener extends
		OnChannelListener {

	void onStarDrag(BaseViewHolder viewHolder);
}
