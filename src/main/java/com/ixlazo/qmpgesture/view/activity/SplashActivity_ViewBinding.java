package com.ixlazo.qmpgesture.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds SplashActivity's four views (the ad container, the app mark, the skip label and the root)
 * to its fields; the ad is sized from container and splash_main.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, 2131296703, "field 'container'", FrameLayout.class);
    target.personal = Utils.findRequiredViewAsType(source, 2131296619, "field 'personal'", TextView.class);
    target.skipView = Utils.findRequiredViewAsType(source, 2131296694, "field 'skipView'", TextView.class);
    target.splash_main = Utils.findRequiredViewAsType(source, 2131296704, "field 'splash_main'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.personal = null;
    target.skipView = null;
    target.splash_main = null;
  }
}
