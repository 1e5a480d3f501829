/*
 * Lets one class stand for several layouts by storing the root and four parts as Object and
 * recording in variant which layout they came from. inflate fills variant 0 from one card layout.
 * inflateInto fills variant 2 from another card layout, inflated against a parent for its layout
 * params but not attached. Two further constructors set variants 3 and 4, and the general
 * constructor accepts any variant. getRoot and toString branch on variant, while the typed getters
 * only cast a part and can throw ClassCastException when that part holds another class.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;
import androidx.viewbinding.ViewBindings;

public final class MultiLayoutBinding implements ViewBinding {
  // Selects what the untyped parts hold; read by getRoot() and toString().
  public final int variant;

  /**
   * getRoot casts this to CardView or ConstraintLayout according to variant, so the stored root
   * has to match that cast.
   */
  public final Object rootView;

  public final Object thirdPart;

  public final Object firstPart;

  public final Object secondPart;

  public final Object fourthPart;

  /**
   * No check ties the variant to the types of the objects passed, so a mismatch first shows when
   * getRoot casts the root.
   */
  public MultiLayoutBinding(Object rootView, Object firstPart, Object secondPart, Object thirdPart,
      Object fourthPart, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.firstPart = firstPart;
    this.secondPart = secondPart;
    this.thirdPart = thirdPart;
    this.fourthPart = fourthPart;
  }

  @NonNull
  public static MultiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent; the first of the five ids that is missing stops the search.
    View rootView = inflater.inflate(2131558860, null, false);
    int id;
    missingId: {
      id = R.id.tvSubtitle;
      QuicksandTextView tvSubtitle = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // This image view must exist for inflate to succeed but is not stored; the four texts become
      // firstPart to fourthPart in lookup order, so the row title lands in secondPart.
      id = R.id.quicksandTextView11;
      AppCompatImageView quicksandTextView11 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (quicksandTextView11 == null) {
        break missingId;
      }

      id = R.id.tvRowTitle;
      QuicksandTextView tvTitle = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDay;
      QuicksandTextView tvDay = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      QuicksandTextView tvBadge = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      // Uses the general constructor with variant 0, which getRoot casts to CardView.
      return new MultiLayoutBinding((CardView) rootView, tvSubtitle, tvTitle, tvDay, tvBadge, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MultiLayoutBinding inflateInto(@NonNull LayoutInflater inflater,
      LinearLayout parent) {
    // Passing parent with attachToRoot false gives the root layout params from that parent while
    // leaving it detached; parent is not marked @NonNull, and LayoutInflater also accepts null
    // here.
    View root = inflater.inflate(2131559004, parent, false);
    int id;
    missingId: {
      id = R.id.ivSessionIcon;
      AppCompatImageView ivSessionIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
      if (ivSessionIcon == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      QuicksandTextView tvProgress = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTopicTitle;
      QuicksandTextView tvTitle = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.topic_divider;
      View topicDivider = ViewBindings.findChildViewById(root, id);
      if (topicDivider == null) {
        break missingId;
      }

      // Goes to the five-argument CardView constructor, which sets variant 2: the icon goes to
      // thirdPart, progress to firstPart, the topic title to secondPart and the divider to
      // fourthPart.
      return new MultiLayoutBinding((CardView) root, ivSessionIcon, tvProgress, tvTitle,
          topicDivider);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    // Variants 0 and 2 come from CardView roots; 1, 3 and every other value, including 4, cast to
    // ConstraintLayout, which matches the roots given by the variant 3 and 4 constructors.
    switch (variant) {
      case 0:
        return (CardView) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (CardView) rootView;
      case 3:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @Override
  public String toString() {
    // Only variant 5 gets the labelled form; a variant 0 binding, for instance, prints Object's
    // class name and hash.
    switch (variant) {
      case 5:
        return "RemoteEvent{snapshotVersion=" + rootView + ", targetChanges=" + firstPart
            + ", targetMismatches=" + secondPart + ", documentUpdates=" + thirdPart
            + ", resolvedLimboDocuments=" + fourthPart + "}";
      default:
        return super.toString();
    }
  }

  /**
   * The parameter order puts thirdPart before firstPart and secondPart, so arguments land by name,
   * not by position.
   */
  public MultiLayoutBinding(CardView rootView, AppCompatImageView thirdPart,
      QuicksandTextView firstPart, QuicksandTextView secondPart, View fourthPart) {
    variant = 2;
    this.rootView = rootView;
    this.thirdPart = thirdPart;
    this.firstPart = firstPart;
    this.secondPart = secondPart;
    this.fourthPart = fourthPart;
  }

  /**
   * Variant 4: the button is thirdPart and the included binding is fourthPart, while the two texts
   * are firstPart and secondPart.
   */
  public MultiLayoutBinding(ConstraintLayout rootView, QuicksandButton thirdPart,
      IncludedLayoutBinding fourthPart, QuicksandTextView firstPart, QuicksandTextView secondPart) {
    variant = 4;
    this.rootView = rootView;
    this.thirdPart = thirdPart;
    this.fourthPart = fourthPart;
    this.firstPart = firstPart;
    this.secondPart = secondPart;
  }

  /**
   * Variant 3: unlike variant 4, the button goes to secondPart and the included binding to
   * thirdPart, with the linear layout in fourthPart.
   */
  public MultiLayoutBinding(ConstraintLayout rootView, QuicksandButton secondPart,
      IncludedLayoutBinding thirdPart, LinearLayout fourthPart, QuicksandTextView firstPart) {
    variant = 3;
    this.rootView = rootView;
    this.secondPart = secondPart;
    this.thirdPart = thirdPart;
    this.fourthPart = fourthPart;
    this.firstPart = firstPart;
  }

  /** Variant 0 (the confirmation card): its title, held in firstPart. */
  public com.dorrino.b2b.widgets.QuicksandTextView getSubtitleText() {
    return (com.dorrino.b2b.widgets.QuicksandTextView) firstPart;
  }

  /** Variant 0: its message, held in secondPart. */
  public com.dorrino.b2b.widgets.QuicksandTextView getIconView() {
    return (com.dorrino.b2b.widgets.QuicksandTextView) secondPart;
  }

  /** Variant 0: its confirm button text, held in thirdPart. */
  public com.dorrino.b2b.widgets.QuicksandTextView getFooterView() {
    return (com.dorrino.b2b.widgets.QuicksandTextView) thirdPart;
  }

  /** Variant 0: its cancel button text, held in fourthPart. */
  public com.dorrino.b2b.widgets.QuicksandTextView getTitleText() {
    return (com.dorrino.b2b.widgets.QuicksandTextView) fourthPart;
  }

  /** Variant 1 (the posts search screen, RaldaNixFragment): its search field, held in fourthPart. */
  public Object getSearchInput() {
    // Returned without a cast, so the caller decides the type.
    return fourthPart;
  }

  /** Variant 1: its posts list, held in thirdPart. */
  public Object getPostsList() {
    return thirdPart;
  }
}
