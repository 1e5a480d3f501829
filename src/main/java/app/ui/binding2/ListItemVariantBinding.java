/*
 * Has the same shape as the other list row binding: a ConstraintLayout root with a button, an
 * included layout's binding, a linear layout and a text. The views come from a caller through the
 * constructor together with a variant number. getRoot returns rootView for every variant, so the
 * number changes nothing inside this class.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

public final class ListItemVariantBinding implements ViewBinding {
  // Layout variant this binding was created for.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QuicksandButton actionButton;

  @NonNull
  public final IncludedLayoutBinding customToolProgressLayoutListItem;

  @NonNull
  public final LinearLayout linearLayout11;

  @NonNull
  public final QuicksandTextView textView30;

  /**
   * Assigns each argument to the field of the same name; no view is looked up here.
   */
  public ListItemVariantBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuicksandButton actionButton,
      @NonNull IncludedLayoutBinding customToolProgressLayoutListItem,
      @NonNull LinearLayout linearLayout11, @NonNull QuicksandTextView textView30, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.customToolProgressLayoutListItem = customToolProgressLayoutListItem;
    this.linearLayout11 = linearLayout11;
    this.textView30 = textView30;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
