/*
 * Built by ButterKnife.bind from AskDialog.show for each new dialog_ask view. AskDialog has no
 * injected fields, so only the two clicked views are tracked and released.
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
 * Attaches debounced click listeners to AskDialog's cancel and reset views. The ids must equal
 * those in AskDialog.onViewClicked.
 */
public class AskDialog_ViewBinding implements Unbinder {
  private AskDialog target;

  private View cancelView;

  private View resetView;

  @UiThread
  public AskDialog_ViewBinding(AskDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the inflated view; the quoted text names the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.no, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yes, "method 'onViewClicked'");
    resetView = view;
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
    // With no target fields to clear, unbind only detaches the listeners, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
