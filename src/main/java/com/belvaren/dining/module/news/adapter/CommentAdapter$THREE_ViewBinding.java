/*
 * Connects the views of a reply row without a replied-to avatar to a CommentAdapter.THREE holder,
 * and releases them again. The first six lookups use the same ids as the plain row. The rest find
 * the replied-to name, time and content, plus the praise container and the two reply containers.
 * The constructor fills every field, and unbind, allowed once, sets the same twelve fields back to
 * null so the holder stops pointing at the row.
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

public class CommentAdapter$THREE_ViewBinding implements Unbinder {
  private CommentAdapter.THREE target;

  @UiThread
  public CommentAdapter$THREE_ViewBinding(CommentAdapter.THREE target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.news_comment_item_avatar_iv, "field 'avatar'", ImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.news_comment_item_name_tv, "field 'nickname'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.news_comment_item_time_tv, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.news_comment_item_content_tv, "field 'content'", TextView.class);
    target.reply_count = Utils.findRequiredViewAsType(source, R.id.news_comment_item_comment_tv, "field 'reply_count'", TextView.class);
    target.prasie_count = Utils.findRequiredViewAsType(source, R.id.news_comment_item_praise_tv, "field 'prasie_count'", TextView.class);
    // These three ids belong to the replied-to block; the layout handed to THREE must contain
    // them, or construction throws.
    target.replyto_nickname = Utils.findRequiredViewAsType(source, R.id.comment_replyto_name_tv, "field 'replyto_nickname'", TextView.class);
    target.reply_time = Utils.findRequiredViewAsType(source, R.id.comment_replyto_time_tv, "field 'reply_time'", TextView.class);
    target.reply_content = Utils.findRequiredViewAsType(source, R.id.comment_replyto_content_tv, "field 'reply_content'", TextView.class);
    target.news_comment_prasie = Utils.findRequiredViewAsType(source, R.id.news_comment_item_praise_ll, "field 'news_comment_prasie'", LinearLayout.class);
    target.comment_replyto_ll = Utils.findRequiredViewAsType(source, R.id.comment_replyto_ll, "field 'comment_replyto_ll'", LinearLayout.class);
    target.replyto_rl = Utils.findRequiredViewAsType(source, R.id.comment_replyto_rl, "field 'replyto_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.THREE target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call stops at the check above.
    this.target = null;

    target.avatar = null;
    target.nickname = null;
    target.time = null;
    target.content = null;
    target.reply_count = null;
    target.prasie_count = null;
    target.replyto_nickname = null;
    target.reply_time = null;
    target.reply_content = null;
    target.news_comment_prasie = null;
    target.comment_replyto_ll = null;
    target.replyto_rl = null;
  }
}
