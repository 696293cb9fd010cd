/*
 * Created by ButterKnife.bind in KeyDialog.show for the inflated dialog_key view. It injects no
 * fields and keeps the two clicked views only so unbind can detach them.
 */
package com.ixlazo.qmpgesture.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlazo.qmpgesture.R;

/**
 * Attaches debounced listeners to KeyDialog's cancel and confirm views, using the same ids that
 * KeyDialog.onViewClicked switches on.
 */
public class KeyDialog_ViewBinding implements Unbinder {
  private KeyDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public KeyDialog_ViewBinding(KeyDialog target, View source) {
    this.target = target;

    View view;
    // The quoted text names the method in the error thrown when the id is missing from the view.
    view = Utils.findRequiredView(source, R.id.no, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yes, "method 'onViewClicked'");
    confirmView = view;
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
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
