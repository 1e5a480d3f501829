/*
 * Binds a small list-item layout that holds an image view and two text views. inflate looks up
 * three required children in order and throws naming the first missing id. It then calls the
 * constructor whose first argument is the image view, which sets layoutVariant to 0. The two
 * constructors differ in argument order and in which view lands in titleText versus badgeView,
 * which is why badgeView is typed View.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
    // Tells which of the layouts below this binding was built for
    public final int layoutVariant;
    @NonNull
    public final ConstraintLayout container;

    /**
     * Variant 1: the second image view goes to badgeView and the text view to titleText.
     */
    public ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivTip,
            @NonNull AppCompatImageView tipsIcon, @NonNull QuicksandTextView tvTipNumber) {
        this.layoutVariant = 1;
        this.container = rootView;
        this.iconView = ivTip;
        this.badgeView = tipsIcon;
        this.titleText = tvTipNumber;
    }  public ListItemBinding(@NonNull AppCompatImageView ivTip, @NonNull ConstraintLayout rootView,
            @NonNull QuicksandTextView tipsIcon, @NonNull QuicksandTextView tvTipNumber) {
        // Variant 0: the first text view goes to titleText and the second to badgeView. inflate's
        // tipsIcon and tvTipNumber variables map this way.
        this.layoutVariant = 0;
        this.container = rootView;
        this.iconView = ivTip;
        this.titleText = tipsIcon;
        this.badgeView = tvTipNumber;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Both branches return container.
        switch (layoutVariant) {
            case 0:
                return container;
            default:
                return container;
        }
    }

  @NonNull
  public final AppCompatImageView iconView;
  @NonNull
  public final QuicksandTextView titleText;
  @NonNull
  public final View badgeView;

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given; the caller attaches the root.
    View rootView = inflater.inflate(2131560249, null, false);
    int i = 2131362417;
    AppCompatImageView ivTip = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
    if ( ivTip != null) {
      i = 2131362418;
      QuicksandTextView tipsIcon = (QuicksandTextView) ViewBindings.findChildViewById(rootView, i);
      if (tipsIcon != null) {
        i = 2131362419;
        QuicksandTextView tvTipNumber = (QuicksandTextView) ViewBindings.findChildViewById(rootView, i);
        if ( tvTipNumber != null) {
          // Passing the image view first selects the variant 0 constructor; the cast assumes a
          // ConstraintLayout root.
          return new ListItemBinding(ivTip,
              (ConstraintLayout) rootView, tipsIcon, tvTipNumber);
        }
      }
    }
    // i holds the id of the lookup that failed. For example, it holds the second id when only
    // ivTip was found.
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
