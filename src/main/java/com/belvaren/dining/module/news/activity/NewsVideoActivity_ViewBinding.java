/*
 * Wires NewsVideoActivity's fields to layout views and routes clicks on five of them to the single
 * onViewClicked method. That method receives the clicked view, which is how it tells them apart.
 * The five view fields keep the clicked views so unbind can remove their listeners. After unbind,
 * both the activity fields and those references are null, and a second unbind throws.
 */
package com.belvaren.dining.module.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class NewsVideoActivity_ViewBinding implements Unbinder {
  private NewsVideoActivity target;

  /**
   * Each of these five private fields holds one view that has a click listener, so unbind can
   * detach it later. No other code here reads them.
   */
  private View view2131296301;

  private View view2131296302;

  private View view2131296303;

  private View view2131296304;

  private View view2131296305;

  @UiThread
  public NewsVideoActivity_ViewBinding(NewsVideoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsVideoActivity_ViewBinding(final NewsVideoActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: it is found, cast into the activity field, stored
    // for unbind, then given its listener.
    View view;
    target.back_toolbar = Utils.findRequiredViewAsType(source, R.id.back_toolbar, "field 'back_toolbar'", TextView.class);
    target.img_back_id = Utils.findRequiredViewAsType(source, R.id.img_back_id, "field 'img_back_id'", ImageView.class);
    target.rvNewsId = Utils.findRequiredViewAsType(source, R.id.rv_news_id, "field 'rvNewsId'", RecyclerView.class);
    target.newsDetailLlBottom1 = Utils.findRequiredViewAsType(source, R.id.news_detail_ll_bottom1, "field 'newsDetailLlBottom1'", LinearLayout.class);
    target.commentNumberTx = Utils.findRequiredViewAsType(source, R.id.comment_number_tx, "field 'commentNumberTx'", TextView.class);
    // findRequiredView throws if the id is missing, and castView throws if the view is not an
    // EditText. The quoted text names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.et_pinglun_id, "field 'etPinglunId' and method 'onViewClicked'");
    target.etPinglunId = Utils.castView(view, R.id.et_pinglun_id, "field 'etPinglunId'", EditText.class);
    view2131296301 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on an earlier one, so a
    // fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_num_tool_bar, "field 'img_num_tool_bar' and method 'onViewClicked'");
    target.img_num_tool_bar = Utils.castView(view, R.id.img_num_tool_bar, "field 'img_num_tool_bar'", TextView.class);
    view2131296302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newdetail_comments, "field 'newdetailComments' and method 'onViewClicked'");
    target.newdetailComments = Utils.castView(view, R.id.newdetail_comments, "field 'newdetailComments'", RelativeLayout.class);
    view2131296303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newdetail_share, "field 'newdetailShare' and method 'onViewClicked'");
    target.newdetailShare = Utils.castView(view, R.id.newdetail_share, "field 'newdetailShare'", RelativeLayout.class);
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The collection icon is bound without a listener; rlNewdetailCollection, bound next, is the
    // one that reports clicks.
    target.xfNewshtmldetailIvCollection = Utils.findRequiredViewAsType(source, R.id.xf_newshtmldetail_iv_collection, "field 'xfNewshtmldetailIvCollection'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_newdetail_collection, "field 'rlNewdetailCollection' and method 'onViewClicked'");
    target.rlNewdetailCollection = Utils.castView(view, R.id.rl_newdetail_collection, "field 'rlNewdetailCollection'", RelativeLayout.class);
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw before any listener is touched.
    this.target = null;

    target.back_toolbar = null;
    target.img_back_id = null;
    target.rvNewsId = null;
    target.newsDetailLlBottom1 = null;
    target.commentNumberTx = null;
    target.etPinglunId = null;
    target.img_num_tool_bar = null;
    target.newdetailComments = null;
    target.newdetailShare = null;
    target.xfNewshtmldetailIvCollection = null;
    target.rlNewdetailCollection = null;

    // The listeners are removed because each anonymous listener holds the activity, so the views
    // would otherwise keep it reachable.
    view2131296301.setOnClickListener(null);
    view2131296301 = null;
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
    view2131296303.setOnClickListener(null);
    view2131296303 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
  }
}
