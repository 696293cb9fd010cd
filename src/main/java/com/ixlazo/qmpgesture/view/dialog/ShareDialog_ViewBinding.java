/*
 * Connects a ShareDialog to its inflated layout. The constructor looks up the five clickable
 * views, keeps each one in a field and routes its clicks to onViewClicked. unbind removes those
 * listeners and drops every reference, and it may run only once.
 */
package com.ixlazo.qmpgesture.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlazo.qmpgesture.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  /**
   * Each looked-up view is kept so that unbind can clear its listener without searching the layout
   * again.
   */
  private View view2131296875;

  private View view2131296632;

  private View view2131296470;

  private View view2131296888;

  private View view2131296644;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, using the given description in
    // its message, so every one of the five buttons must exist in the layout.
    view = Utils.findRequiredView(source, R.id.wx, "method 'onViewClicked'");
    view2131296875 = view;
    // The debouncing listener collapses rapid repeated taps into one click, so a quick double tap
    // does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'onViewClicked'");
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend, "method 'onViewClicked'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zone, "method 'onViewClicked'");
    view2131296888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative, "method 'onViewClicked'");
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // target doubles as the bound flag: clearing it here makes any second unbind throw instead of
    // touching the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the dialog.
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296888.setOnClickListener(null);
    view2131296888 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
  }
}
