/*
 * Binds one of two screen layouts into one set of shared fields: a scroll-view screen (variant 1)
 * and a constraint-layout screen (variant 0). Both inflate overloads end in bind, which casts the
 * root to ScrollView, resolves nineteen children through findView and builds variant 1. findView
 * throws naming any missing id. The variant 0 constructor fills the same fields with different
 * widget kinds, such as a ChipGroup in groupA and a text view in progress, so most fields are
 * typed View or Object. getRoot chooses between scrollRoot and contentLayout according to
 * layoutVariant.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import com.dorrino.b2b.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.dorrino.b2b.libPackage.circularProgressBar.CircularProgressBar;
import com.dorrino.b2b.widgets.QuicksandEditText;
import com.dorrino.b2b.widgets.QuicksandTextView;

import app.data.UiHelper;
import androidx.viewbinding.ViewBinding;

public final class ScrollContentBinding implements ViewBinding {
    // Tells which of the layouts below this binding was built for
    public final int layoutVariant;
    /**
     * Typed ViewGroup because variant 1 stores the ScrollView root here, while variant 0 stores a
     * ConstraintLayout child here.
     */
    public final ViewGroup scrollRoot;

    /**
     * Variant 1 constructor, used by bind: the root goes to scrollRoot and the ConstraintLayout
     * btnAdd fills contentLayout. The HorizontalScrollView goes to extraA, the ShapeableImageView
     * saveCity to listView, and the two Groups to groupA and groupB.
     */
    public ScrollContentBinding(@NonNull ScrollView rootView, @NonNull ChipGroup filterGroup,
            @NonNull ConstraintLayout btnAdd, @NonNull View btnBack,
            @NonNull QuicksandEditText searchPlaces, @NonNull Group detailView,
            @NonNull Group placeholderSearchResult, @NonNull HorizontalScrollView city,
            @NonNull ShapeableImageView cityImage, @NonNull AppCompatImageView ivDelete,
            @NonNull AppCompatImageView ivStleHeader, @NonNull AppCompatImageView ivTreeBone,
            @NonNull AppCompatImageView solution, @NonNull CircularProgressBar moodProgressBar,
            @NonNull QuicksandTextView tvSearchAgain, @NonNull QuicksandTextView tvMoodScore,
            @NonNull QuicksandTextView tvTitle, @NonNull ShapeableImageView saveCity,
            @NonNull View btnEdit, @NonNull View btnTimePicker) {
        this.layoutVariant = 1;
        this.scrollRoot = rootView;
        this.chipGroup = filterGroup;
        this.contentLayout = btnAdd;
        this.header = btnBack;
        this.searchInput = searchPlaces;
        this.groupA = detailView;
        this.groupB = placeholderSearchResult;
        this.extraA = city;
        this.imageFrame = cityImage;
        this.iconOne = ivDelete;
        this.iconTwo = ivStleHeader;
        this.iconThree = ivTreeBone;
        this.iconFour = solution;
        this.progress = moodProgressBar;
        this.labelOne = tvSearchAgain;
        this.labelTwo = tvMoodScore;
        this.labelThree = tvTitle;
        this.listView = saveCity;
        this.footerA = btnEdit;
        this.footerB = btnTimePicker;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Variant 0 returns contentLayout, which holds the root in that variant. Every other value
        // casts scrollRoot to ScrollView; that cast holds for variant 1, which stores the
        // ScrollView root there.
        switch (layoutVariant) {
            case 0:
                return (ConstraintLayout) contentLayout;
            default:
                return (ScrollView) scrollRoot;
        }
    }

  @NonNull
  public final ChipGroup chipGroup;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final View header;
  @NonNull
  public final View searchInput;
  @NonNull
  public final View groupA;
  @NonNull
  public final View groupB;
  @NonNull
  public final View imageFrame;
  @NonNull
  public final AppCompatImageView iconOne;
  @NonNull
  public final AppCompatImageView iconTwo;
  @NonNull
  public final AppCompatImageView iconThree;
  @NonNull
  public final AppCompatImageView iconFour;
  /**
   * progress holds the CircularProgressBar in variant 1 but the title text view in variant 0.
   */
  @NonNull
  public final View progress;
  @NonNull
  public final QuicksandTextView labelOne;
  @NonNull
  public final QuicksandTextView labelTwo;
  @NonNull
  public final QuicksandTextView labelThree;
  /**
   * listView holds a ShapeableImageView in variant 1 and the RecyclerView in variant 0.
   */
  @NonNull
  public final View listView;
  @NonNull
  public final View footerA;
  @NonNull
  public final View footerB;
  // Holds a different kind of object depending on the layout variant
  @NonNull
  public final Object extraA;

  /**
   * Variant 0 constructor: the root goes into contentLayout and clNoImage into scrollRoot, so
   * getRoot returns contentLayout for this variant. extraA holds the UiHelper, groupA the second
   * ChipGroup, groupB an image view and imageFrame the LinearLayout.
   */
  public ScrollContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup allJournals, @NonNull ChipGroup clFilledState,
      @NonNull ConstraintLayout clNoImage, @NonNull ConstraintLayout clSomeImage,
      @NonNull AppCompatImageView ivFilledDelete, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatImageView ivPlaceholder, @NonNull UiHelper layoutEmptyJournal,
      @NonNull LinearLayout llCommentButton, @NonNull AppCompatImageView ivFilledImage,
      @NonNull AppCompatImageView ivFilledImageBorder, @NonNull QuicksandTextView msgNoImage,
      @NonNull View noEntries, @NonNull QuicksandTextView tvFilledMonth,
      @NonNull QuicksandTextView tvTime, @NonNull RecyclerView rvJournalEntries,
      @NonNull QuicksandTextView title, @NonNull View topBar, @NonNull View view) {
    this.layoutVariant = 0;
    this.contentLayout = rootView;
    this.chipGroup = allJournals;
    this.groupA = clFilledState;
    this.scrollRoot = clNoImage;
    this.searchInput = clSomeImage;
    this.iconOne = ivFilledDelete;
    this.iconTwo = ivImage;
    this.iconThree = ivPlaceholder;
    this.extraA = layoutEmptyJournal;
    this.imageFrame = llCommentButton;
    this.iconFour = ivFilledImage;
    this.groupB = ivFilledImageBorder;
    this.labelOne = msgNoImage;
    this.header = noEntries;
    this.labelTwo = tvFilledMonth;
    this.labelThree = tvTime;
    this.listView = rvJournalEntries;
    this.progress = title;
    this.footerA = topBar;
    this.footerB = view;
  }


    public static ScrollContentBinding inflate(LayoutInflater inflater) {
        // There is no parent, so the attach flag has no effect here.
        return inflate(inflater, null, false);
    }

    public static ScrollContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent serves only for layout params; attaching is done explicitly on the next line.
        View root = inflater.inflate(R.layout.scroll_content_screen, parent, false);
        // A null parent skips the add even when attachToParent is true.
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    /** Binds scroll_content_screen; a missing view throws naming its id. */
    public static ScrollContentBinding bind(View root) {
        // The root must be a ScrollView, and that type selects the variant 1 constructor. Lookups
        // run left to right, so the first missing id in this list is the one reported.
        ScrollContentBinding binding = new ScrollContentBinding((ScrollView) root,
                (ChipGroup) findView(root, R.id.scs_filter_group),
                (ConstraintLayout) findView(root, R.id.scs_btn_add),
                (View) findView(root, R.id.scs_btn_back),
                (QuicksandEditText) findView(root, R.id.scs_search_places),
                (Group) findView(root, R.id.scs_detail_view),
                (Group) findView(root, R.id.scs_placeholder_search_result),
                (HorizontalScrollView) findView(root, R.id.scs_city),
                (ShapeableImageView) findView(root, R.id.scs_city_image),
                (AppCompatImageView) findView(root, R.id.scs_iv_delete),
                (AppCompatImageView) findView(root, R.id.scs_iv_stle_header),
                (AppCompatImageView) findView(root, R.id.scs_iv_tree_bone),
                (AppCompatImageView) findView(root, R.id.scs_solution),
                (CircularProgressBar) findView(root, R.id.scs_mood_progress_bar),
                (QuicksandTextView) findView(root, R.id.scs_tv_search_again),
                (QuicksandTextView) findView(root, R.id.scs_tv_mood_score),
                (QuicksandTextView) findView(root, R.id.scs_tv_title),
                (ShapeableImageView) findView(root, R.id.scs_save_city),
                (View) findView(root, R.id.scs_btn_edit),
                (View) findView(root, R.id.scs_btn_time_picker));
        return binding;
    }

    private static View findView(View root, int id) {
        // This is the one place where a null lookup becomes an exception, which keeps the @NonNull
        // fields non-null.
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
