/*
 * Groups the views of a list row around a ConstraintLayout root: a button, an included layout's
 * binding, a linear layout and a text. There is no inflate method, so a caller looks the views up
 * and passes them in with a variant number. getRoot returns rootView whichever variant is stored.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

public final class ListItemBinding2 implements ViewBinding {
  // Layout variant this binding was created for.
  public final int variant;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QuicksandButton actionButton;

  @NonNull
  public final IncludedLayoutBinding goalItem;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final QuicksandTextView textView21;

  /**
   * Stores each argument in the field of the same name without checking it.
   */
  public ListItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull QuicksandButton actionButton, @NonNull IncludedLayoutBinding goalItem,
      @NonNull LinearLayout linearLayout7, @NonNull QuicksandTextView textView21, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.goalItem = goalItem;
    this.linearLayout7 = linearLayout7;
    this.textView21 = textView21;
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
