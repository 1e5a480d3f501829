/*
 * Binds one of two layouts and records in type which constructor filled the fields. inflate
 * inflates a fixed layout with no parent, checks each required child in turn, throws a
 * NullPointerException naming the first missing id, and then builds the instance through the type
 * 0 constructor. The type 1 constructor puts buttons, an image and text views into the same
 * View-typed fields. Code reading one of those fields must therefore know type before casting it.
 * getRoot returns rootLayout for either type.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChipListBinding implements ViewBinding {
    // tells which of the two layouts this binding was built from
    public final int type;
    public final ConstraintLayout rootLayout;
    /**
     * View-typed fields hold different classes per type; for example chipGroup is a ChipGroup for
     * type 0 but an ImageView for type 1, so check type before casting.
     */
    public final View chipGroup;
    public final View chipContainer;
    public final View cardView;
    public final View scrollView;
    public final View imageView;
    /**
     * Keeps the QuicksandButton type because both constructors pass a QuicksandButton here.
     */
    public final QuicksandButton actionButton;
    public final View recyclerView;
    public final View dividerTop;
    public final View dividerBottom;

    /**
     * Type 1 constructor: parameters map by position onto fields with other names, secondButton to
     * chipContainer, iconView to chipGroup, titleText to cardView, subtitleText to scrollView,
     * bodyText to imageView and footerText to recyclerView.
     */
    public ChipListBinding(
            ConstraintLayout rootLayout,
            QuicksandButton actionButton, QuicksandButton secondButton, ImageView iconView,
            QuicksandTextView titleText, QuicksandTextView subtitleText, QuicksandTextView bodyText,
            QuicksandTextView footerText, View dividerTop, View dividerBottom) {
        this.type = 1;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.chipContainer = secondButton;
        this.chipGroup = iconView;
        this.cardView = titleText;
        this.scrollView = subtitleText;
        this.imageView = bodyText;
        this.recyclerView = footerText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    /**
     * Type 0 constructor, the one inflate uses; each parameter fills the field of the same name.
     */
    public ChipListBinding(
            ConstraintLayout rootLayout,
            ChipGroup chipGroup,
            ConstraintLayout chipContainer,
            CardView cardView,
            HorizontalScrollView scrollView,
            AppCompatImageView imageView,
            QuicksandButton actionButton,
            RecyclerView recyclerView,
            View dividerTop,
            View dividerBottom
    ) {
        this.type = 0;
        this.rootLayout = rootLayout;
        this.chipGroup = chipGroup;
        this.chipContainer = chipContainer;
        this.cardView = cardView;
        this.scrollView = scrollView;
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

    /**
     * With a null parent and attachToParent false the root stays detached and gets no
     * parent-generated layout params, so the caller must add it to a hierarchy. The root must be a
     * ConstraintLayout or the final cast throws ClassCastException.
     */
    public static ChipListBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(2131559044, null, false);

        ChipGroup chipGroup;
        ConstraintLayout layoutContainer;
        CardView cardViewContainer;
        HorizontalScrollView scrollViewContainer;
        AppCompatImageView imageView1;
        QuicksandButton actionButton;
        RecyclerView recyclerView;
        View viewDivider1;
        View viewDivider2;

        // Lookups run in a fixed order and the first null throws, so a layout missing several ids
        // reports only the earliest one, named through getResourceName.
        chipGroup = (ChipGroup) ViewBindings.findChildViewById(root, 2131362494);
        if (chipGroup == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131362494)));
        }

        layoutContainer = (ConstraintLayout) ViewBindings.findChildViewById(root, 2131362813);
        if (layoutContainer == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131362813)));
        }

        cardViewContainer = (CardView) ViewBindings.findChildViewById(root, 2131362966);
        if (cardViewContainer == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131362966)));
        }

        scrollViewContainer = (HorizontalScrollView) ViewBindings.findChildViewById(root, 2131363489);
        if (scrollViewContainer == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131363489)));
        }

        imageView1 = (AppCompatImageView) ViewBindings.findChildViewById(root, 2131363985);
        if (imageView1 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131363985)));
        }

        AppCompatImageView imageView2 = (AppCompatImageView) ViewBindings.findChildViewById(root, 2131363986);
        if (imageView2 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131363986)));
        }

        actionButton = (QuicksandButton) ViewBindings.findChildViewById(root, 2131364786);
        if (actionButton == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131364786)));
        }

        recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, 2131364921);
        if (recyclerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131364921)));
        }

        ShimmerFrameLayout shimmerOne = (ShimmerFrameLayout) ViewBindings.findChildViewById(root, 2131365019);
        if (shimmerOne == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131365019)));
        }

        ShimmerFrameLayout shimmerTwo = (ShimmerFrameLayout) ViewBindings.findChildViewById(root, 2131365020);
        if (shimmerTwo == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131365020)));
        }

        ShimmerFrameLayout shimmerThree = (ShimmerFrameLayout) ViewBindings.findChildViewById(root, 2131365021);
        if (shimmerThree == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131365021)));
        }

        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(root, 2131365136);
        if (nestedScrollView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131365136)));
        }

        QuicksandTextView titleText = (QuicksandTextView) ViewBindings.findChildViewById(root, 2131366270);
        if (titleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131366270)));
        }

        QuicksandTextView subtitleText = (QuicksandTextView) ViewBindings.findChildViewById(root, 2131366271);
        if (subtitleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131366271)));
        }

        QuicksandTextView bodyTextContainer = (QuicksandTextView) ViewBindings.findChildViewById(root, 2131366272);
        if (bodyTextContainer == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131366272)));
        }

        // Dividers are fetched as plain Views, so any view class at these ids is accepted.
        viewDivider1 = ViewBindings.findChildViewById(root, 2131366521);
        if (viewDivider1 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131366521)));
        }

        viewDivider2 = ViewBindings.findChildViewById(root, 2131366522);
        if (viewDivider2 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131366522)));
        }

        // Built through the type 0 constructor, so every instance from inflate reports type 0.
        return new ChipListBinding(
                (ConstraintLayout) root,
                chipGroup,
                layoutContainer,
                cardViewContainer,
                scrollViewContainer,
                imageView1,
                actionButton,
                recyclerView,
                viewDivider1,
                viewDivider2);
    }

    @Override
    public View getRoot() {
        // Both cases and the default return rootLayout, so the result is the same whatever type
        // holds.
        switch (type) {
            case 0:
                return rootLayout;
            case 1:
            default:
                return rootLayout;
        }
    }

}
