/*
 * Connects MainActivity's annotated view fields to the views in its layout and releases them
 * again. Each constructor looks up the twelve views by id and stores them in the activity's
 * package-visible fields, so they are usable once construction ends. unbind nulls the same fields
 * and may run only once per binding.
 */
package com.belvaren.dining.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.belvaren.dining.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and be of the given type; otherwise it throws an
    // exception naming the field in the description string.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.search_tool_bar = Utils.findRequiredViewAsType(source, R.id.search_tool_bar, "field 'search_tool_bar'", ImageView.class);
    target.title_toolbar1 = Utils.findRequiredViewAsType(source, R.id.title_toolbar1, "field 'title_toolbar1'", TextView.class);
    target.title_toolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'title_toolbar'", TextView.class);
    target.iv_toolbar = Utils.findRequiredViewAsType(source, R.id.iv_toolbar, "field 'iv_toolbar'", ImageView.class);
    target.frameFragment = Utils.findRequiredViewAsType(source, R.id.frame_fragment, "field 'frameFragment'", FrameLayout.class);
    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'", BottomNavigationBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'radioGroup'", RadioGroup.class);
    target.tab_zixun = Utils.findRequiredViewAsType(source, R.id.tab_zixun, "field 'tab_zixun'", RadioButton.class);
    target.tab_darenhao = Utils.findRequiredViewAsType(source, R.id.tab_darenhao, "field 'tab_darenhao'", RadioButton.class);
    target.tab_huodong = Utils.findRequiredViewAsType(source, R.id.tab_huodong, "field 'tab_huodong'", RadioButton.class);
    target.tab_mine = Utils.findRequiredViewAsType(source, R.id.tab_mine, "field 'tab_mine'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to the views after unbinding.
    target.ll_back = null;
    target.search_tool_bar = null;
    target.title_toolbar1 = null;
    target.title_toolbar = null;
    target.iv_toolbar = null;
    target.frameFragment = null;
    target.bottomNavigationBar = null;
    target.radioGroup = null;
    target.tab_zixun = null;
    target.tab_darenhao = null;
    target.tab_huodong = null;
    target.tab_mine = null;
  }
}
