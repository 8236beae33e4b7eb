/*
 * Connects NewsDetialActivityNew to its layout through the ButterKnife runtime, with the same six
 * click targets and ids as NewsDetailActivity_ViewBinding. It has no RecyclerView lookup and adds
 * a WebView and several image, text and layout views that get no listener. The constructor fills
 * the activity's fields and routes every bound click to the activity's single onViewClicked.
 * unbind reverses that work once: it nulls the fields and detaches the listeners held in this
 * class's view fields.
 */
package com.belvaren.dining.module.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaren.dining.R;

public class NewsDetialActivityNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private NewsDetialActivityNew target;

  /**
   * Each of these six fields keeps a view that received a click listener, so unbind can detach it.
   * Nothing else reads them.
   */
  private View view2131296505;

  private View view2131296436;

  private View view2131296628;

  private View view2131296723;

  private View view2131296629;

  private View view2131296713;

  @UiThread
  public NewsDetialActivityNew_ViewBinding(NewsDetialActivityNew target) {
    // Uses the window's decor view as the search root, so this overload is valid only after the
    // activity's content view is set. Before that, every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetialActivityNew_ViewBinding(final NewsDetialActivityNew target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing from source or the
    // view has another class. The message quotes the field name, so a layout edit that drops an id
    // stops the activity at bind time.
    target.img_back_id = Utils.findRequiredViewAsType(source, R.id.img_back_id, "field 'img_back_id'", ImageView.class);
    target.back_toolbar = Utils.findRequiredViewAsType(source, R.id.back_toolbar, "field 'back_toolbar'", TextView.class);
    // Clickable views are fetched first as a plain View so the same reference can be cast into the
    // field, stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.img_num_tool_bar, "field 'img_num_tool_bar' and method 'onViewClicked'");
    target.img_num_tool_bar = Utils.castView(view, R.id.img_num_tool_bar, "field 'img_num_tool_bar'", TextView.class);
    view2131296505 = view;
    // A debounced listener ignores a click that arrives while another debounced click is being
    // handled, which keeps a double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to one handler with the clicked view. Adding a clickable view
        // here means onViewClicked must recognise it from that argument.
        target.onViewClicked(p0);
      }
    });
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
    // Views bound from here to tv_date_id get no listener, so unbind only nulls their fields.
    target.ll_root_id = Utils.findRequiredViewAsType(source, R.id.ll_root_id, "field 'll_root_id'", LinearLayout.class);
    target.img_zan_id = Utils.findRequiredViewAsType(source, R.id.img_zan_id, "field 'img_zan_id'", ImageView.class);
    target.img_cai_id = Utils.findRequiredViewAsType(source, R.id.img_cai_id, "field 'img_cai_id'", ImageView.class);
    target.img_icon_id = Utils.findRequiredViewAsType(source, R.id.img_icon_id, "field 'img_icon_id'", ImageView.class);
    target.tv_writertitle_id = Utils.findRequiredViewAsType(source, R.id.tv_writertitle_id, "field 'tv_writertitle_id'", TextView.class);
    target.tv_date_id = Utils.findRequiredViewAsType(source, R.id.tv_date_id, "field 'tv_date_id'", TextView.class);
    target.img_subscribe_id = Utils.findRequiredViewAsType(source, R.id.img_subscribe_id, "field 'img_subscribe_id'", ImageView.class);
    target.img_remove_subscribe_id = Utils.findRequiredViewAsType(source, R.id.img_remove_subscribe_id, "field 'img_remove_subscribe_id'", ImageView.class);
    // The field is webview while the id is webview_id, and the quoted text names the field. A
    // failure message therefore says webview, not the id.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview_id, "field 'webview'", WebView.class);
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
    NewsDetialActivityNew target = this.target;
    // Called twice, unbind throws here before changing anything, because the first call already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field of the activity lets the view hierarchy be freed even while the
    // activity object remains referenced.
    target.img_back_id = null;
    target.back_toolbar = null;
    target.img_num_tool_bar = null;
    target.etPinglunId = null;
    target.commentNumberTx = null;
    target.newdetailComments = null;
    target.xfNewshtmldetailIvCollection = null;
    target.rlNewdetailCollection = null;
    target.newdetailShare = null;
    target.newsDetailLlBottom1 = null;
    target.ll_root_id = null;
    target.img_zan_id = null;
    target.img_cai_id = null;
    target.img_icon_id = null;
    target.tv_writertitle_id = null;
    target.tv_date_id = null;
    target.img_subscribe_id = null;
    target.img_remove_subscribe_id = null;
    target.webview = null;
    target.report_id = null;

    // The listeners hold target, so they are removed before the stored views are dropped.
    // Otherwise the views would keep the activity reachable.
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
