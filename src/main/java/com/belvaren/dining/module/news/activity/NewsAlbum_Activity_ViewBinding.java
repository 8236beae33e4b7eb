/*
 * Binds the views of a NewsAlbum_Activity layout to that activity's fields, and routes clicks on
 * six of those views to its onclick method. The constructor looks up each view by resource id
 * under a root view and assigns eleven fields on the activity. It also keeps its own references to
 * the six clickable views so their listeners can be removed later. unbind reverses all of this and
 * may be called only once per instance.
 */
package com.belvaren.dining.module.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaren.dining.R;
import com.belvaren.dining.custorm.DonutProgress;

public class NewsAlbum_Activity_ViewBinding implements Unbinder {
  /**
   * Holds the activity so unbind can reach its fields; once unbind sets it to null, a second
   * unbind call throws.
   */
  private NewsAlbum_Activity target;

  /**
   * These references exist only for views with click listeners, so unbind can detach those
   * listeners; views bound only to fields need no such handle.
   */
  private View tvCommentCountView;
  private View etPinglunIdView;
  private View rlNewdetailCollectionView;
  private View newdetailShareView;
  private View newdetailCommentsView;
  private View llBack1View;

  @UiThread
  public NewsAlbum_Activity_ViewBinding(NewsAlbum_Activity target) {
    // Uses the window's decor view as the search root, so every lookup spans the whole window; the
    // layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsAlbum_Activity_ViewBinding(final NewsAlbum_Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is absent or the view has the wrong
    // type; the description string is used in that exception's message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.img_detail_test_pager, "field 'mViewPager'", ViewPager.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.img_detail_title_id, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.img_detail_content_id, "field 'mTextViewContent'", TextView.class);
    target.mTextViewNumber = Utils.findRequiredViewAsType(source, R.id.img_detial_number_id, "field 'mTextViewNumber'", TextView.class);
    // A view that is both a field and a click target is fetched once as a plain View, then cast
    // for the field, so the listener goes on the same instance.
    view = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count' and method 'onclick'");
    target.tv_comment_count = Utils.castView(view, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    tvCommentCountView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled. Every listener calls the same onclick, so the activity must tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.comment_number_tx = Utils.findRequiredViewAsType(source, R.id.comment_number_tx, "field 'comment_number_tx'", TextView.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.album_donutProgress, "field 'donutProgress'", DonutProgress.class);
    target.xfNewshtmldetailIvCollection = Utils.findRequiredViewAsType(source, R.id.xf_newshtmldetail_iv_collection, "field 'xfNewshtmldetailIvCollection'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_pinglun_id, "field 'etPinglunId' and method 'onclick'");
    target.etPinglunId = Utils.castView(view, R.id.et_pinglun_id, "field 'etPinglunId'", EditText.class);
    etPinglunIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.album_rl_head = Utils.findRequiredViewAsType(source, R.id.album_rl_head, "field 'album_rl_head'", RelativeLayout.class);
    target.album_rl_bottom = Utils.findRequiredViewAsType(source, R.id.album_rl_bottom, "field 'album_rl_bottom'", RelativeLayout.class);
    // This view and the next three get only a click handler; no field on the activity receives
    // them.
    view = Utils.findRequiredView(source, R.id.rl_newdetail_collection, "method 'onclick'");
    rlNewdetailCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newdetail_share, "method 'onclick'");
    newdetailShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newdetail_comments, "method 'onclick'");
    newdetailCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back_1, "method 'onclick'");
    llBack1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAlbum_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before any other work, so a repeated call stops at the guard above.
    this.target = null;

    target.mViewPager = null;
    target.mTextViewTitle = null;
    target.mTextViewContent = null;
    target.mTextViewNumber = null;
    target.tv_comment_count = null;
    target.comment_number_tx = null;
    target.donutProgress = null;
    target.xfNewshtmldetailIvCollection = null;
    target.etPinglunId = null;
    target.album_rl_head = null;
    target.album_rl_bottom = null;

    // Removing each listener releases the anonymous handler, which captures the activity, so the
    // views no longer keep the activity reachable.
    tvCommentCountView.setOnClickListener(null);
    tvCommentCountView = null;
    etPinglunIdView.setOnClickListener(null);
    etPinglunIdView = null;
    rlNewdetailCollectionView.setOnClickListener(null);
    rlNewdetailCollectionView = null;
    newdetailShareView.setOnClickListener(null);
    newdetailShareView = null;
    newdetailCommentsView.setOnClickListener(null);
    newdetailCommentsView = null;
    llBack1View.setOnClickListener(null);
    llBack1View = null;
  }
}
