/*
 * Binds the channel edit fragment's views from a source view. It looks up the close icon, the
 * draggable chosen-channel grid, the unchosen grid and the complete button, and routes taps on the
 * two buttons to onViewClicked. unbind clears those fields and listeners; it may run only once,
 * and a second call throws IllegalStateException.
 */
package com.belvaren.dining.module.news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaren.dining.R;
import com.belvaren.dining.custorm.editcolumn.DragGridView;

public class NewsChannelEditFragment_ViewBinding implements Unbinder {
  private NewsChannelEditFragment target;

  private View view2131296306;

  private View view2131296307;

  @UiThread
  public NewsChannelEditFragment_ViewBinding(final NewsChannelEditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the source view.
    view = Utils.findRequiredView(source, R.id.img_my_close_id, "field 'imgMyCloseId' and method 'onViewClicked'");
    target.imgMyCloseId = Utils.castView(view, R.id.img_my_close_id, "field 'imgMyCloseId'", ImageView.class);
    // The view is kept so that unbind can remove its listener later.
    view2131296306 = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.choiseSv = Utils.findRequiredViewAsType(source, R.id.choise_sv, "field 'choiseSv'", DragGridView.class);
    target.nochoiseSv1 = Utils.findRequiredViewAsType(source, R.id.nochoise_sv_1, "field 'nochoiseSv1'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_complete_id, "field 'tvMyCompleteId' and method 'onViewClicked'");
    target.tvMyCompleteId = Utils.castView(view, R.id.tv_my_complete_id, "field 'tvMyCompleteId'", TextView.class);
    view2131296307 = view;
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
    NewsChannelEditFragment target = this.target;
    // The target is nulled first, so any later unbind call takes this throwing branch.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMyCloseId = null;
    target.choiseSv = null;
    target.nochoiseSv1 = null;
    target.tvMyCompleteId = null;

    // Removing the listeners means the views stop holding the fragment after unbind.
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
