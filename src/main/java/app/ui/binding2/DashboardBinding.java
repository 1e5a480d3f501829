/*
 * Collects the dashboard screen's views into final fields: two buttons, a nested binding for an
 * included sub-layout, four images, four rows, four dividers, a title and eight labels. inflate
 * inflates fragment_dashboard without a parent, resolves each required id in a fixed order and
 * wraps the included view with IncludedLayoutBinding.bind. It either returns a fully populated
 * binding or throws NullPointerException naming the first id it could not find. The constructor
 * copies its 25 arguments without checks, and getRoot hands back the ConstraintLayout root so it
 * can be placed in a hierarchy.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DashboardBinding implements ViewBinding {
    /**
     * The inflated top-level view, cast to ConstraintLayout in inflate. getRoot returns this field
     * unchanged, and every other view here is one of its descendants.
     */
    public final ConstraintLayout root;

    /**
     * Both buttons come from the ids primaryButton and secondaryButton and are cast to
     * QuicksandButton, so the layout must use that widget or a subclass.
     */
    public final QuicksandButton primaryButton, secondaryButton;
    /**
     * A binding over the included sub-layout rather than a raw view, so that layout's own children
     * are reached through this object.
     */
    public final IncludedLayoutBinding includedItem;
    public final AppCompatImageView imageOne, imageTwo, imageThree, imageFour;
    public final QuicksandTextView titleText, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight;
    /**
     * Rows are typed ConstraintLayout to match the cast in inflate; changing them to another
     * container type in the layout makes inflate throw ClassCastException.
     */
    public final ConstraintLayout rowOne, rowTwo, rowThree, rowFour;
    /**
     * Dividers are plain View because inflate looks them up without a cast, so any view type with
     * these ids is accepted.
     */
    public final View dividerOne, dividerTwo, dividerThree, dividerFour;

    /**
     * Arguments are positional and many share a type, so swapping two of the same type, such as
     * rowTwo and rowThree or labelFour and labelFive, still compiles but wires the wrong view. The
     * parameter order (rows, then dividers, then title and labels) differs from the field
     * declaration order, so match inflate's call rather than the fields.
     */
    public DashboardBinding(
            ConstraintLayout root,

            QuicksandButton primaryButton,
            QuicksandButton secondaryButton,
            IncludedLayoutBinding includedItem,
            AppCompatImageView imageOne,
            AppCompatImageView imageTwo,
            AppCompatImageView imageThree,
            AppCompatImageView imageFour,
            ConstraintLayout rowOne,
            ConstraintLayout rowTwo,
            ConstraintLayout rowThree,
            ConstraintLayout rowFour,
            View dividerOne,
            View dividerTwo,
            View dividerThree,
            View dividerFour,
            QuicksandTextView titleText,
            QuicksandTextView labelOne,
            QuicksandTextView labelTwo,
            QuicksandTextView labelThree,
            QuicksandTextView labelFour,
            QuicksandTextView labelFive,
            QuicksandTextView labelSix,
            QuicksandTextView labelSeven,
            QuicksandTextView labelEight
    ) {
        // Stores references only; no argument is null-checked here, so a caller other than inflate
        // can build a binding with null fields.
        this.root = root;

        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        // includedItem is the already-bound nested binding, so its own children were resolved when
        // inflate called bind.
        this.includedItem = includedItem;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.titleText = titleText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
    }

    /**
     * Each call inflates a fresh view tree and returns a new binding. The null parent and attach
     * false mean the root is not added anywhere, and the caller must attach getRoot() itself.
     */
    public static DashboardBinding inflate(LayoutInflater inflater) {
        // The layout resource decides which ids exist; renaming or removing any of the 26 ids
        // looked up below makes every call throw.
        View root = inflater.inflate(R.layout.fragment_dashboard, null, false);
        // Tracks the id of the view being looked up, for the error message
        int missingId = R.id.primaryButton;
        // This cast and the ones below throw ClassCastException, not the NullPointerException at
        // the end, when a view exists but has another type. A null result passes the cast and
        // reaches the null check.
        QuicksandButton primaryButton = (QuicksandButton) ViewBindings.findChildViewById(root, R.id.primaryButton);
        // Every later lookup sits inside this if and those after it. A lookup is therefore reached
        // only when all earlier views were found, and missingId names the most recent lookup.
        if (primaryButton != null) {
            missingId = R.id.secondaryButton;
            QuicksandButton secondaryButton = (QuicksandButton) ViewBindings.findChildViewById(root, R.id.secondaryButton);
            if (secondaryButton != null) {
                missingId = R.id.containerLayout;
                CardView containerLayout = (CardView) ViewBindings.findChildViewById(root, R.id.containerLayout);
                if (containerLayout != null) {
                    missingId = R.id.includedItem;
                    // The included layout's root is looked up as a plain View and handed to
                    // IncludedLayoutBinding.bind only once it is known to exist.
                    View includedLayoutView = ViewBindings.findChildViewById(root, R.id.includedItem);
                    if (includedLayoutView != null) {
                        // bind runs before the remaining lookups; any exception it throws leaves
                        // inflate directly, without going through the missing-id message below.
                        IncludedLayoutBinding includedItem = IncludedLayoutBinding.bind(includedLayoutView);
                        missingId = R.id.imageOne;
                        // The four images are checked in order from imageOne to imageFour. If
                        // imageThree is missing, the message names imageThree even when imageFour
                        // is also missing, because the chain stops at the first failure.
                        AppCompatImageView imageOne = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.imageOne);
                        if (imageOne != null) {
                            missingId = R.id.imageTwo;
                            AppCompatImageView imageTwo = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.imageTwo);
                            if (imageTwo != null) {
                                missingId = R.id.imageThree;
                                AppCompatImageView imageThree = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.imageThree);
                                if (imageThree != null) {
                                    missingId = R.id.imageFour;
                                    AppCompatImageView imageFour = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.imageFour);
                                    if (imageFour != null) {
                                        // valueToggleContainer is required and cast to
                                        // LinearLayout, so the layout must declare it with that id
                                        // and a LinearLayout type.
                                        missingId = R.id.valueToggleContainer;
                                        LinearLayout valueToggleContainer = (LinearLayout) ViewBindings.findChildViewById(root, R.id.valueToggleContainer);
                                        if (valueToggleContainer != null) {
                                            missingId = R.id.rowOne;
                                            // Rows are checked after valueToggleContainer and
                                            // before the dividers. Changing the nesting order
                                            // changes which id is reported when several are
                                            // missing, not whether inflate fails.
                                            ConstraintLayout rowOne = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.rowOne);
                                            if (rowOne != null) {
                                                missingId = R.id.rowTwo;
                                                ConstraintLayout rowTwo = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.rowTwo);
                                                if (rowTwo != null) {
                                                    missingId = R.id.rowThree;
                                                    ConstraintLayout rowThree = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.rowThree);
                                                    if (rowThree != null) {
                                                        missingId = R.id.rowFour;
                                                        ConstraintLayout rowFour = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.rowFour);
                                                        if (rowFour != null) {
                                                            missingId = R.id.dividerOne;
                                                            // Dividers are fetched without a cast, so only their
                                                            // presence is checked, not their type.
                                                            View dividerOne = ViewBindings.findChildViewById(root, R.id.dividerOne);
                                                            if (dividerOne != null) {
                                                                missingId = R.id.dividerTwo;
                                                                View dividerTwo = ViewBindings.findChildViewById(root, R.id.dividerTwo);
                                                                if (dividerTwo != null) {
                                                                    missingId = R.id.dividerThree;
                                                                    View dividerThree = ViewBindings.findChildViewById(root, R.id.dividerThree);
                                                                    if (dividerThree != null) {
                                                                        missingId = R.id.dividerFour;
                                                                        View dividerFour = ViewBindings.findChildViewById(root, R.id.dividerFour);
                                                                        if (dividerFour != null) {
                                                                            missingId = R.id.titleText;
                                                                            // titleText and the eight labels are all
                                                                            // QuicksandTextView, checked in order from labelOne
                                                                            // to labelEight, so the first missing label is the
                                                                            // one reported.
                                                                            QuicksandTextView titleText = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.titleText);
                                                                            if (titleText != null) {
                                                                                missingId = R.id.labelOne;
                                                                                QuicksandTextView labelOne = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.labelOne);
                                                                                if (labelOne != null) {
                                                                                    missingId = R.id.labelTwo;
                                                                                    QuicksandTextView labelTwo = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.labelTwo);
                                                                                    if (labelTwo != null) {
                                                                                        missingId = R.id.labelThree;
                                                                                        QuicksandTextView labelThree = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.labelThree);
                                                                                        if (labelThree != null) {
                                                                                            missingId = R.id.labelFour;
                                                                                            QuicksandTextView labelFour = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.labelFour);
                                                                                            if (labelFour != null) {
                                                                                                missingId = R.id.labelFive;
                                                                                                QuicksandTextView labelFive = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.labelFive);
                                                                                                if (labelFive != null) {
                                                                                                    missingId = R.id.labelSix;
                                                                                                    QuicksandTextView labelSix = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.labelSix);
                                                                                                    if (labelSix != null) {
                                                                                                        missingId = R.id.labelSeven;
                                                                                                        QuicksandTextView labelSeven = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.labelSeven);
                                                                                                        if (labelSeven != null) {
                                                                                                            missingId = R.id.labelEight;
                                                                                                            QuicksandTextView labelEight = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.labelEight);
                                                                                                            if (labelEight != null) {
                                                                                                                // Reached only when all 26 lookups found a view; the
                                                                                                                // arguments follow the constructor's parameter
                                                                                                                // order, not the field order.
                                                                                                                return new DashboardBinding((ConstraintLayout) root,
                                                                                                                        primaryButton,
                                                                                                                        secondaryButton,
                                                                                                                        includedItem,
                                                                                                                        imageOne,
                                                                                                                        imageTwo,
                                                                                                                        imageThree,
                                                                                                                        imageFour,
                                                                                                                        rowOne,
                                                                                                                        rowTwo,
                                                                                                                        rowThree,
                                                                                                                        rowFour,
                                                                                                                        dividerOne,
                                                                                                                        dividerTwo,
                                                                                                                        dividerThree,
                                                                                                                        dividerFour,
                                                                                                                        titleText,
                                                                                                                        labelOne,
                                                                                                                        labelTwo,
                                                                                                                        labelThree,
                                                                                                                        labelFour,
                                                                                                                        labelFive,
                                                                                                                        labelSix,
                                                                                                                        labelSeven,
                                                                                                                        labelEight
                                                                                                                );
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
        }
        // Reached when any lookup returned null, with missingId still holding that lookup's id.
        // For example, if every view up to dividerFour is found but titleText is missing,
        // missingId was last set to R.id.titleText, and the message ends with its resource name in
        // the form package:id/titleText.
        String resourceName = root.getResources().getResourceName(missingId);
        // Thrown before any binding is built, so no partially filled binding leaves inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        // Returns the same root instance on every call; it is the view to add to a parent or set
        // as content.
        return root;
    }
}
