/*
 * Binds one of two layouts under a shared set of fields, and variant records which constructor
 * ran: 0 for the card built by inflate, 1 for a tree topped by a ConstraintLayout. Most fields are
 * typed View, so the same field holds a text or image view in variant 0. In variant 1 it holds a
 * chip group, list or shimmer container instead. getRoot reads variant to choose which field is
 * the top of the tree. The two view-binding slots are not set by any constructor and are left for
 * callers to assign.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandTextView;
import androidx.viewbinding.ViewBindings;

public final class CardGridBinding implements ViewBinding {
  // Layout variant: 0 for the card layout, 1 for the constraint layout.
  public final int variant;

  @NonNull
  public final CardView rootView;

  @NonNull
  public final QuicksandTextView tvTitle;

  /**
   * In variant 0 a text view; in variant 1 the ConstraintLayout that getRoot returns as the root.
   */
  @NonNull
  public final View quicksand16;

  @NonNull
  public final View quicksand17;

  /**
   * quicksand18 to quicksand22 and quicksand24 hold image views in variant 0; in variant 1 they
   * hold the list, three shimmer containers and two plain views.
   */
  @NonNull
  public final View quicksand18;

  @NonNull
  public final View quicksand19;

  @NonNull
  public final View quicksand20;

  @NonNull
  public final View quicksand21;

  @NonNull
  public final View quicksand22;

  @NonNull
  public final View quicksand23;

  @NonNull
  public final View quicksand24;

  /**
   * The library's short courses and courses rows (ShortCoursesRowBinding, CoursesRowBinding), as
   * the course refresh (CallbackDispatcher4 kind 11) reads them; the rating layouts bound here have
   * neither, so they stay null there.
   */
  public ViewBinding shortCoursesLayout;

  public ViewBinding coursesLayout;

  /**
   * Variant 0 constructor used by inflate; its parameter types are narrower than the fields, so
   * inflate's casts fix which view classes the card layout must use.
   */
  public CardGridBinding(@NonNull CardView rootView, @NonNull QuicksandTextView tvTitle,
      @NonNull QuicksandTextView quicksand16, @NonNull QuicksandTextView quicksand17,
      @NonNull AppCompatImageView quicksand18, @NonNull AppCompatImageView quicksand19,
      @NonNull AppCompatImageView quicksand20, @NonNull AppCompatImageView quicksand21,
      @NonNull AppCompatImageView quicksand22, @NonNull QuicksandTextView quicksand23,
      @NonNull AppCompatImageView quicksand24) {
    this.variant = 0;
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.quicksand16 = quicksand16;
    this.quicksand17 = quicksand17;
    this.quicksand18 = quicksand18;
    this.quicksand19 = quicksand19;
    this.quicksand20 = quicksand20;
    this.quicksand21 = quicksand21;
    this.quicksand22 = quicksand22;
    this.quicksand23 = quicksand23;
    this.quicksand24 = quicksand24;
  }

  /**
   * Looks up eleven ids in order on a parentless tree; the first one missing stops the search and
   * is named in the thrown NullPointerException.
   */
  @NonNull
  public static CardGridBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(2131558879, null, false);
    int id;
    missingId: {
      // quicksand14 must be present for inflate to succeed but is not passed on to the binding.
      id = R.id.quicksand14;
      AppCompatImageView quicksand14 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (quicksand14 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      QuicksandTextView tvTitle = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.quicksand16;
      QuicksandTextView quicksand16 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (quicksand16 == null) {
        break missingId;
      }

      id = R.id.quicksand17;
      QuicksandTextView quicksand17 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (quicksand17 == null) {
        break missingId;
      }

      id = R.id.quicksand18;
      AppCompatImageView quicksand18 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (quicksand18 == null) {
        break missingId;
      }

      id = R.id.quicksand19;
      AppCompatImageView quicksand19 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (quicksand19 == null) {
        break missingId;
      }

      id = R.id.quicksand20;
      AppCompatImageView quicksand20 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (quicksand20 == null) {
        break missingId;
      }

      id = R.id.quicksand21;
      AppCompatImageView quicksand21 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (quicksand21 == null) {
        break missingId;
      }

      id = R.id.quicksand22;
      AppCompatImageView quicksand22 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (quicksand22 == null) {
        break missingId;
      }

      id = R.id.quicksand23;
      QuicksandTextView quicksand23 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, id);
      if (quicksand23 == null) {
        break missingId;
      }

      id = R.id.quicksand24;
      AppCompatImageView quicksand24 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (quicksand24 == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException after all lookups have
      // passed.
      return new CardGridBinding((CardView) rootView, tvTitle, quicksand16, quicksand17, quicksand18,
          quicksand19, quicksand20, quicksand21, quicksand22, quicksand23, quicksand24);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    // Any variant other than 0 takes the default branch and casts quicksand16, which holds a
    // ConstraintLayout only when the second constructor ran.
    switch (variant) {
      case 0:
        return rootView;
      default:
        return (ConstraintLayout) quicksand16;
    }
  }

  /**
   * Variant 1 constructor: its parameter order differs from the fields' order, so each argument is
   * matched by name; for example, the third argument becomes rootView and the fourth becomes
   * quicksand23.
   */
  public CardGridBinding(@NonNull ConstraintLayout quicksand16, @NonNull ChipGroup quicksand17,
      @NonNull CardView rootView, @NonNull LinearLayout quicksand23,
      @NonNull RecyclerView quicksand18, @NonNull ShimmerFrameLayout quicksand19,
      @NonNull ShimmerFrameLayout quicksand20, @NonNull ShimmerFrameLayout quicksand21,
      @NonNull QuicksandTextView tvTitle, @NonNull View quicksand22, @NonNull View quicksand24) {
    this.variant = 1;
    this.quicksand16 = quicksand16;
    this.quicksand17 = quicksand17;
    this.rootView = rootView;
    this.quicksand23 = quicksand23;
    this.quicksand18 = quicksand18;
    this.quicksand19 = quicksand19;
    this.quicksand20 = quicksand20;
    this.quicksand21 = quicksand21;
    this.tvTitle = tvTitle;
    this.quicksand22 = quicksand22;
    this.quicksand24 = quicksand24;
  }
}
