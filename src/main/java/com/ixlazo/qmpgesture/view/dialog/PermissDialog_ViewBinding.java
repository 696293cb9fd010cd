/*
 * Routes PermissDialog's yes and no clicks through debounced listeners to onViewClicked, where no
 * requests storage permissions and yes exits the app. unbind detaches both. It is created by
 * ButterKnife.bind in showDialog for each new dialog_permiss view.
 */
package com.ixlazo.qmpgesture.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlazo.qmpgesture.R;

public class PermissDialog_ViewBinding implements Unbinder {
  private PermissDialog target;

  /**
   * exitView holds yes and confirmView holds no, matching the roles PermissDialog.onViewClicked
   * gives those ids.
   */
  private View exitView;

  private View confirmView;

  @UiThread
  public PermissDialog_ViewBinding(PermissDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.yes, "method 'onViewClicked'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no, "method 'onViewClicked'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    exitView.setOnClickListener(null);
    exitView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
