/*
 * Binds one of two row layouts into the same three Object fields. inflateRow builds variant 0,
 * with a RelativeLayout root, an image view in iconView and a text view in labelView.
 * inflateDetail builds variant 1, with a LinearLayout root and two text views, putting the second
 * one in iconView. Each inflates against the given parent without attaching, checks a third view
 * only for presence, and throws naming the first missing id. getRoot casts rootLayout according to
 * layoutVariant, so the variant must match the root's real type.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemRowBinding implements ViewBinding {
  // Tells which of the layouts below this binding was built for
  public final int layoutVariant;
  @NonNull
  public final Object rootLayout;
  @NonNull
  public final Object iconView;
  @NonNull
  public final Object labelView;

/**
 * General constructor: i becomes layoutVariant. getRoot casts rootLayout to RelativeLayout for 0
 * and to LinearLayout for any other value, so a mismatched pair fails there with a
 * ClassCastException.
 */
public ItemRowBinding(@NonNull Object rootView, @NonNull Object icon,
      @NonNull Object text, int i) {
    this.layoutVariant = i;
    this.rootLayout = rootView;
    this.iconView = icon;
    this.labelView = text;
  }  public ItemRowBinding(@NonNull LinearLayout rootView, @NonNull QuicksandTextView title,
      @NonNull QuicksandTextView subtitle) {
    // In this variant iconView holds subtitle, which is a text view, not an image.
    this.layoutVariant = 1;
    this.rootLayout = rootView;
    this.labelView = title;
    this.iconView = subtitle;
  }

  @NonNull
  public static ItemRowBinding inflateRow(@NonNull LayoutInflater inflater,
                                                                  @NonNull LinearLayout parent) {
    // Passing parent lets the inflater build layout params suited to it, while false leaves adding
    // the row to the caller.
    final View root = inflater.inflate(2131560247, parent, false);
    int i = 2131363512;
    final ImageView icon = (ImageView) ViewBindings.findChildViewById(root, i);
    if ( icon != null) {
      i = 2131365186;
      final QuicksandTextView text = (QuicksandTextView) ViewBindings.findChildViewById(root, i);
      if ( text != null) {
        i = 2131366321;
        // This view must exist but is not kept.
        final TextView tvLabel = (TextView) ViewBindings.findChildViewById(root, i);
        if ( tvLabel != null) {
            // Variant 0 is passed explicitly through the general constructor, matching the
            // RelativeLayout cast.
            return new ItemRowBinding((RelativeLayout) root,
                icon,
                text,0);
          }
        }
      }
    
    final String missingId = root.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemRowBinding inflateDetail(@NonNull LayoutInflater inflater,
                                                                  @NonNull LinearLayout parent) {
    final View root = inflater.inflate(2131560470, parent, false);
    int i = 2131365173;
    final QuicksandTextView title = (QuicksandTextView) ViewBindings.findChildViewById(root, i);
    if ( title != null) {
      i = 2131365174;
      final QuicksandTextView subtitle = (QuicksandTextView) ViewBindings.findChildViewById(root, i);
      if ( subtitle != null) {
        i = 2131365198;
        // tvDone must exist but is not kept.
        final QuicksandTextView tvDone = (QuicksandTextView) ViewBindings.findChildViewById(root, i);
        if ( tvDone != null) {
            return new ItemRowBinding((LinearLayout) root, 
                title,
                subtitle);
          }
        }
      }
    
    final String missingId = root.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    @NonNull
    @Override
    public View getRoot() {
        switch (layoutVariant) {
            case 0:
                return (RelativeLayout) rootLayout;
            default:
                // Every non-zero variant takes this cast, not only 1.
                return (LinearLayout) rootLayout;
        }
    }
}
