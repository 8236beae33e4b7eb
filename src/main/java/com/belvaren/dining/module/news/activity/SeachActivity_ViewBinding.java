/*
 * Wires the search screen's views to fields of SeachActivity and sends clicks on five of them to
 * the activity's one OnClick handler, which tells them apart by the clicked view. The constructor
 * looks up each view by id under a root view, casts it to the field's type and stores it. Views
 * that get a click listener are also kept in private fields here. unbind may be called at most
 * once: it nulls the activity's view fields and detaches every listener the constructor attached.
 */
package com.belvaren.dining.module.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaren.dining.R;
import com.belvaren.dining.custorm.TagCloudLayout;

public class SeachActivity_ViewBinding implements Unbinder {
  private SeachActivity target;
  /**
   * Views with a listener are held here, apart from the activity's fields, so unbind can detach
   * their listeners; search_ll and search_clear_tv have no activity field at all.
   */
  private View searchClearLlView;
  private View textSearchIdView;
  private View textRemoveIdView;
  private View searchLlView;
  private View searchClearTvView;

  @UiThread
  public SeachActivity_ViewBinding(SeachActivity target) {
    // Searching from the window's decor view means any view in the activity's whole window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeachActivity_ViewBinding(final SeachActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted
    // description names the field in that error message.
    target.ll_searchresult_id = Utils.findRequiredViewAsType(source, R.id.ll_searchresult_id, "field 'll_searchresult_id'", LinearLayout.class);
    target.search_edittext_id = Utils.findRequiredViewAsType(source, R.id.search_edittext_id, "field 'search_edittext_id'", EditText.class);
    // A view that is both a field and a click target is found once, cast for the field, then given
    // the listener.
    View view = Utils.findRequiredView(source, R.id.search_clear_ll, "field 'search_clear_ll' and method 'OnClick'");
    target.search_clear_ll = Utils.castView(view, R.id.search_clear_ll, "field 'search_clear_ll'", LinearLayout.class);
    searchClearLlView = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread has
    // handled the first, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_search_id, "field 'text_search_id' and method 'OnClick'");
    target.text_search_id = Utils.castView(view, R.id.text_search_id, "field 'text_search_id'", TextView.class);
    textSearchIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_remove_id, "field 'text_remove_id' and method 'OnClick'");
    target.text_remove_id = Utils.castView(view, R.id.text_remove_id, "field 'text_remove_id'", TextView.class);
    textRemoveIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.search_record_lv = Utils.findRequiredViewAsType(source, R.id.search_record_lv, "field 'search_record_lv'", TagCloudLayout.class);
    target.ll_root_id = Utils.findRequiredViewAsType(source, R.id.ll_root_id, "field 'll_root_id'", LinearLayout.class);
    target.tagclout_layout = Utils.findRequiredViewAsType(source, R.id.tagclout_layout, "field 'tagclout_layout'", TagCloudLayout.class);
    target.llHistoryId = Utils.findRequiredViewAsType(source, R.id.ll_history_id, "field 'llHistoryId'", LinearLayout.class);
    target.viewDriverId = Utils.findRequiredView(source, R.id.view_driver_id, "field 'viewDriverId'");
    target.tablayoutId = Utils.findRequiredViewAsType(source, R.id.tablayout_id, "field 'tablayoutId'", TabLayout.class);
    target.viewpagerSearchId = Utils.findRequiredViewAsType(source, R.id.viewpager_search_id, "field 'viewpagerSearchId'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'OnClick'");
    searchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_clear_tv, "method 'OnClick'");
    searchClearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeachActivity target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException instead of a
    // silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_searchresult_id = null;
    target.search_edittext_id = null;
    target.search_clear_ll = null;
    target.text_search_id = null;
    target.text_remove_id = null;
    target.search_record_lv = null;
    target.ll_root_id = null;
    target.tagclout_layout = null;
    target.llHistoryId = null;
    target.viewDriverId = null;
    target.tablayoutId = null;
    target.viewpagerSearchId = null;

    // Detaching the listeners drops their references to the activity, and nulling the fields drops
    // this object's references to the views.
    searchClearLlView.setOnClickListener(null);
    searchClearLlView = null;
    textSearchIdView.setOnClickListener(null);
    textSearchIdView = null;
    textRemoveIdView.setOnClickListener(null);
    textRemoveIdView = null;
    searchLlView.setOnClickListener(null);
    searchLlView = null;
    searchClearTvView.setOnClickListener(null);
    searchClearTvView = null;
  }
}
