/*
 * Binds MineActivity's layout into the activity's own view fields and routes clicks from thirteen
 * views to target.onViewClicked(v). Some ids are only assigned (text views, containers, the scroll
 * view and the action bar), some are both assigned and clickable, and one is clickable with no
 * field. All assignment happens during construction, so the activity can use these fields only
 * after the binding is created. unbind reverses both effects: it nulls every assigned field and
 * detaches every listener.
 */
package com.ixlazo.qmpgesture.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.view.ui.scroll.TranslucentActionBar;
import com.ixlazo.qmpgesture.view.ui.scroll.TranslucentScrollView;
import com.ixlazo.qmpgesture.view.ui.view.CircleImageView;

public final class MineActivity_ViewBinding implements Unbinder {
  /**
   * Kept non-null until unbind; a null value here is the guard against unbinding twice.
   */
  private MineActivity target;

  /**
   * The id-named fields hold only the clickable views, so unbind can clear their listeners. Views
   * that are only assigned need no field here, because unbind reaches them through target.
   */
  private View view2131296511;

  private View view2131296829;

  private View view2131296834;

  private View view2131296514;

  private View view2131296515;

  private View view2131296674;

  private View view2131296459;

  private View view2131296634;

  private View view2131296551;

  private View view2131296835;

  private View view2131296876;

  private View view2131296633;

  private View view2131296410;

  /**
   * Every lookup is required. A missing id throws IllegalStateException, and a view of the wrong
   * class throws from castView; both messages are built from the description string. The binding
   * either completes or fails outright.
   */
  @UiThread
  public MineActivity_ViewBinding(MineActivity target, View source) {
    this.target = target;

    View view;
    // For a view with both a field and a click handler, the view is found once and then cast to
    // the field's type. The description mentions both uses, and the same instance is both stored
    // and wired.
    view = Utils.findRequiredView(source, 2131296511, "field 'imgAvatar' and method 'onViewClicked'");
    target.imgAvatar = Utils.castView(view, 2131296511, "field 'imgAvatar'", CircleImageView.class);
    view2131296511 = view;
    // The debouncing listener drops clicks that arrive before its shared gate reopens. It captures
    // the constructor parameter target, which keeps the activity referenced until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast for views that are only assigned and
    // never clicked.
    target.tvName = Utils.findRequiredViewAsType(source, 2131296816, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, 2131296829, "field 'userId' and method 'onViewClicked'");
    target.userId = Utils.castView(view, 2131296829, "field 'userId'", TextView.class);
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvFans and layHeader are assigned only; this binding gives them no listener.
    target.tvFans = Utils.findRequiredViewAsType(source, 2131296814, "field 'tvFans'", TextView.class);
    target.layHeader = Utils.findRequiredViewAsType(source, 2131296535, "field 'layHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, 2131296834, "field 'vip' and method 'onViewClicked'");
    target.vip = Utils.castView(view, 2131296834, "field 'vip'", TextView.class);
    view2131296834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296514, "field 'invite' and method 'onViewClicked'");
    target.invite = Utils.castView(view, 2131296514, "field 'invite'", TextView.class);
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296515, "field 'inviteCode' and method 'onViewClicked'");
    target.inviteCode = Utils.castView(view, 2131296515, "field 'inviteCode'", TextView.class);
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296674, "field 'see' and method 'onViewClicked'");
    target.see = Utils.castView(view, 2131296674, "field 'see'", LinearLayout.class);
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296459, "field 'feedBack' and method 'onViewClicked'");
    target.feedBack = Utils.castView(view, 2131296459, "field 'feedBack'", LinearLayout.class);
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296634, "field 'qqun' and method 'onViewClicked'");
    target.qqun = Utils.castView(view, 2131296634, "field 'qqun'", LinearLayout.class);
    view2131296634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // isvip, go and wenti get no listener from this binding.
    target.isvip = Utils.findRequiredViewAsType(source, 2131296516, "field 'isvip'", TextView.class);
    target.go = Utils.findRequiredViewAsType(source, 2131296474, "field 'go'", LinearLayout.class);
    target.wenti = Utils.findRequiredViewAsType(source, 2131296869, "field 'wenti'", LinearLayout.class);
    view = Utils.findRequiredView(source, 2131296551, "field 'loginout' and method 'onViewClicked'");
    target.loginout = Utils.castView(view, 2131296551, "field 'loginout'", LinearLayout.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296835, "field 'vip1' and method 'onViewClicked'");
    target.vip1 = Utils.castView(view, 2131296835, "field 'vip1'", TextView.class);
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scroll view and action bar are custom types. castView checks that the found view is an
    // instance of them, so a layout that used a plain ScrollView here would fail during
    // construction.
    target.pullzoomScrollview = Utils.findRequiredViewAsType(source, 2131296631, "field 'pullzoomScrollview'", TranslucentScrollView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, 2131296323, "field 'actionbar'", TranslucentActionBar.class);
    target.relate2 = Utils.findRequiredViewAsType(source, 2131296643, "field 'relate2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, 2131296876, "field 'wxlogin' and method 'onViewClicked'");
    target.wxlogin = Utils.castView(view, 2131296876, "field 'wxlogin'", CircleImageView.class);
    view2131296876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296633, "field 'qqlogin' and method 'onViewClicked'");
    target.qqlogin = Utils.castView(view, 2131296633, "field 'qqlogin'", CircleImageView.class);
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageLine = Utils.findRequiredViewAsType(source, 2131296510, "field 'imageLine'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.Qrcode = Utils.findRequiredViewAsType(source, 2131296263, "field 'Qrcode'", RelativeLayout.class);
    // This view only forwards clicks. The only handles to it are the field below and the View
    // passed to onViewClicked.
    view = Utils.findRequiredView(source, 2131296410, "method 'onViewClicked'");
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Copies target into a local before nulling the field. The field then serves as the repeat-call
   * guard, while the local still lets the activity's fields be cleared.
   */
  @Override
  public void unbind() {
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from reaching views of the discarded layout. Any
    // code in the activity that touches them after unbind will get null.
    target.imgAvatar = null;
    target.tvName = null;
    target.userId = null;
    target.tvFans = null;
    target.layHeader = null;
    target.vip = null;
    target.invite = null;
    target.inviteCode = null;
    target.see = null;
    target.feedBack = null;
    target.qqun = null;
    target.isvip = null;
    target.go = null;
    target.wenti = null;
    target.loginout = null;
    target.vip1 = null;
    target.pullzoomScrollview = null;
    target.actionbar = null;
    target.relate2 = null;
    target.wxlogin = null;
    target.qqlogin = null;
    target.imageLine = null;
    target.image = null;
    target.Qrcode = null;

    // Detaching the listeners drops the references the bound views hold to the activity through
    // the anonymous listeners.
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131296834.setOnClickListener(null);
    view2131296834 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296876.setOnClickListener(null);
    view2131296876 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
  }
}
