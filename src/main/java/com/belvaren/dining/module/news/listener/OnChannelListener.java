package com.belvaren.dining.module.news.listener;

/**
 * Callbacks for moving channel items. Positions are given as start and end indices.
 */
public interface OnChannelListener {

	/**
	 * item被移动
	 * @param starPos
	 * @param endPos
	 */
	void onItemMove(int starPos, int endPos);

	/**
	 * 移动到我的频道
	 * @param starPos
	 * @param endPos
	 */
	void onMoveToMyChannel(int starPos, int endPos);


	/**
	 * 移动到推荐频道
	 * @param starPos
	 * @param endPos
	 */
	void onMoveToOtherChannel(int starPos, int endPos);
}
