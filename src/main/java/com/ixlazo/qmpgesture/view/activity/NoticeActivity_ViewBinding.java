/*
 * Assigns NoticeActivity's title and switch fields from the given root view and clears them on
 * unbind. No listeners are attached, so unbind only nulls the fields.
 */
package com.ixlazo.qmpgesture.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.view.ui.view.SwitchButton;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.switchService = Utils.findRequiredViewAsType(source, 2131296726, "field 'switchService'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.switchService = null;
  }
}
