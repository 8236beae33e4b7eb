/*
 * Binds the fifteen views of the fuller reply row to a CommentAdapter.TWO holder and unbinds them.
 * Besides the six views every comment row has, it finds the replied-to avatar, name, time, reply
 * count, praise count and content. It also finds the praise container and the two reply
 * containers. Construction and unbind run in that order, once each: a second unbind throws because
 * the target reference is already gone.
 */
package com.belvaren.dining.module.news.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class CommentAdapter$TWO_ViewBinding implements Unbinder {
  private CommentAdapter.TWO target;

  @UiThread
  public CommentAdapter$TWO_ViewBinding(CommentAdapter.TWO target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.news_comment_item_avatar_iv, "field 'avatar'", ImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.news_comment_item_name_tv, "field 'nickname'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.news_comment_item_time_tv, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.news_comment_item_content_tv, "field 'content'", TextView.class);
    target.reply_count = Utils.findRequiredViewAsType(source, R.id.news_comment_item_comment_tv, "field 'reply_count'", TextView.class);
    target.prasie_count = Utils.findRequiredViewAsType(source, R.id.news_comment_item_praise_tv, "field 'prasie_count'", TextView.class);
    // Only this holder has reply_avatar, reply_comm and reply_prasie, so only the layout used for
    // TWO needs those three ids; a missing one makes its lookup throw.
    target.reply_avatar = Utils.findRequiredViewAsType(source, R.id.comment_replyto_avatar_iv, "field 'reply_avatar'", ImageView.class);
    target.replyto_nickname = Utils.findRequiredViewAsType(source, R.id.comment_replyto_name_tv, "field 'replyto_nickname'", TextView.class);
    target.reply_time = Utils.findRequiredViewAsType(source, R.id.comment_replyto_time_tv, "field 'reply_time'", TextView.class);
    target.reply_comm = Utils.findRequiredViewAsType(source, R.id.comment_replyto_comment_tv, "field 'reply_comm'", TextView.class);
    target.reply_prasie = Utils.findRequiredViewAsType(source, R.id.comment_replyto_praise_tv, "field 'reply_prasie'", TextView.class);
    target.reply_content = Utils.findRequiredViewAsType(source, R.id.comment_replyto_content_tv, "field 'reply_content'", TextView.class);
    // The praise container is the view that later carries the row position as its tag and the
    // praise click listener.
    target.news_comment_prasie = Utils.findRequiredViewAsType(source, R.id.news_comment_item_praise_ll, "field 'news_comment_prasie'", LinearLayout.class);
    target.comment_replyto_ll = Utils.findRequiredViewAsType(source, R.id.comment_replyto_ll, "field 'comment_replyto_ll'", LinearLayout.class);
    target.replyto_rl = Utils.findRequiredViewAsType(source, R.id.comment_replyto_rl, "field 'replyto_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.TWO target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a field added above needs a matching
    // null here, or the holder keeps referring to the old view.
    target.avatar = null;
    target.nickname = null;
    target.time = null;
    target.content = null;
    target.reply_count = null;
    target.prasie_count = null;
    target.reply_avatar = null;
    target.replyto_nickname = null;
    target.reply_time = null;
    target.reply_comm = null;
    target.reply_prasie = null;
    target.reply_content = null;
    target.news_comment_prasie = null;
    target.comment_replyto_ll = null;
    target.replyto_rl = null;
  }
}
