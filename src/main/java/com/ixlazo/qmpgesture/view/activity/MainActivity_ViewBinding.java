/*
 * Wires MainActivity's click handling. The constructor finds twenty-two views in the given root
 * view by resource id, stores each one in its own field and attaches a debouncing listener. Every
 * listener forwards the click to target.OnClick(v), so that single method tells the views apart by
 * the View it receives. No view is assigned into the activity itself; the fields exist only so
 * unbind can reach the same views later. The binding must be built on the UI thread after the
 * layout exists, and unbind may run only once, after which these clicks no longer reach the
 * activity.
 */
package com.ixlazo.qmpgesture.view.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlazo.qmpgesture.R;

public final class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives clicks. It stays non-null from construction until unbind, and
   * unbind treats a null value as proof that it has already run once.
   */
  private MainActivity target;

  /**
   * Each view field holds the view found for the id in its name, so unbind can detach the listener
   * given to it. The constructor sets all of them and only unbind clears them.
   */
  private View view2131296685;

  private View view2131296834;

  private View view2131296835;

  private View view2131296841;

  private View view2131296843;

  private View view2131296845;

  private View view2131296846;

  private View view2131296847;

  private View view2131296848;

  private View view2131296849;

  private View view2131296850;

  private View view2131296836;

  private View view2131296837;

  private View view2131296838;

  private View view2131296839;

  private View view2131296615;

  private View view2131296550;

  private View view2131296514;

  private View view2131296637;

  private View view2131296269;

  private View view2131296494;

  private View view2131296880;

  /**
   * Every id must be present in source. findRequiredView throws IllegalStateException for a
   * missing view and uses the description string in the message. A layout missing any one view
   * therefore fails the whole binding instead of leaving a partly wired screen.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for every lookup, so each result is copied into its own field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, 2131296685, "method 'OnClick'");
    view2131296685 = view;
    // DebouncingOnClickListener routes to doClick and drops further clicks until its shared gate
    // reopens on the main thread. A fast double tap on this view, or on any other bound view,
    // reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous class captures the constructor's target parameter, not the field. It keeps
        // the activity reachable until unbind removes the listener.
        target.OnClick(v);
      }
    });
    // The same pattern repeats for each id below: look up the view, remember it, attach a
    // forwarding listener. Adding a view means adding a field, a block here and a matching pair of
    // lines in unbind.
    view = Utils.findRequiredView(source, 2131296834, "method 'OnClick'");
    view2131296834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296835, "method 'OnClick'");
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296841, "method 'OnClick'");
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296843, "method 'OnClick'");
    view2131296843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296845, "method 'OnClick'");
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296846, "method 'OnClick'");
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296847, "method 'OnClick'");
    view2131296847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296848, "method 'OnClick'");
    view2131296848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296849, "method 'OnClick'");
    view2131296849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296850, "method 'OnClick'");
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296836, "method 'OnClick'");
    view2131296836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296837, "method 'OnClick'");
    view2131296837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296838, "method 'OnClick'");
    view2131296838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296839, "method 'OnClick'");
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296615, "method 'OnClick'");
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296550, "method 'OnClick'");
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296514, "method 'OnClick'");
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296637, "method 'OnClick'");
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start, "method 'OnClick'");
    view2131296269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296494, "method 'OnClick'");
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296880, "method 'OnClick'");
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Nulls target first so that a repeat call throws instead of passing silently, then detaches
   * every listener. Detaching is what actually releases the activity, because each listener holds
   * its own reference to it. The views stay in the hierarchy; they only stop forwarding clicks.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The order of these pairs does not matter. The constructor set every field, so none can be
    // null on the first call.
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296834.setOnClickListener(null);
    view2131296834 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131296846.setOnClickListener(null);
    view2131296846 = null;
    view2131296847.setOnClickListener(null);
    view2131296847 = null;
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
    view2131296837.setOnClickListener(null);
    view2131296837 = null;
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296269.setOnClickListener(null);
    view2131296269 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
  }
}
