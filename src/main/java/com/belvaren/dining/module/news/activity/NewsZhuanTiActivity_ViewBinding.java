/*
 * Binds NewsZhuanTiActivity's view fields to views found under a root view and wires their click
 * and item-click callbacks through ButterKnife, then undoes all of it in unbind. The constructor
 * finds each required view, casts it to the field's type and stores it on the target. It keeps the
 * five views that get listeners in its own fields, so unbind can detach those listeners later.
 * unbind may run only once after construction, because a second call finds target null and throws.
 */
package com.belvaren.dining.module.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvaren.dining.R;
import com.belvaren.dining.custorm.ListViewInScrollView;

public class NewsZhuanTiActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null, and that null is also how a
   * second unbind is detected.
   */
  private NewsZhuanTiActivity target;

  /**
   * Header image view, held here only so unbind can remove the click listener attached to it.
   */
  private View view2131690142;

  private View view2131689797;

  private View view2131690143;

  private View view2131689800;

  private View view2131689802;

  @UiThread
  public NewsZhuanTiActivity_ViewBinding(NewsZhuanTiActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the activity's
    // whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsZhuanTiActivity_ViewBinding(final NewsZhuanTiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is not
    // under source, so a layout that lacks one of these ids fails here instead of leaving a null
    // field.
    target.zhuanti_item_sv = Utils.findRequiredViewAsType(source, R.id.zhuanti_item_sv, "field 'zhuanti_item_sv'", PullToRefreshScrollView.class);
    target.zhuanti_topview_myroot = Utils.findRequiredViewAsType(source, R.id.zhuanti_topview_myroot, "field 'zhuanti_topview_myroot'", LinearLayout.class);
    // Looked up once as a plain View and then cast, so the same instance serves both the field and
    // the listener below.
    view = Utils.findRequiredView(source, R.id.zhuanti_header_iv, "field 'zhuanti_header_iv' and method 'goback'");
    target.zhuanti_header_iv = Utils.castView(view, R.id.zhuanti_header_iv, "field 'zhuanti_header_iv'", ImageView.class);
    view2131690142 = view;
    // The debouncing listener ignores further clicks until the current one has been posted
    // through, so a quick double tap reaches goback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback(p0);
      }
    });
    target.zhuanti_head_iv = Utils.findRequiredViewAsType(source, R.id.zhuanti_head_iv, "field 'zhuanti_head_iv'", ImageView.class);
    // The comment box is wired to the same goback handler as the header image.
    view = Utils.findRequiredView(source, R.id.et_pinglun_id, "field 'et_pinglun_id' and method 'goback'");
    target.et_pinglun_id = Utils.castView(view, R.id.et_pinglun_id, "field 'et_pinglun_id'", EditText.class);
    view2131689797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback(p0);
      }
    });
    // Cast to AdapterView because item taps are forwarded, with all four arguments, to
    // listviewonItemClick.
    view = Utils.findRequiredView(source, R.id.mXListView, "field 'mXListView' and method 'listviewonItemClick'");
    target.mXListView = Utils.castView(view, R.id.mXListView, "field 'mXListView'", ListViewInScrollView.class);
    view2131690143 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.listviewonItemClick(p0, p1, p2, p3);
      }
    });
    target.newdetail_comm_listview = Utils.findRequiredViewAsType(source, R.id.newdetail_comm_listview, "field 'newdetail_comm_listview'", ListViewInScrollView.class);
    target.zhuanti_item_iv = Utils.findRequiredViewAsType(source, R.id.zhuanti_item_iv, "field 'zhuanti_item_iv'", ImageView.class);
    target.zhuanti_tv_content = Utils.findRequiredViewAsType(source, R.id.zhuanti_tv_content, "field 'zhuanti_tv_content'", TextView.class);
    target.comments_news_ll = Utils.findRequiredViewAsType(source, R.id.comments_news_ll, "field 'comments_news_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_newdetail_collection, "field 'rl_newdetail_collection' and method 'goback'");
    target.rl_newdetail_collection = Utils.castView(view, R.id.rl_newdetail_collection, "field 'rl_newdetail_collection'", RelativeLayout.class);
    view2131689800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback(p0);
      }
    });
    target.xf_newshtmldetail_iv_collection = Utils.findRequiredViewAsType(source, R.id.xf_newshtmldetail_iv_collection, "field 'xf_newshtmldetail_iv_collection'", ImageView.class);
    // The share icon has no field on the target; it is reached only through view2131689802 and its
    // click handler.
    view = Utils.findRequiredView(source, R.id.xf_newshtmldetail_iv_share, "method 'goback'");
    view2131689802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goback(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsZhuanTiActivity target = this.target;
    // Reads and clears target before anything else, so a repeated unbind fails fast instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity holds no references to these views.
    target.zhuanti_item_sv = null;
    target.zhuanti_topview_myroot = null;
    target.zhuanti_header_iv = null;
    target.zhuanti_head_iv = null;
    target.et_pinglun_id = null;
    target.mXListView = null;
    target.newdetail_comm_listview = null;
    target.zhuanti_item_iv = null;
    target.zhuanti_tv_content = null;
    target.comments_news_ll = null;
    target.rl_newdetail_collection = null;
    target.xf_newshtmldetail_iv_collection = null;

    // Removing each listener drops the anonymous listener, which captured target, from the view.
    view2131690142.setOnClickListener(null);
    view2131690142 = null;
    view2131689797.setOnClickListener(null);
    view2131689797 = null;
    ((AdapterView<?>) view2131690143).setOnItemClickListener(null);
    view2131690143 = null;
    view2131689800.setOnClickListener(null);
    view2131689800 = null;
    view2131689802.setOnClickListener(null);
    view2131689802 = null;
  }
}
