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
import viewutil.ViewLookup;

/**
 * Binding for fragment_dashboard; every field is non-null after inflate, which throws instead of
 * returning a partial binding.
 */
public final class DashboardBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final QuicksandButton primaryButton, secondaryButton;
    /**
     * Holds a nested binding for the included layout rather than the included view itself.
     */
    public final IncludedLayoutBinding includedItem;
    public final AppCompatImageView imageOne, imageTwo, imageThree, imageFour;
    public final QuicksandTextView titleText, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight;
    public final ConstraintLayout rowOne, rowTwo, rowThree, rowFour;
    public final View dividerOne, dividerTwo, dividerThree, dividerFour;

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
        this.root = root;

        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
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
     * Inflates with no parent; the caller attaches the root. Any missing view throws, naming the
     * first absent id.
     */
    public static DashboardBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_dashboard, null, false);
        // Tracks the id of the view being looked up, for the error message
        int missingId = R.id.primaryButton;
        // Checks run in a fixed order, and missingId is updated before each lookup, so the error
        // names the first view found missing.
        QuicksandButton primaryButton = (QuicksandButton) ViewLookup.findView(R.id.primaryButton, root);
        if (primaryButton != null) {
            missingId = R.id.secondaryButton;
            QuicksandButton secondaryButton = (QuicksandButton) ViewLookup.findView(R.id.secondaryButton, root);
            if (secondaryButton != null) {
                // The container card and valueToggleContainer below are required to be present but
                // are not kept in the binding.
                missingId = R.id.containerLayout;
                CardView containerLayout = (CardView) ViewLookup.findView(R.id.containerLayout, root);
                if (containerLayout != null) {
                    missingId = R.id.includedItem;
                    // The included layout is looked up as a plain View and then wrapped by
                    // IncludedLayoutBinding.bind.
                    View includedLayoutView = ViewLookup.findView(R.id.includedItem, root);
                    if (includedLayoutView != null) {
                        // bind runs right after the null check, so any failure inside the nested
                        // layout happens before the remaining lookups.
                        IncludedLayoutBinding includedItem = IncludedLayoutBinding.bind(includedLayoutView);
                        missingId = R.id.imageOne;
                        AppCompatImageView imageOne = (AppCompatImageView) ViewLookup.findView(R.id.imageOne, root);
                        if (imageOne != null) {
                            missingId = R.id.imageTwo;
                            AppCompatImageView imageTwo = (AppCompatImageView) ViewLookup.findView(R.id.imageTwo, root);
                            if (imageTwo != null) {
                                missingId = R.id.imageThree;
                                AppCompatImageView imageThree = (AppCompatImageView) ViewLookup.findView(R.id.imageThree, root);
                                if (imageThree != null) {
                                    missingId = R.id.imageFour;
                                    AppCompatImageView imageFour = (AppCompatImageView) ViewLookup.findView(R.id.imageFour, root);
                                    if (imageFour != null) {
                                        missingId = R.id.valueToggleContainer;
                                        LinearLayout valueToggleContainer = (LinearLayout) ViewLookup.findView(R.id.valueToggleContainer, root);
                                        if (valueToggleContainer != null) {
                                            missingId = R.id.rowOne;
                                            ConstraintLayout rowOne = (ConstraintLayout) ViewLookup.findView(R.id.rowOne, root);
                                            if (rowOne != null) {
                                                missingId = R.id.rowTwo;
                                                ConstraintLayout rowTwo = (ConstraintLayout) ViewLookup.findView(R.id.rowTwo, root);
                                                if (rowTwo != null) {
                                                    missingId = R.id.rowThree;
                                                    ConstraintLayout rowThree = (ConstraintLayout) ViewLookup.findView(R.id.rowThree, root);
                                                    if (rowThree != null) {
                                                        missingId = R.id.rowFour;
                                                        ConstraintLayout rowFour = (ConstraintLayout) ViewLookup.findView(R.id.rowFour, root);
                                                        if (rowFour != null) {
                                                            missingId = R.id.dividerOne;
                                                            View dividerOne = ViewLookup.findView(R.id.dividerOne, root);
                                                            if (dividerOne != null) {
                                                                missingId = R.id.dividerTwo;
                                                                View dividerTwo = ViewLookup.findView(R.id.dividerTwo, root);
                                                                if (dividerTwo != null) {
                                                                    missingId = R.id.dividerThree;
                                                                    View dividerThree = ViewLookup.findView(R.id.dividerThree, root);
                                                                    if (dividerThree != null) {
                                                                        missingId = R.id.dividerFour;
                                                                        View dividerFour = ViewLookup.findView(R.id.dividerFour, root);
                                                                        if (dividerFour != null) {
                                                                            missingId = R.id.titleText;
                                                                            QuicksandTextView titleText = (QuicksandTextView) ViewLookup.findView(R.id.titleText, root);
                                                                            if (titleText != null) {
                                                                                missingId = R.id.labelOne;
                                                                                QuicksandTextView labelOne = (QuicksandTextView) ViewLookup.findView(R.id.labelOne, root);
                                                                                if (labelOne != null) {
                                                                                    missingId = R.id.labelTwo;
                                                                                    QuicksandTextView labelTwo = (QuicksandTextView) ViewLookup.findView(R.id.labelTwo, root);
                                                                                    if (labelTwo != null) {
                                                                                        missingId = R.id.labelThree;
                                                                                        QuicksandTextView labelThree = (QuicksandTextView) ViewLookup.findView(R.id.labelThree, root);
                                                                                        if (labelThree != null) {
                                                                                            missingId = R.id.labelFour;
                                                                                            QuicksandTextView labelFour = (QuicksandTextView) ViewLookup.findView(R.id.labelFour, root);
                                                                                            if (labelFour != null) {
                                                                                                missingId = R.id.labelFive;
                                                                                                QuicksandTextView labelFive = (QuicksandTextView) ViewLookup.findView(R.id.labelFive, root);
                                                                                                if (labelFive != null) {
                                                                                                    missingId = R.id.labelSix;
                                                                                                    QuicksandTextView labelSix = (QuicksandTextView) ViewLookup.findView(R.id.labelSix, root);
                                                                                                    if (labelSix != null) {
                                                                                                        missingId = R.id.labelSeven;
                                                                                                        QuicksandTextView labelSeven = (QuicksandTextView) ViewLookup.findView(R.id.labelSeven, root);
                                                                                                        if (labelSeven != null) {
                                                                                                            missingId = R.id.labelEight;
                                                                                                            QuicksandTextView labelEight = (QuicksandTextView) ViewLookup.findView(R.id.labelEight, root);
                                                                                                            if (labelEight != null) {
                                                                                                                // Arguments must follow the constructor order
                                                                                                                // exactly; most are the same type, so a swap still
                                                                                                                // compiles and binds the wrong view.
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
        // Reached only when a lookup returned null; missingId then holds the id that failed.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
