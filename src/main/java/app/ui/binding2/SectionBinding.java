/*
 * Binds one of three section layouts into a shared set of fields, with layoutVariant recording
 * which constructor ran (0, 1 or 2). The no-parent inflate runs twenty-three required lookups in
 * order. It keeps eight of them, checks fifteen only for presence, and builds variant 1 from the
 * kept views; the first null lookup throws a NullPointerException naming its id. The
 * three-argument inflate reuses it and then attaches the root on request. The constructors put
 * different widget kinds into panelA to panelE, so those fields are typed View, and callers must
 * know the variant before casting them.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SectionBinding implements ViewBinding {
    // Tells which of the layouts below this binding was built for
    public final int layoutVariant;
    public final ConstraintLayout root;

    /**
     * Variant 0: the second ConstraintLayout goes to panelA and two text views to panelB and
     * panelC. The two animation views go to panelD and panelE.
     */
    public SectionBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout id,
            @NonNull AppCompatImageView ivStatusIcon, @NonNull QuicksandTextView tvTitle,
            @NonNull QuicksandTextView tvSubtitle, @NonNull QuicksandTextView tvCaption,
            @NonNull QuicksandTextView tvLabel, @NonNull LottieAnimationView viewDivider,
            @NonNull LottieAnimationView animationView) {
        this.layoutVariant = 0;
        this.root = rootView;
        this.panelA = id;
        this.icon = ivStatusIcon;
        this.title = tvTitle;
        this.subtitle = tvSubtitle;
        this.panelB = tvCaption;
        this.panelC = tvLabel;
        this.panelD = viewDivider;
        this.panelE = animationView;
    }
  
    @NonNull
    public static SectionBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflated without a parent; the other inflate overload attaches it if asked.
      View rootView = inflater.inflate(2131558857, null, false);
      // i always holds the id being looked up, so the throw at the end can name the one that was
      // null.
      int i = 2131363028;
      AppCompatImageView ivStatusIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
      if (ivStatusIcon != null) {
        i = 2131363029;
        // Checked only for presence. This check and the other bare if conditions make fifteen
        // views that must exist but are not kept.
        if ((QuicksandTextView) ViewBindings.findChildViewById(rootView, i) != null) {
          i = 2131363882;
          if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, i) != null) {
            i = 2131363883;
            if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, i) != null) {
              i = 2131363884;
              if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, i) != null) {
                i = 2131363885;
                if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, i) != null) {
                  i = 2131363886;
                  if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, i) != null) {
                    i = 2131364990;
                    // The five panels are kept as plain Views with no cast, so any widget type is
                    // accepted at these ids.
                    View panelA = ViewBindings.findChildViewById(rootView, i);
                    if (panelA != null) {
                      i = 2131364991;
                      View panelB = ViewBindings.findChildViewById(rootView, i);
                      if (panelB != null) {
                        i = 2131364992;
                        View panelC = ViewBindings.findChildViewById(rootView, i);
                        if (panelC != null) {
                          i = 2131364993;
                          View panelD = ViewBindings.findChildViewById(rootView, i);
                          if (panelD != null) {
                            i = 2131364994;
                            View panelE = ViewBindings.findChildViewById(rootView, i);
                            if (panelE != null) {
                              i = 2131365958;
                              QuicksandTextView tvTitle = (QuicksandTextView) ViewBindings.findChildViewById(rootView, i);
                              if (tvTitle != null) {
                                i = 2131365959;
                                if ((QuicksandTextView) ViewBindings.findChildViewById(rootView, i) != null) {
                                  i = 2131365960;
                                  if ((QuicksandTextView) ViewBindings.findChildViewById(rootView, i) != null) {
                                    i = 2131365961;
                                    if ((QuicksandTextView) ViewBindings.findChildViewById(rootView, i) != null) {
                                      i = 2131365962;
                                      if ((QuicksandTextView) ViewBindings.findChildViewById(rootView, i) != null) {
                                        i = 2131365963;
                                        if ((QuicksandTextView) ViewBindings.findChildViewById(rootView, i) != null) {
                                          i = 2131365964;
                                          if ((QuicksandTextView) ViewBindings.findChildViewById(rootView, i) != null) {
                                            i = 2131365965;
                                            if ((QuicksandTextView) ViewBindings.findChildViewById(rootView, i) != null) {
                                              i = 2131365966;
                                              QuicksandTextView tvSubtitle = (QuicksandTextView) ViewBindings.findChildViewById(rootView, i);
                                              if (tvSubtitle != null) {
                                                i = 2131365967;
                                                if ((QuicksandTextView) ViewBindings.findChildViewById(rootView, i) != null) {
                                                  i = 2131365968;
                                                  if ((QuicksandTextView) ViewBindings.findChildViewById(rootView, i) != null) {
                                                    // The argument types (image view second, then Views,
                                                    // then two text views) select the variant 1
                                                    // constructor.
                                                    return new SectionBinding((ConstraintLayout) rootView, ivStatusIcon,
                                                        panelA, panelB, panelC, panelD, panelE, tvTitle, tvSubtitle);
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
                }
              }
            }
          }
        }
      }
      // For example, if every lookup passes up to the panels but the third panel is missing, i was
      // just set to that panel's id, so the message names it.
      String missingId = rootView.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  
    /** Inflates as above, then adds the root to parent when attachToParent is set. */
    @NonNull
    public static SectionBinding inflate(@NonNull LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
      // The binding is built and checked first, so a missing view throws before anything is
      // attached.
      SectionBinding binding = inflate(inflater);
      if (attachToParent) {
        // parent must be non-null when attachToParent is true. The root was inflated without a
        // parent, so addView gives it the parent's default layout params rather than those in the
        // layout file.
        parent.addView(binding.root);
      }
      return binding;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Every branch returns the same root, whatever the variant.
        switch (layoutVariant) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (ConstraintLayout) root;
            default:
                return root;
        }
    }

  /**
   * panelA is a ConstraintLayout in variants 0 and 2, but the view passed as ivQuestion in variant
   * 1.
   */
  @NonNull
  public final View panelA;
  @NonNull
  public final AppCompatImageView icon;
  @NonNull
  public final QuicksandTextView title;
  @NonNull
  public final View panelC;
  @NonNull
  public final View panelD;
  @NonNull
  public final View panelE;
  @NonNull
  public final QuicksandTextView subtitle;
  @NonNull
  public final View panelB;

  /**
   * Variant 2: the send button goes to panelC, the ProgressBar to panelD, the marker image to
   * panelE and the flag image to icon. The phone text goes to title and the focus message to
   * subtitle.
   */
  public SectionBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout id,
      @NonNull QuicksandTextView tvPhoneText, @NonNull QuicksandButton btnPhoneSend,
      @NonNull AppCompatImageView ivFlag, @NonNull ProgressBar progressBar,
      @NonNull AppCompatImageView marker, @NonNull QuicksandTextView focusMsg,
      @NonNull QuicksandTextView tvScrollToContinue) {
    layoutVariant = 2;
    this.root = rootView;
    this.panelA = id;
    this.title = tvPhoneText;
    this.panelC = btnPhoneSend;
    this.icon = ivFlag;
    this.panelD = progressBar;
    this.panelE = marker;
    this.subtitle = focusMsg;
    this.panelB = tvScrollToContinue;
  }  public SectionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView id,
      @NonNull View ivQuestion, @NonNull View btnPrevious,
      @NonNull View btnNext, @NonNull View imageOne,
      @NonNull View viewDivider, @NonNull QuicksandTextView tvHeading,
      @NonNull QuicksandTextView tvTimepicker) {
    // Variant 1, built by inflate: the first image view goes to icon and the five plain Views to
    // panelA through panelE in order. The heading and time-picker text views go to title and
    // subtitle.
    layoutVariant = 1;
    this.root = rootView;
    this.icon = id;
    this.panelA = ivQuestion;
    this.panelB = btnPrevious;
    this.panelC = btnNext;
    this.panelD = imageOne;
    this.panelE = viewDivider;
    this.title = tvHeading;
    this.subtitle = tvTimepicker;
  }

}
