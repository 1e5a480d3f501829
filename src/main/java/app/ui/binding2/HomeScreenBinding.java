/*
 * Gives typed access to the children of a home-screen layout. inflate inflates the layout and runs
 * seventeen required child lookups in order. It keeps twelve of them, checks the other five only
 * for presence, and builds a variant 0 binding; the first miss throws a NullPointerException
 * naming that id. A second constructor builds variant 1 from a different set of widgets. The same
 * fields (buttonOne, buttonTwo, imageTwo, listView and others) therefore hold different kinds of
 * views depending on layoutVariant. getRoot and getFavouriteIcon only read those shared fields.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class HomeScreenBinding implements ViewBinding {
    // Tells which of the layouts below this binding was built for
    public final int layoutVariant;
    @NonNull
    public final ConstraintLayout root;

/**
 * Variant 0 constructor, used by inflate. buttonOne gets a ConstraintLayout, buttonTwo an image
 * view and listView the RecyclerView, so code that treats these as buttons or lists must check
 * layoutVariant first. The five text views fill textOne to textFive in parameter order, and the
 * two Views fill dividerOne and dividerTwo.
 */
public HomeScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout experiment,
      @NonNull AppCompatImageView ivDisability, @NonNull AppCompatImageView ivDisabilityBottom,
      @NonNull AppCompatImageView ivDisabilityTop, @NonNull RecyclerView rvSleepIssues,
      @NonNull QuicksandTextView relationalDisability,
      @NonNull QuicksandTextView tvExperiment, @NonNull QuicksandTextView tvLabel1,
      @NonNull QuicksandTextView tvLabel2, @NonNull QuicksandTextView year,
      @NonNull View view, @NonNull View view2) {
    this.layoutVariant = 0;
    this.root = rootView;
    this.buttonOne = experiment;
    this.buttonTwo = ivDisability;
    this.imageOne = ivDisabilityBottom;
    this.imageTwo = ivDisabilityTop;
    this.listView = rvSleepIssues;
    this.textOne = relationalDisability;
    this.textTwo = tvExperiment;
    this.textThree = tvLabel1;
    this.textFour = tvLabel2;
    this.textFive = year;
    this.dividerOne = view;
    this.dividerTwo = view2;
  }

    @NonNull
    @Override
    public View getRoot() {
        // Both branches return root; the cast is to its declared type and changes nothing.
        switch (layoutVariant) {
            case 0:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

  /**
   * listView holds a RecyclerView in variant 0 but a plain View in variant 1, hence the View type.
   */
  @NonNull
  public final View listView;
  @NonNull
  public final View dividerOne;
  @NonNull
  public final ImageView imageOne;
  /**
   * buttonTwo holds an image view in variant 0 and the skip button in variant 1.
   */
  @NonNull
  public final View buttonTwo;
  @NonNull
  public final ImageView imageTwo;

  /** The entry's favourite icon: imageTwo. */
  public ImageView getFavouriteIcon() {
    // Returns the view passed as ivDisabilityTop in variant 0, and the one passed as ivImage1 in
    // variant 1.
    return imageTwo;
  }

  @NonNull
  public final View buttonOne;
  @NonNull
  public final QuicksandTextView textOne;
  @NonNull
  public final QuicksandTextView textFive;
  @NonNull
  public final QuicksandTextView textTwo;
  @NonNull
  public final QuicksandTextView textThree;
  @NonNull
  public final QuicksandTextView textFour;
  @NonNull
  public final View dividerTwo;

  /**
   * Variant 1 constructor, not used by inflate. The two buttons go into buttonOne and buttonTwo
   * and the page-count label into textFive. The last two Views go into dividerTwo and listView, so
   * no RecyclerView is involved in this variant.
   */
  public HomeScreenBinding(@NonNull ConstraintLayout rootView, @NonNull QuicksandButton btnPrimary,
      @NonNull QuicksandButton btnSkip, @NonNull ImageView ivImage,
      @NonNull ImageView ivImage1, @NonNull QuicksandTextView tvTitle,
      @NonNull QuicksandTextView tvSub, @NonNull QuicksandTextView tvTitle1,
      @NonNull QuicksandTextView tvSub1, @NonNull QuicksandTextView toolbarLblPageCount,
      @NonNull View viewSep, @NonNull View headshotUrl,
      @NonNull View tvName) {
    this.layoutVariant = 1;
    this.root = rootView;
    this.dividerOne = viewSep;
    this.imageOne = ivImage;
    this.buttonTwo = btnSkip;
    this.imageTwo = ivImage1;
    this.buttonOne = btnPrimary;
    this.textOne = tvTitle;
    this.textFive = toolbarLblPageCount;
    this.textTwo = tvSub;
    this.textThree = tvTitle1;
    this.textFour = tvSub1;
    this.dividerTwo = headshotUrl;
    this.listView = tvName;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent; attaching the root is left to the caller.
    View rootView = inflater.inflate(2131558968, null, false);
    // i tracks the id of the current lookup so the final throw can name the one that failed.
    int i = 2131362681;
    // Checked only for presence and not stored. The same applies to the other bare if conditions
    // below, five in all.
    if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, i) != null) {
      i = 2131362686;
      ConstraintLayout experiment = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
      if (experiment != null) {
        i = 2131363783;
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, i) != null) {
          i = 2131363784;
          if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, i) != null) {
            i = 2131364644;
            // The view found here ends up in buttonTwo, not in one of the image fields.
            AppCompatImageView ivDisability = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
            if ( ivDisability != null) {
              i = 2131364649;
              if ((QuicksandTextView) ViewBindings.findChildViewById(rootView, i) != null) {
                i = 2131364651;
                AppCompatImageView ivDisabilityBottom = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
                if ( ivDisabilityBottom != null) {
                  i = 2131364652;
                  AppCompatImageView ivDisabilityTop = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
                  if ( ivDisabilityTop != null) {
                    i = 2131364883;
                    // The RecyclerView is stored in listView; no adapter or layout manager is set
                    // here.
                    RecyclerView rvSleepIssues = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                    if (rvSleepIssues != null) {
                      i = 2131365137;
                      // The ScrollView must exist but is dropped.
                      if ((ScrollView) ViewBindings.findChildViewById(rootView, i) != null) {
                        i = 2131365628;
                        QuicksandTextView relationalDisability = (QuicksandTextView) ViewBindings.findChildViewById(rootView, i);
                        if ( relationalDisability != null) {
                          i = 2131365634;
                          QuicksandTextView tvExperiment = (QuicksandTextView) ViewBindings.findChildViewById(rootView, i);
                          if ( tvExperiment != null) {
                            i = 2131365635;
                            QuicksandTextView tvLabel1 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, i);
                            if ( tvLabel1 != null) {
                              i = 2131365744;
                              QuicksandTextView tvLabel2 = (QuicksandTextView) ViewBindings.findChildViewById(rootView, i);
                              if (tvLabel2 != null) {
                                i = 2131365745;
                                QuicksandTextView year = (QuicksandTextView) ViewBindings.findChildViewById(rootView, i);
                                if ( year != null) {
                                  i = 2131366437;
                                  // The two plain Views at the end become dividerOne and
                                  // dividerTwo.
                                  View dividerView = ViewBindings.findChildViewById(rootView, i);
                                  if (dividerView != null) {
                                    i = 2131366447;
                                    View dividerView2 = ViewBindings.findChildViewById(rootView, i);
                                    if (dividerView2 != null) {
                                      // Reached only after all seventeen lookups succeed. A
                                      // ConstraintLayout as the second argument selects the
                                      // variant 0 constructor.
                                      return new HomeScreenBinding((ConstraintLayout) rootView,
                                          experiment, ivDisability, ivDisabilityBottom, ivDisabilityTop, rvSleepIssues,
                                          relationalDisability, tvExperiment, tvLabel1, tvLabel2, year, dividerView,
                                          dividerView2);
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // For example, if everything up to the RecyclerView is found but the ScrollView is missing, i
    // was last set just before that check, so the message names the ScrollView's id.
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
