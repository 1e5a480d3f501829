/*
 * Inflates the course list layout and gathers its child views into one binding object, throwing as
 * soon as a required child is missing. inflateCourseList walks a fixed chain of nested lookups.
 * Some found views are kept and others are only checked for presence, and the kept ones are passed
 * to the second constructor, which tags the instance with variant 1. The other constructor takes
 * different widget types and tags variant 0. Both fill the same View-typed fields, and getRoot
 * returns the root either way.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoursesBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final ConstraintLayout contentLayout;

    /**
     * Many fields are typed as plain View because the two constructors store different widget
     * classes in them; callers must cast to the type that the constructor they rely on actually
     * stored.
     */
    public final View labelOne;
    public final View labelTwo;

    public final View labelThree;
    public final View buttonView;

    public final View seekBar;
    public final View labelFour;

    public final View labelFive;
    public final View labelSix;

    public final View labelSeven;
    public final QuicksandTextView progressText;

    public final View footerText;
    public final AppCompatImageView avatarImage;

    public final AppCompatImageView badgeImage;
    public final QuicksandTextView titleText;

    public final QuicksandTextView subtitleText;

    public final View statusText;
    public final View detailText;
    /**
     * Set to 0 by the first constructor and 1 by the second; getRoot returns the same root for
     * both values.
     */
    public final int variant;

    /**
     * The lookup order fixes which missing child gets reported: each step stores its resource id
     * in id before searching, and any null result falls through every enclosing if to the single
     * throw at the end.
     */
    public static CoursesBinding inflateCourseList(LayoutInflater inflater) {
        // Inflating with a null parent means the root element's own layout attributes have no
        // parent to build layout parameters from; the caller attaches the returned root itself.
        View view = inflater.inflate(R.layout.course_list_layout, null, false);
        int id = R.id.btnAddToCalendar;
        // The btnAddToCalendar child is cast to ChipGroup and kept as buttonView; if a view of
        // another class carries this id, the cast throws ClassCastException rather than the
        // missing-view error.
        ChipGroup buttonView = (ChipGroup) ViewBindings.findChildViewById(view, R.id.btnAddToCalendar);
        if (buttonView != null) {
            id = R.id.chip_group_dates_containers;
            // The chip_group_dates_containers child becomes contentLayout.
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.chip_group_dates_containers);
            if (contentLayout != null) {
                // The root is cast here, after only two lookups, so a root that is not a
                // ConstraintLayout fails before the remaining children are searched.
                ConstraintLayout rootLayout = (ConstraintLayout) view;
                id = R.id.cl_prefs_container;
                // cl_prefs_container is required but not stored; only its presence matters.
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_prefs_container) != null) {
                    id = R.id.cl_quote_header;
                    // The seven label fields receive containers of different kinds, in order:
                    // ConstraintLayout, ComposeView, HorizontalScrollView, LinearLayout,
                    // NestedScrollView, RecyclerView and ShimmerFrameLayout.
                    ConstraintLayout labelOne = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_quote_header);
                    if (labelOne != null) {
                        id = R.id.container_streak_reset;
                        ComposeView labelTwo = (ComposeView) ViewBindings.findChildViewById(view, R.id.container_streak_reset);
                        if (labelTwo != null) {
                            id = R.id.courses_v2_tabs_scroll_container;
                            HorizontalScrollView labelThree = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.courses_v2_tabs_scroll_container);
                            if (labelThree != null) {
                                id = R.id.ivPayWall;
                                // The ivPayWall image is kept as avatarImage.
                                AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivPayWall);
                                if (avatarImage != null) {
                                    id = R.id.llDailyAssessmentReport;
                                    LinearLayout labelFour = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llDailyAssessmentReport);
                                    if (labelFour != null) {
                                        id = R.id.nestedScrollView;
                                        NestedScrollView labelFive = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.nestedScrollView);
                                        if (labelFive != null) {
                                            id = R.id.rc_walking_plan;
                                            RecyclerView labelSix = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rc_walking_plan);
                                            if (labelSix != null) {
                                                id = R.id.shimmer_one;
                                                ShimmerFrameLayout labelSeven = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, R.id.shimmer_one);
                                                if (labelSeven != null) {
                                                    id = R.id.text_four;
                                                    // From text_four through the
                                                    // strech_ten_minutes_header card, each view is
                                                    // checked for presence only; none of them reaches
                                                    // the constructor.
                                                    if ((QuicksandTextView) ViewBindings.findChildViewById(view, R.id.text_four) != null) {
                                                        id = R.id.shimmer_five;
                                                        if ((ShimmerFrameLayout) ViewBindings.findChildViewById(view, R.id.shimmer_five) != null) {
                                                            id = R.id.shimmer_four;
                                                            if ((ShimmerFrameLayout) ViewBindings.findChildViewById(view, R.id.shimmer_four) != null) {
                                                                id = R.id.shimmer_three;
                                                                if ((ShimmerFrameLayout) ViewBindings.findChildViewById(view, R.id.shimmer_three) != null) {
                                                                    id = R.id.shimmer_two;
                                                                    if ((ShimmerFrameLayout) ViewBindings.findChildViewById(view, R.id.shimmer_two) != null) {
                                                                        // This lookup uses a raw integer id instead of an
                                                                        // R.id field; if the view is missing, the message
                                                                        // still resolves that same integer through
                                                                        // getResourceName.
                                                                        id = 2131366145;
                                                                        if ((ShimmerFrameLayout) ViewBindings.findChildViewById(view, 2131366145) != null) {
                                                                            id = R.id.strech_ten_minutes_header;
                                                                            if ((CardView) ViewBindings.findChildViewById(view, R.id.strech_ten_minutes_header) != null) {
                                                                                id = R.id.text_five;
                                                                                // text_five and text_six are kept as titleText and
                                                                                // subtitleText.
                                                                                QuicksandTextView titleText = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.text_five);
                                                                                if (titleText != null) {
                                                                                    id = R.id.text_six;
                                                                                    QuicksandTextView subtitleText = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.text_six);
                                                                                    if (subtitleText != null) {
                                                                                        id = R.id.text_three;
                                                                                        // The text_three view is cast to AppCompatImageView,
                                                                                        // not a text view, and stored as badgeImage.
                                                                                        AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.text_three);
                                                                                        if (badgeImage != null) {
                                                                                            id = R.id.text_two;
                                                                                            // text_two becomes progressText.
                                                                                            QuicksandTextView progressText = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.text_two);
                                                                                            if (progressText != null) {
                                                                                                id = R.id.view_five;
                                                                                                // view_five, view_four and view_three are kept as
                                                                                                // untyped Views in statusText, detailText and
                                                                                                // footerText respectively.
                                                                                                View statusText = ViewBindings.findChildViewById(view, R.id.view_five);
                                                                                                if (statusText != null) {
                                                                                                    id = R.id.view_four;
                                                                                                    View detailText = ViewBindings.findChildViewById(view, R.id.view_four);
                                                                                                    if (detailText != null) {
                                                                                                        id = R.id.view_three;
                                                                                                        View footerText = ViewBindings.findChildViewById(view, R.id.view_three);
                                                                                                        if (footerText != null) {
                                                                                                            // rootLayout is passed twice: once as root and once
                                                                                                            // in the fourth parameter, so the seekBar field ends
                                                                                                            // up referring to the root layout itself. Arguments
                                                                                                            // are positional here, so reordering the
                                                                                                            // constructor's parameters would silently swap
                                                                                                            // fields.
                                                                                                            return new CoursesBinding(rootLayout, buttonView, contentLayout, rootLayout, labelOne, labelTwo, labelThree, avatarImage, labelFour, labelFive, labelSix, labelSeven, titleText, subtitleText, badgeImage, progressText, statusText, detailText, footerText);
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
            }
        }
        // Example: if text_six is absent, the lookups up to text_five succeed, id holds
        // R.id.text_six, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /**
     * Each parameter is stored in the field of the same name, and variant becomes 0.
     */
    public CoursesBinding(ConstraintLayout root, ConstraintLayout contentLayout, AppCompatImageView avatarImage, AppCompatImageView badgeImage, QuicksandButton buttonView, AppCompatSeekBar seekBar, QuicksandTextView titleText, QuicksandTextView subtitleText, QuicksandTextView progressText, QuicksandTextView labelOne, QuicksandTextView labelTwo, QuicksandTextView labelThree, QuicksandTextView labelFour, QuicksandTextView labelFive, QuicksandTextView labelSix, QuicksandTextView labelSeven, QuicksandTextView statusText, QuicksandTextView detailText, QuicksandTextView footerText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.buttonView = buttonView;
        this.seekBar = seekBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressText = progressText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.statusText = statusText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.variant = 0;
    }

    /**
     * Each parameter is stored in the field of the same name, widened to the field's type, and
     * variant becomes 1.
     */
    public CoursesBinding(ConstraintLayout root, ChipGroup buttonView, ConstraintLayout contentLayout, ConstraintLayout seekBar, ConstraintLayout labelOne, ComposeView labelTwo, HorizontalScrollView labelThree, AppCompatImageView avatarImage, LinearLayout labelFour, NestedScrollView labelFive, RecyclerView labelSix, ShimmerFrameLayout labelSeven, QuicksandTextView titleText, QuicksandTextView subtitleText, AppCompatImageView badgeImage, QuicksandTextView progressText, View statusText, View detailText, View footerText) {
        this.root = root;
        this.buttonView = buttonView;
        this.contentLayout = contentLayout;
        this.seekBar = seekBar;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.avatarImage = avatarImage;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.badgeImage = badgeImage;
        this.progressText = progressText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.variant = 1;
    }

    @Override
    public View getRoot() {
        // Both branches return root, so the variant value does not change what getRoot returns.
        switch (variant) {
            case 1:
                return root;
            default:
                return root;
        }
    }
}
