/*
 * Fills GuideDialog's seven view fields from the inflated dialog_guide view when GuideDialog.show
 * binds it, and clears them on unbind. Because unbind sets text1 to null, updateGuideHint returns
 * early afterwards. A missing or wrongly typed view throws in the constructor, and a second unbind
 * throws IllegalStateException.
 */
package com.ixlazo.qmpgesture.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.view.ui.view.FreeArrowView;

public class GuideDialog_ViewBinding implements Unbinder {
  private GuideDialog target;

  @UiThread
  public GuideDialog_ViewBinding(GuideDialog target, View source) {
    this.target = target;

    // The arrows must be FreeArrowView instances in the layout, since findRequiredViewAsType casts
    // them and fails otherwise.
    target.jiantou1 = Utils.findRequiredViewAsType(source, R.id.jiantou1, "field 'jiantou1'", FreeArrowView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.jiantou2 = Utils.findRequiredViewAsType(source, R.id.jiantou2, "field 'jiantou2'", FreeArrowView.class);
    target.jiantou3 = Utils.findRequiredViewAsType(source, R.id.jiantou3, "field 'jiantou3'", FreeArrowView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.jiantou4 = Utils.findRequiredViewAsType(source, R.id.jiantou4, "field 'jiantou4'", FreeArrowView.class);
    target.jiantou5 = Utils.findRequiredViewAsType(source, R.id.jiantou5, "field 'jiantou5'", FreeArrowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jiantou1 = null;
    target.text1 = null;
    target.jiantou2 = null;
    target.jiantou3 = null;
    target.text2 = null;
    target.jiantou4 = null;
    target.jiantou5 = null;
  }
}
