/*
 * Binds a UserAgreementDialog to its layout. The checkbox view goes into the dialog's checkbox
 * field, and the no, yes, user and owen views each get a debounced listener that calls
 * onViewClicked. unbind, allowed only once, clears the checkbox field and every listener.
 */
package com.ixlazo.qmpgesture.view.dialog;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlazo.qmpgesture.R;

public class UserAgreementDialog_ViewBinding implements Unbinder {
  private UserAgreementDialog target;

  private View view2131296591;

  private View view2131296881;

  private View view2131296828;

  private View view2131296605;

  @UiThread
  public UserAgreementDialog_ViewBinding(UserAgreementDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the view is missing or is not a CheckBox, so the yes branch can call
    // isChecked without checking for null.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // Views are kept in fields in the order they are bound, so unbind can clear exactly these
    // four.
    view = Utils.findRequiredView(source, R.id.no, "method 'onViewClicked'");
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yes, "method 'onViewClicked'");
    view2131296881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user, "method 'onViewClicked'");
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.owen, "method 'onViewClicked'");
    view2131296605 = view;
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
    // A local copy is needed because this.target is nulled before the dialog's checkbox field is
    // cleared through it.
    UserAgreementDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the dialog's checkbox is null, and because the listeners are removed next, no
    // click can reach isChecked.
    target.checkbox = null;

    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
  }
}
