/*
 * Connects NewsDetailActivity to views in its layout through the ButterKnife runtime. The
 * constructor looks up each view by resource id and writes it into a field of the activity. For
 * six of those views it also attaches a debounced click listener that forwards to the activity's
 * onViewClicked. The views carrying listeners are kept in fields here so that unbind can detach
 * them later. The constructor must run after the layout is in place, and unbind may run only once.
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

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private NewsDetailActivity target;

  /**
   * Each of these fields holds a view that got a click listener, so unbind can remove it. Each is
   * written once in the constructor and cleared in unbind.
   */
  private View view2131296505;

  private View view2131296436;

  private View view2131296628;

  private View view2131296723;

  private View view2131296629;

  private View view2131296713;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Searches from the window's decor view, so the content view must already be set. Otherwise
    // the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view is not of the given class, and the message names the quoted field. A layout mismatch
    // therefore fails here at bind time rather than later as a null field.
    target.img_back_id = Utils.findRequiredViewAsType(source, R.id.img_back_id, "field 'img_back_id'", ImageView.class);
    target.back_toolbar = Utils.findRequiredViewAsType(source, R.id.back_toolbar, "field 'back_toolbar'", TextView.class);
    // For clickable views the lookup and the cast are split, because the uncast View is needed
    // both for the stored reference and for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.img_num_tool_bar, "field 'img_num_tool_bar' and method 'onViewClicked'");
    target.img_num_tool_bar = Utils.castView(view, R.id.img_num_tool_bar, "field 'img_num_tool_bar'", TextView.class);
    view2131296505 = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onViewClicked with the clicked view, so the activity
        // must tell the sources apart from that argument.
        target.onViewClicked(p0);
      }
    });
    target.rvNewsId = Utils.findRequiredViewAsType(source, R.id.rv_news_id, "field 'rvNewsId'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_pinglun_id, "field 'etPinglunId' and method 'onViewClicked'");
    target.etPinglunId = Utils.castView(view, R.id.et_pinglun_id, "field 'etPinglunId'", EditText.class);
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commentNumberTx = Utils.findRequiredViewAsType(source, R.id.comment_number_tx, "field 'commentNumberTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.newdetail_comments, "field 'newdetailComments' and method 'onViewClicked'");
    target.newdetailComments = Utils.castView(view, R.id.newdetail_comments, "field 'newdetailComments'", RelativeLayout.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xfNewshtmldetailIvCollection = Utils.findRequiredViewAsType(source, R.id.xf_newshtmldetail_iv_collection, "field 'xfNewshtmldetailIvCollection'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_newdetail_collection, "field 'rlNewdetailCollection' and method 'onViewClicked'");
    target.rlNewdetailCollection = Utils.castView(view, R.id.rl_newdetail_collection, "field 'rlNewdetailCollection'", RelativeLayout.class);
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newdetail_share, "field 'newdetailShare' and method 'onViewClicked'");
    target.newdetailShare = Utils.castView(view, R.id.newdetail_share, "field 'newdetailShare'", RelativeLayout.class);
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newsDetailLlBottom1 = Utils.findRequiredViewAsType(source, R.id.news_detail_ll_bottom1, "field 'newsDetailLlBottom1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.report_id, "field 'report_id' and method 'onViewClicked'");
    target.report_id = Utils.castView(view, R.id.report_id, "field 'report_id'", TextView.class);
    view2131296713 = view;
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
    NewsDetailActivity target = this.target;
    // A second call finds target already null and fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even while the activity
    // object is still reachable.
    target.img_back_id = null;
    target.back_toolbar = null;
    target.img_num_tool_bar = null;
    target.rvNewsId = null;
    target.etPinglunId = null;
    target.commentNumberTx = null;
    target.newdetailComments = null;
    target.xfNewshtmldetailIvCollection = null;
    target.rlNewdetailCollection = null;
    target.newdetailShare = null;
    target.newsDetailLlBottom1 = null;
    target.report_id = null;

    // Each listener captures target, so removing it cuts the reference from the view back to the
    // activity. This is why every clickable view was stored in a field.
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
  }
}
