/*
 * Injects the WebView with id webView into UserAgree.webView on construction and clears that field
 * on unbind. A missing view fails the constructor, and a second unbind throws
 * IllegalStateException.
 */
package com.ixlazo.qmpgesture.view.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlazo.qmpgesture.R;

public class UserAgree_ViewBinding implements Unbinder {
  private UserAgree target;

  @UiThread
  public UserAgree_ViewBinding(UserAgree target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
