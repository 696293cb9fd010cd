/*
 * Connects AboutActivity to its layout. The constructor assigns the contact and user fields and
 * sends clicks on user and privacy to onViewClicked. unbind undoes all of this and can run only
 * once.
 */
package com.ixlazo.qmpgesture.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlazo.qmpgesture.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View userView;

  private View privacyView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from source; the quoted text only feeds that
    // exception message.
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user, "field 'user' and method 'onViewClicked'");
    target.user = Utils.castView(view, R.id.user, "field 'user'", TextView.class);
    userView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onViewClicked'");
    // Privacy has no field in the activity and is kept here only so unbind can detach its
    // listener.
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // target is nulled before anything else, so a second unbind call fails here instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contact = null;
    target.user = null;

    userView.setOnClickListener(null);
    userView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
