/*
 * Connects QmpInforActivity to its layout. The constructor looks up each view by id in the source
 * view, casts it and stores it in the activity's package-visible fields. For back_line, save and
 * pay_reward it also attaches click listeners that forward to onViewClicked. unbind reverses all
 * of this and may run only once.
 */
package com.ixlazo.qmpgesture.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.view.ui.view.SwitchButton;

public class QmpInforActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private QmpInforActivity target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View payRewardView;

  private View saveView;

  private View backLineView;

  /**
   * Required lookups fail when an id is missing or has the wrong type, and the description string
   * names the field; the activity calls setContentView before ButterKnife.bind so these views
   * exist.
   */
  @UiThread
  public QmpInforActivity_ViewBinding(final QmpInforActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_line, "field 'backLine' and method 'onViewClicked'");
    target.backLine = Utils.castView(view, R.id.back_line, "field 'backLine'", LinearLayout.class);
    backLineView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textHeadTitle = Utils.findRequiredViewAsType(source, R.id.textHeadTitle, "field 'textHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // line is kept as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'progress1'", TextView.class);
    target.progress2 = Utils.findRequiredViewAsType(source, R.id.progress2, "field 'progress2'", TextView.class);
    target.progress3 = Utils.findRequiredViewAsType(source, R.id.progress3, "field 'progress3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_reward, "field 'payReward' and method 'onViewClicked'");
    target.payReward = Utils.castView(view, R.id.pay_reward, "field 'payReward'", LinearLayout.class);
    payRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.seekBar1 = Utils.findRequiredViewAsType(source, R.id.seek_bar1, "field 'seekBar1'", SeekBar.class);
    target.seekBar2 = Utils.findRequiredViewAsType(source, R.id.seek_bar2, "field 'seekBar2'", SeekBar.class);
    target.seekBar3 = Utils.findRequiredViewAsType(source, R.id.seek_bar3, "field 'seekBar3'", SeekBar.class);
    target.switchText = Utils.findRequiredViewAsType(source, R.id.switchText, "field 'switchText'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null. Field references
   * are cleared first; then the listeners are removed from the stored views so they no longer
   * reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    QmpInforActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.backLine = null;
    target.textHeadTitle = null;
    target.save = null;
    target.message = null;
    target.layoutHeader = null;
    target.switchButton = null;
    target.recyclerView = null;
    target.line = null;
    target.progress1 = null;
    target.progress2 = null;
    target.progress3 = null;
    target.payReward = null;
    target.seekBar1 = null;
    target.seekBar2 = null;
    target.seekBar3 = null;
    target.switchText = null;

    backLineView.setOnClickListener(null);
    backLineView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    payRewardView.setOnClickListener(null);
    payRewardView = null;
  }
}
