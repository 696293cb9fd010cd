/*
 * Connects UnusualActivity to its inflated layout. The constructor looks up ten views by id and
 * stores each in the activity's field. It gives four of them a click listener that calls
 * onViewClicked. unbind reverses this once, clearing the fields and listeners so the views no
 * longer reach the activity.
 */
package com.ixlazo.qmpgesture.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlazo.qmpgesture.R;

public class UnusualActivity_ViewBinding implements Unbinder {
  private UnusualActivity target;

  /**
   * The four clickable views are kept here as well, so unbind can still remove their listeners
   * after the activity's fields are nulled.
   */
  private View backLineView;

  private View saveView;

  private View ziqiView;

  private View powerView;

  @UiThread
  public UnusualActivity_ViewBinding(final UnusualActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed form throw if the id is absent from source, and the quoted
    // text names the field in that error; castView likewise fails when the view is not of the
    // given class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_line, "field 'backLine' and method 'onViewClicked'");
    target.backLine = Utils.castView(view, R.id.back_line, "field 'backLine'", LinearLayout.class);
    backLineView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after a click, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textHeadTitle = Utils.findRequiredViewAsType(source, R.id.textHeadTitle, "field 'textHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", ImageView.class);
    // The line field is a plain View, so the lookup needs no cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.lockTip = Utils.findRequiredViewAsType(source, R.id.lock_tip, "field 'lockTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ziqi, "field 'ziqi' and method 'onViewClicked'");
    target.ziqi = Utils.castView(view, R.id.ziqi, "field 'ziqi'", LinearLayout.class);
    ziqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.power, "field 'power' and method 'onViewClicked'");
    target.power = Utils.castView(view, R.id.power, "field 'power'", LinearLayout.class);
    powerView = view;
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
    UnusualActivity target = this.target;
    // Reading target into a local and then clearing the field makes a second unbind throw instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.backLine = null;
    target.textHeadTitle = null;
    target.save = null;
    target.message = null;
    target.line = null;
    target.layoutHeader = null;
    target.lockTip = null;
    target.ziqi = null;
    target.power = null;

    // Removing the listeners drops the anonymous classes that captured the activity, so the views
    // no longer keep it reachable.
    backLineView.setOnClickListener(null);
    backLineView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    ziqiView.setOnClickListener(null);
    ziqiView = null;
    powerView.setOnClickListener(null);
    powerView = null;
  }
}
