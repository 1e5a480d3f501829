/*
 * Holds the views of a screen with a scroll view, a chip group, a tools-and-libraries list,
 * greeting texts and several shimmer containers next to matching images and texts. Nothing in this
 * class inflates or looks up views, so instances come from a caller that passes every view to one
 * of the two constructors. The longer constructor delegates to the shorter one and then fills
 * three extra fields. Those fields stay null when only the shorter constructor is used.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.dorrino.b2b.widgets.QuicksandTextView;

public final class HomeContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final AppCompatImageView ivActivityProgress;

  @NonNull
  public final AppCompatImageView ivFlare;

  @NonNull
  public final AppCompatImageView ivStreak;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView rvToolsLibraries;

  /** The tools and libraries list, as the library screen's handlers name it. */
  @NonNull
  public RecyclerView getRecyclerView() {
    return rvToolsLibraries;
  }

  @NonNull
  public final QuicksandTextView tvGreeting;

  @NonNull
  public final QuicksandTextView tvSubtitle;

  @NonNull
  public final ShimmerFrameLayout activityShimmerContainer;

  @NonNull
  public final AppCompatImageView quicksandTextView15;

  @NonNull
  public final QuicksandTextView quicksandTextView16;

  /**
   * The class only stores each shimmer container beside the view it shares a name with; nothing
   * here switches between them.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerActivityProgress;

  @NonNull
  public final ShimmerFrameLayout shimmerFlare;

  @NonNull
  public final ShimmerFrameLayout shimmerStreak;

  @NonNull
  public final QuicksandTextView tvActivityProgress;

  @NonNull
  public final ShimmerFrameLayout tvActivityProgressShimmer;

  @NonNull
  public final QuicksandTextView tvFlare;

  @NonNull
  public final ShimmerFrameLayout tvFlareShimmer;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDivider2;

  /**
   * Assigns each argument to the field of the same name and leaves titleText, iconThird and
   * textFooter null.
   */
  public HomeContentBinding(@NonNull ConstraintLayout rootView, @NonNull ChipGroup chipGroup,
      @NonNull AppCompatImageView ivActivityProgress, @NonNull AppCompatImageView ivFlare,
      @NonNull AppCompatImageView ivStreak, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView rvToolsLibraries, @NonNull QuicksandTextView tvGreeting,
      @NonNull QuicksandTextView tvSubtitle, @NonNull ShimmerFrameLayout activityShimmerContainer,
      @NonNull AppCompatImageView quicksandTextView15, @NonNull QuicksandTextView quicksandTextView16,
      @NonNull ShimmerFrameLayout shimmerActivityProgress,
      @NonNull ShimmerFrameLayout shimmerFlare, @NonNull ShimmerFrameLayout shimmerStreak,
      @NonNull QuicksandTextView tvActivityProgress,
      @NonNull ShimmerFrameLayout tvActivityProgressShimmer, @NonNull QuicksandTextView tvFlare,
      @NonNull ShimmerFrameLayout tvFlareShimmer, @NonNull View viewDivider,
      @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.ivActivityProgress = ivActivityProgress;
    this.ivFlare = ivFlare;
    this.ivStreak = ivStreak;
    this.scrollView = scrollView;
    this.rvToolsLibraries = rvToolsLibraries;
    this.tvGreeting = tvGreeting;
    this.tvSubtitle = tvSubtitle;
    this.activityShimmerContainer = activityShimmerContainer;
    this.quicksandTextView15 = quicksandTextView15;
    this.quicksandTextView16 = quicksandTextView16;
    this.shimmerActivityProgress = shimmerActivityProgress;
    this.shimmerFlare = shimmerFlare;
    this.shimmerStreak = shimmerStreak;
    this.tvActivityProgress = tvActivityProgress;
    this.tvActivityProgressShimmer = tvActivityProgressShimmer;
    this.tvFlare = tvFlare;
    this.tvFlareShimmer = tvFlareShimmer;
    this.viewDivider = viewDivider;
    this.viewDivider2 = viewDivider2;
  }

  /**
   * The collection screen's description, its see more/less arrow and label, as the library
   * collection handlers read them (MultiActionClickListener kind 2); set by the constructor that
   * takes them.
   */
  public QuicksandTextView titleText;

  public AppCompatImageView iconThird;

  public QuicksandTextView textFooter;

  /**
   * Calls the shorter constructor first, so all twenty-one base fields are set before the three
   * extra ones; Java requires this(...) as the first statement, so the order cannot be swapped.
   */
  public HomeContentBinding(@NonNull ConstraintLayout rootView, @NonNull ChipGroup chipGroup,
      @NonNull AppCompatImageView ivActivityProgress, @NonNull AppCompatImageView ivFlare,
      @NonNull AppCompatImageView ivStreak, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView rvToolsLibraries, @NonNull QuicksandTextView tvGreeting,
      @NonNull QuicksandTextView tvSubtitle, @NonNull ShimmerFrameLayout activityShimmerContainer,
      @NonNull AppCompatImageView quicksandTextView15, @NonNull QuicksandTextView quicksandTextView16,
      @NonNull ShimmerFrameLayout shimmerActivityProgress,
      @NonNull ShimmerFrameLayout shimmerFlare, @NonNull ShimmerFrameLayout shimmerStreak,
      @NonNull QuicksandTextView tvActivityProgress,
      @NonNull ShimmerFrameLayout tvActivityProgressShimmer, @NonNull QuicksandTextView tvFlare,
      @NonNull ShimmerFrameLayout tvFlareShimmer, @NonNull View viewDivider,
      @NonNull View viewDivider2, @NonNull QuicksandTextView titleText,
      @NonNull AppCompatImageView iconThird, @NonNull QuicksandTextView textFooter) {
    this(rootView, chipGroup, ivActivityProgress, ivFlare, ivStreak, scrollView, rvToolsLibraries,
        tvGreeting, tvSubtitle, activityShimmerContainer, quicksandTextView15, quicksandTextView16,
        shimmerActivityProgress, shimmerFlare, shimmerStreak, tvActivityProgress,
        tvActivityProgressShimmer, tvFlare, tvFlareShimmer, viewDivider, viewDivider2);
    // These three fields are not final, so any holder of the binding can replace them after
    // construction.
    this.titleText = titleText;
    this.iconThird = iconThird;
    this.textFooter = textFooter;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both constructors set rootView, so the root is the same whichever one built the binding.
    return rootView;
  }
}
