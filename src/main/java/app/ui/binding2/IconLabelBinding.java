/*
 * Wraps a small row of one icon and two texts and exposes the same three objects under a second
 * set of names. The constructor stores each argument twice, so ivItemIcon and iconView always
 * refer to the same object. inflate builds the layout with no parent, checks the three ids and
 * creates the binding with variant 1.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandTextView;
import androidx.viewbinding.ViewBindings;

public final class IconLabelBinding implements ViewBinding {
  // Layout variant this binding was created for.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View ivItemIcon;

  /**
   * Typed as Object, so callers must cast before use; inflate stores a QuicksandTextView here.
   */
  @NonNull
  public final Object tvItemTypes;

  @NonNull
  public final View tvItemsCount;

  // The FAQ item's names for the same views: question (dividerView), answer (labelText), arrow (iconView).
  @NonNull
  public final Object dividerView;

  @NonNull
  public final View labelText;

  @NonNull
  public final View iconView;

  /**
   * variant comes from the caller rather than being fixed, and the alias fields copy the
   * references, not the views.
   */
  public IconLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivItemIcon, @NonNull Object tvItemTypes,
      @NonNull View tvItemsCount, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.ivItemIcon = ivItemIcon;
    this.tvItemTypes = tvItemTypes;
    this.tvItemsCount = tvItemsCount;
    this.dividerView = tvItemTypes;
    this.labelText = tvItemsCount;
    this.iconView = ivItemIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both branches return rootView, so the stored variant does not change the result.
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  @NonNull
  public static IconLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root gets no layout params until a caller adds it to a
    // container.
    View rootView = inflater.inflate(2131560356, null, false);
    int id;
    missingId: {
      id = R.id.iv_item_icon;
      AppCompatImageView ivItemIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_types;
      QuicksandTextView tvItemTypes = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItemTypes == null) {
        break missingId;
      }

      id = R.id.tv_items_count;
      QuicksandTextView tvItemsCount = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItemsCount == null) {
        break missingId;
      }

      // Passes 1 as the variant; getRoot returns the same root for any value.
      return new IconLabelBinding((ConstraintLayout) rootView, ivItemIcon, tvItemTypes,
          tvItemsCount, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
