/*
 * Wraps a fans or following page: the list of SubscribeListSecondBean entries plus a separate
 * player value. player is a String that stays null when its key is missing.
 */
package com.belvaren.dining.model.subscribe;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 粉丝/关注列表，player 为游客关注数
 */
public class MyFansData {

    @SerializedName("list")
    private List<SubscribeListSecondBean> list;
    @SerializedName("player")
    private String player;

    public List<SubscribeListSecondBean> getList() {
        return list;
    }

    public void setList(List<SubscribeListSecondBean> list) {
        this.list = list;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }
}
