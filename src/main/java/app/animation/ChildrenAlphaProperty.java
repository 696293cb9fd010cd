/*
 * Keeps one float alpha for a ViewGroup's children in a view tag: set stores the value and applies
 * it to each child, and get reads it back, so the children fade together while the group's own
 * alpha is left alone.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.R;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

  public static final Property<ViewGroup, Float> childrenAlpha =
      new ChildrenAlphaProperty("childrenAlpha");

  private ChildrenAlphaProperty(String name) {
    super(Float.class, name);
  }

  @NonNull
  @Override
  public Float get(@NonNull ViewGroup view) {
    Float alpha = (Float) view.getTag(R.id.mtrl_internal_children_alpha_tag);
    // A group whose tag was never set reads as fully opaque, 1f.
    return alpha != null ? alpha : 1f;
  }

  @Override
  public void set(@NonNull ViewGroup view, @NonNull Float alpha) {
    view.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
    // Only the children present at this moment change; a view added later keeps its own alpha
    // until the next set.
    int count = view.getChildCount();
    for (int i = 0; i < count; i++) {
      view.getChildAt(i).setAlpha(alpha);
    }
  }
}
