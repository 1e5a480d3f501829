/*
 * Inflates layout_input_chip and binds its views: a chip group, three sections, a text input,
 * icons, labels and two dividers. inflate looks up each required child by id in a fixed order and
 * stops at the first one missing. In that case it throws a NullPointerException naming that id's
 * resource. Only when every lookup succeeds does it build the binding through the constructor, and
 * getRoot then returns the inflated ConstraintLayout root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;
import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandEditText;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Each field refers to a view inside the inflated tree; the binding creates no views itself and
 * keeps only some of the views inflate checks.
 */
public final class InputChipBinding implements ViewBinding {
    public final ChipGroup chipGroup;

    public final AppCompatImageView iconFirst;

    public final AppCompatImageView iconSecond;

    public final ConstraintLayout layoutFirst;

    public final ConstraintLayout layoutSecond;

    public final ConstraintLayout layoutThird;

    public final LinearLayout linearLayout;

    public final View dividerFirst;

    public final View dividerSecond;

    public final QuicksandTextView labelFirst;

    public final QuicksandTextView labelSecond;

    public final QuicksandTextView labelThird;

    public final QuicksandEditText inputText;

    public final ConstraintLayout rootLayout;

    /**
     * Stores each view as passed; inflate, the caller shown here, passes them only after checking
     * each one is present. The parameter order differs from the field order, so positional calls
     * must follow this list.
     */
    public InputChipBinding(ConstraintLayout rootLayout, ChipGroup chipGroup,
            ConstraintLayout layoutFirst, ConstraintLayout layoutSecond, ConstraintLayout layoutThird,
            QuicksandEditText inputText, AppCompatImageView iconFirst, AppCompatImageView iconSecond,
            LinearLayout linearLayout, QuicksandTextView labelFirst, QuicksandTextView labelSecond,
            QuicksandTextView labelThird, View dividerFirst, View dividerSecond) {
        // No null checks are made here, because inflate has already rejected a missing view.
        this.rootLayout = rootLayout;
        this.chipGroup = chipGroup;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.inputText = inputText;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.linearLayout = linearLayout;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.dividerFirst = dividerFirst;
        this.dividerSecond = dividerSecond;
    }

    /**
     * Inflates the layout detached and either returns a full binding or throws; the caller
     * attaches getRoot itself. Nineteen lookups are made, but six of the views found (scrollView,
     * iconFour, iconThree, labelFour, labelThree and labelFive) are only required to exist and are
     * not kept in the binding.
     */
    public static InputChipBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root view,
        // which the constructor call later casts to ConstraintLayout.
        View root = inflater.inflate(R.layout.layout_input_chip, null, false);
        // id always names the view currently being looked up, because each step sets it before the
        // lookup; when a check fails, control falls out of the nesting with id still naming that
        // view. Example: if chipGroup and layoutFirst are found but layoutSecond is not, id is
        // R.id.layoutSecond when the message is built.
        int id = R.id.chipGroup;
        // A null result means no view with this id was found under root.
        ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(root, R.id.chipGroup);
        // Each check nests the next lookup, so once one view is missing, none of the later ids is
        // searched.
        if (chipGroup != null) {
            id = R.id.layoutFirst;
            ConstraintLayout layoutFirst = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layoutFirst);
            if (layoutFirst != null) {
                id = R.id.layoutSecond;
                ConstraintLayout layoutSecond = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layoutSecond);
                if (layoutSecond != null) {
                    id = R.id.layoutThird;
                    ConstraintLayout layoutThird = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layoutThird);
                    if (layoutThird != null) {
                        id = R.id.inputText;
                        QuicksandEditText inputText = (QuicksandEditText) ViewBindings.findChildViewById(root, R.id.inputText);
                        if (inputText != null) {
                            id = R.id.scrollView;
                            // Looked up only to require that it exists; this scroll view is not
                            // passed to the constructor.
                            HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(root,
                                    R.id.scrollView);
                            if (scrollView != null) {
                                id = R.id.iconFirst;
                                AppCompatImageView iconFirst = (AppCompatImageView) ViewBindings.findChildViewById(root,
                                        R.id.iconFirst);
                                if (iconFirst != null) {
                                    id = R.id.iconFour;
                                    // iconFour and iconThree must exist but are dropped after the
                                    // check, as labelFour, labelThree and labelFive are further
                                    // down.
                                    AppCompatImageView iconFour = (AppCompatImageView) ViewBindings.findChildViewById(root,
                                            R.id.iconFour);
                                    if (iconFour != null) {
                                        id = R.id.iconThree;
                                        AppCompatImageView iconThree = (AppCompatImageView) ViewBindings.findChildViewById(root,
                                                R.id.iconThree);
                                        if (iconThree != null) {
                                            id = R.id.iconSecond;
                                            AppCompatImageView iconSecond = (AppCompatImageView) ViewBindings.findChildViewById(root,
                                                    R.id.iconSecond);
                                            if (iconSecond != null) {
                                                id = R.id.linearLayout;
                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(root,
                                                        R.id.linearLayout);
                                                if (linearLayout != null) {
                                                    id = R.id.labelFirst;
                                                    QuicksandTextView labelFirst = (QuicksandTextView) ViewBindings.findChildViewById(
                                                            root, R.id.labelFirst);
                                                    if (labelFirst != null) {
                                                        id = R.id.labelFour;
                                                        QuicksandTextView labelFour = (QuicksandTextView) ViewBindings.findChildViewById(
                                                                root, R.id.labelFour);
                                                        if (labelFour != null) {
                                                            id = R.id.labelThree;
                                                            QuicksandTextView labelThree = (QuicksandTextView) ViewBindings.findChildViewById(
                                                                    root, R.id.labelThree);
                                                            if (labelThree != null) {
                                                                id = R.id.labelFive;
                                                                QuicksandTextView labelFive = (QuicksandTextView) ViewBindings.findChildViewById(
                                                                        root, R.id.labelFive);
                                                                if (labelFive != null) {
                                                                    id = R.id.labelSecond;
                                                                    QuicksandTextView labelSecond = (QuicksandTextView) ViewBindings.findChildViewById(
                                                                            root, R.id.labelSecond);
                                                                    if (labelSecond != null) {
                                                                        id = R.id.labelThird;
                                                                        QuicksandTextView labelThird = (QuicksandTextView) ViewBindings.findChildViewById(
                                                                                root, R.id.labelThird);
                                                                        if (labelThird != null) {
                                                                            id = R.id.dividerFirst;
                                                                            View dividerFirst = ViewBindings.findChildViewById(root, R.id.dividerFirst);
                                                                            if (dividerFirst != null) {
                                                                                id = R.id.dividerSecond;
                                                                                View dividerSecond = ViewBindings.findChildViewById(
                                                                                        root, R.id.dividerSecond);
                                                                                if (dividerSecond != null) {
                                                                                    // Reached only when all nineteen lookups succeed.
                                                                                    // The root is cast to ConstraintLayout, so any other
                                                                                    // root class would throw ClassCastException here.
                                                                                    return new InputChipBinding(
                                                                                            (ConstraintLayout) root,
                                                                                            chipGroup, layoutFirst,
                                                                                            layoutSecond, layoutThird,
                                                                                            inputText, iconFirst,
                                                                                            iconSecond, linearLayout,
                                                                                            labelFirst, labelSecond,
                                                                                            labelThird, dividerFirst,
                                                                                            dividerSecond);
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
        // Every failed check ends here; getResourceName turns the id left in id into its full
        // resource name for the message.
        String resourceName = root.getResources().getResourceName(id);
        // A plain NullPointerException is what callers of inflate see when the layout lacks a
        // required view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // Returns the inflated root that inflate passed first to the constructor.
        return this.rootLayout;
    }

}
