/*
 * Wires the seven views of a plain comment row to the fields of a CommentAdapter.ONE holder and
 * later detaches them. The constructor looks up each id in the inflated row and stores the view in
 * the holder. unbind must come after it and may run only once, because it drops the holder
 * reference before clearing the fields.
 */
package com.belvaren.dining.module.news.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class CommentAdapter$ONE_ViewBinding implements Unbinder {
  private CommentAdapter.ONE target;

  @UiThread
  public CommentAdapter$ONE_ViewBinding(CommentAdapter.ONE target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.news_comment_item_avatar_iv, "field 'avatar'", ImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.news_comment_item_name_tv, "field 'nickname'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.news_comment_item_time_tv, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.news_comment_item_content_tv, "field 'content'", TextView.class);
    target.reply_count = Utils.findRequiredViewAsType(source, R.id.news_comment_item_comment_tv, "field 'reply_count'", TextView.class);
    target.prasie_count = Utils.findRequiredViewAsType(source, R.id.news_comment_item_praise_tv, "field 'prasie_count'", TextView.class);
    target.news_comment_prasie = Utils.findRequiredViewAsType(source, R.id.news_comment_item_praise_ll, "field 'news_comment_prasie'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ONE target = this.target;
    // A second unbind finds the target already null and fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickname = null;
    target.time = null;
    target.content = null;
    target.reply_count = null;
    target.prasie_count = null;
    target.news_comment_prasie = null;
  }
}
