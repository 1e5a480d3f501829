/*
 * Inflates a fixed layout and hands its required child views to callers as typed final fields. The
 * static inflate method inflates the layout without a parent and looks up each required child by
 * resource id in a fixed order. It then passes the found views positionally to the constructor,
 * and getRoot exposes the inflated root. Instances hold no state beyond these view references, and
 * the layout's top element must be a ConstraintLayout for inflate to succeed. When any required
 * lookup comes back null, inflate throws instead of returning a partly filled binding.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.dorrino.b2b.widget.ui.LoadingDots;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each field below is final and set once by the constructor. A binding therefore always refers to
 * the views of the single inflation that created it; inflate a new binding to get fresh views.
 */
public final class ChipDotsBinding implements ViewBinding {
    /**
     * The inflated layout root, cast to ConstraintLayout in inflate and returned by getRoot. Every
     * other view here was found below it in the hierarchy.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Found first, under id 2131362474, so a layout lacking it fails before any other lookup runs.
     */
    @NonNull
    public final ChipGroup chipGroup;

    /**
     * Comes from id 2131362682. The ConstraintLayout found just before it, under 2131362681, must
     * exist for inflate to succeed but is not stored in any field.
     */
    @NonNull
    public final ConstraintLayout sectionOne;

    @NonNull
    public final ConstraintLayout sectionTwo;

    @NonNull
    public final ConstraintLayout sectionThree;

    /**
     * Comes from id 2131362686, the last of the section lookups.
     */
    @NonNull
    public final ConstraintLayout sectionFour;

    /**
     * Filled from id 2131363722. The image views under 2131363721, 2131363783 and 2131363784 are
     * also required by inflate, yet none of them reaches a field.
     */
    @NonNull
    public final AppCompatImageView iconOne;

    /**
     * Typed as LoadingDots. If the view under 2131364637 has another class, the cast in inflate
     * throws ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final LoadingDots loadingDots;

    /**
     * Filled from id 2131364644, which is looked up right after loadingDots.
     */
    @NonNull
    public final AppCompatImageView iconTwo;

    /**
     * Comes from id 2131364649, which is found between iconTwo and iconThree.
     */
    @NonNull
    public final QuicksandTextView titleText;

    @NonNull
    public final AppCompatImageView iconThree;

    @NonNull
    public final AppCompatImageView iconFour;

    /**
     * The three lists come from ids 2131364880, 2131364881 and 2131364882. inflate sets no adapter
     * on them, so callers attach one before any items appear.
     */
    @NonNull
    public final RecyclerView listOne;

    @NonNull
    public final RecyclerView listTwo;

    @NonNull
    public final RecyclerView listThree;

    /**
     * Labels one and two come from ids 2131365628 and 2131365629. The next three text lookups,
     * 2131365630 to 2131365632, are required but not stored, so labelThree is the view under
     * 2131365633.
     */
    @NonNull
    public final QuicksandTextView labelOne;

    @NonNull
    public final QuicksandTextView labelTwo;

    /**
     * Filled from 2131365633, the sixth text lookup in inflate order, not the third.
     */
    @NonNull
    public final QuicksandTextView labelThree;

    /**
     * Filled from 2131365634. The lookup after it, 2131365635, must succeed too but is not stored.
     */
    @NonNull
    public final QuicksandTextView labelFour;

    /**
     * Filled from 2131365636, so labelFive skips the text view under 2131365635.
     */
    @NonNull
    public final QuicksandTextView labelFive;

    /**
     * Labels six and seven come from 2131365744 and 2131365745, the last text lookups before the
     * dividers.
     */
    @NonNull
    public final QuicksandTextView labelSix;

    @NonNull
    public final QuicksandTextView labelSeven;

    /**
     * Dividers are kept as plain View with no cast, so any view class under ids 2131366437 and
     * 2131366447 is accepted.
     */
    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    /**
     * Stores each argument as given and checks nothing; the NonNull annotations guide lint and
     * callers but do not stop a null at runtime. The positional order here must match the argument
     * list built in inflate. Many parameters share a type, so a swap would still compile and bind
     * the wrong view.
     */
    public ChipDotsBinding(@NonNull ConstraintLayout root, @NonNull ChipGroup chipGroup,
            @NonNull ConstraintLayout sectionOne, @NonNull ConstraintLayout sectionTwo,
            @NonNull ConstraintLayout sectionThree, @NonNull ConstraintLayout sectionFour,
            @NonNull AppCompatImageView iconOne, @NonNull LoadingDots loadingDots,
            @NonNull AppCompatImageView iconTwo, @NonNull QuicksandTextView titleText,
            @NonNull AppCompatImageView iconThree, @NonNull AppCompatImageView iconFour,
            @NonNull RecyclerView listOne, @NonNull RecyclerView listTwo,
            @NonNull RecyclerView listThree, @NonNull QuicksandTextView labelOne,
            @NonNull QuicksandTextView labelTwo, @NonNull QuicksandTextView labelThree,
            @NonNull QuicksandTextView labelFour, @NonNull QuicksandTextView labelFive,
            @NonNull QuicksandTextView labelSix, @NonNull QuicksandTextView labelSeven,
            @NonNull View dividerOne, @NonNull View dividerTwo) {
        this.root = root;
        this.chipGroup = chipGroup;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.iconOne = iconOne;
        this.loadingDots = loadingDots;
        this.iconTwo = iconTwo;
        this.titleText = titleText;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.listThree = listThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
    }

    /**
     * Returns the ConstraintLayout stored at construction. Through the ViewBinding contract,
     * generic code can attach or display this root without knowing the concrete binding.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Inflates the layout, then checks the required children one at a time in a fixed order, with
     * each check nested inside the previous success. The first failed check skips all later ones
     * and falls through to the throw below. A returned binding therefore always has every field
     * filled with a non-null view.
     */
    @NonNull
    public static ChipDotsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back detached and its own
        // layout_ attributes are not turned into LayoutParams. The caller decides where and how to
        // attach it.
        View root = inflater.inflate(2131558972, null, false);
        // id is reassigned before each lookup, so it always holds the id being tried. On failure,
        // the throw below can then report exactly which view was missing.
        int id = 2131362474;
        // findChildViewById searches the views under root, not root itself. The cast runs before
        // the null check: a null passes through, but a view of the wrong class throws
        // ClassCastException here.
        ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(root, id);
        if (chipGroup != null) {
            id = 2131362681;
            // The result is only tested for null. This ConstraintLayout is not passed to the
            // constructor, yet a layout without it still fails inflate.
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (constraintLayout != null) {
                id = 2131362682;
                ConstraintLayout layoutFirst = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                if (layoutFirst != null) {
                    id = 2131362683;
                    ConstraintLayout layoutSecond = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                    if (layoutSecond != null) {
                        id = 2131362684;
                        ConstraintLayout layoutThird = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                        if (layoutThird != null) {
                            id = 2131362686;
                            ConstraintLayout layoutFour = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                            if (layoutFour != null) {
                                id = 2131363721;
                                // Required to exist but not stored, as are the image lookups under
                                // 2131363783 and 2131363784 below.
                                AppCompatImageView viewDotOne = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                                if (viewDotOne != null) {
                                    id = 2131363722;
                                    AppCompatImageView imageViewIconOne = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                                    if (imageViewIconOne != null) {
                                        id = 2131363783;
                                        AppCompatImageView viewDotThree = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                                        if (viewDotThree != null) {
                                            id = 2131363784;
                                            AppCompatImageView viewDotTwo = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                                            if (viewDotTwo != null) {
                                                id = 2131364637;
                                                LoadingDots loadingDots = (LoadingDots) ViewBindings.findChildViewById(root, id);
                                                if (loadingDots != null) {
                                                    id = 2131364644;
                                                    AppCompatImageView imageViewIconTwo = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                                                    if (imageViewIconTwo != null) {
                                                        id = 2131364649;
                                                        QuicksandTextView textViewTitle = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                                        if (textViewTitle != null) {
                                                            id = 2131364651;
                                                            AppCompatImageView imageViewIconThree = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                                                            if (imageViewIconThree != null) {
                                                                id = 2131364652;
                                                                AppCompatImageView imageViewIconFour = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                                                                if (imageViewIconFour != null) {
                                                                    id = 2131364880;
                                                                    RecyclerView recyclerViewListOne = (RecyclerView) ViewBindings.findChildViewById(root, id);
                                                                    if (recyclerViewListOne != null) {
                                                                        id = 2131364881;
                                                                        RecyclerView recyclerViewListTwo = (RecyclerView) ViewBindings.findChildViewById(root, id);
                                                                        if (recyclerViewListTwo != null) {
                                                                            id = 2131364882;
                                                                            RecyclerView recyclerViewListThree = (RecyclerView) ViewBindings.findChildViewById(root, id);
                                                                            if (recyclerViewListThree != null) {
                                                                                id = 2131365628;
                                                                                QuicksandTextView textViewChipOne = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                                                                if (textViewChipOne != null) {
                                                                                    id = 2131365629;
                                                                                    QuicksandTextView textViewChipTwo = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                                                                    if (textViewChipTwo != null) {
                                                                                        id = 2131365630;
                                                                                        // This lookup, the next two and the one under
                                                                                        // 2131365635 only require the views to be present.
                                                                                        // Their results are dropped when the binding is
                                                                                        // built.
                                                                                        QuicksandTextView textViewExtraOne = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                                                                        if (textViewExtraOne != null) {
                                                                                            id = 2131365631;
                                                                                            QuicksandTextView textViewExtraTwo = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                                                                            if (textViewExtraTwo != null) {
                                                                                                id = 2131365632;
                                                                                                QuicksandTextView textViewExtraThree = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                                                                                if (textViewExtraThree != null) {
                                                                                                    id = 2131365633;
                                                                                                    // The view found here becomes labelThree, because
                                                                                                    // the constructor call skips the three text views
                                                                                                    // looked up just before it.
                                                                                                    QuicksandTextView textViewChipThree = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                                                                                    if (textViewChipThree != null) {
                                                                                                        id = 2131365634;
                                                                                                        QuicksandTextView textViewChipFour = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                                                                                        if (textViewChipFour != null) {
                                                                                                            id = 2131365635;
                                                                                                            QuicksandTextView textViewExtraFour = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                                                                                            if (textViewExtraFour != null) {
                                                                                                                id = 2131365636;
                                                                                                                QuicksandTextView textViewChipFive = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                                                                                                if (textViewChipFive != null) {
                                                                                                                    id = 2131365744;
                                                                                                                    QuicksandTextView textViewChipSix = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                                                                                                    if (textViewChipSix != null) {
                                                                                                                        id = 2131365745;
                                                                                                                        QuicksandTextView textViewChipSeven = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                                                                                                        if (textViewChipSeven != null) {
                                                                                                                            id = 2131366437;
                                                                                                                            // No cast, since the field type is plain View; only
                                                                                                                            // absence can fail this step.
                                                                                                                            View viewDividerOne = ViewBindings.findChildViewById(root, id);
                                                                                                                            if (viewDividerOne != null) {
                                                                                                                                id = 2131366447;
                                                                                                                                View viewDividerTwo = ViewBindings.findChildViewById(root, id);
                                                                                                                                // This is the last check, and reaching its body
                                                                                                                                // means all 31 lookups succeeded.
                                                                                                                                if (viewDividerTwo != null) {
                                                                                                                                    // Casts root to ConstraintLayout, which throws
                                                                                                                                    // ClassCastException if the layout's top element is
                                                                                                                                    // another class. The remaining arguments follow the
                                                                                                                                    // constructor's order: 23 of the 31 found views are
                                                                                                                                    // passed and the other 8 are dropped.
                                                                                                                                    return new ChipDotsBinding((ConstraintLayout) root, chipGroup, layoutFirst, layoutSecond, layoutThird, layoutFour, imageViewIconOne, loadingDots, imageViewIconTwo, textViewTitle, imageViewIconThree, imageViewIconFour, recyclerViewListOne, recyclerViewListTwo, recyclerViewListThree, textViewChipOne, textViewChipTwo, textViewChipThree, textViewChipFour, textViewChipFive, textViewChipSix, textViewChipSeven, viewDividerOne, viewDividerTwo);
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
                        }
                    }
                }
            }
        }
        // Only reached after a failed lookup, when id still holds that lookup's id. For example,
        // if chipGroup is found but the view under 2131362681 is not, id is 2131362681 and its
        // resource name goes into the message.
        String resourceName = root.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException with the resource name appended. Callers
        // that want to recover from a mismatched layout must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
