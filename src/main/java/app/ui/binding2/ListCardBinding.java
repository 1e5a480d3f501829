/*
 * Inflates a layout holding two buttons, a CardView, an included header, a LinearLayout, seven
 * text views and four dividers, and exposes most of them as typed final fields. The static inflate
 * method looks up each required child in a fixed order and wraps the included header view through
 * SubtitleCueSource.bind. It then passes the results positionally to the constructor. A missing
 * child stops inflate with an exception naming that child's resource. Otherwise getRoot returns
 * the inflated root, which must be a ConstraintLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final QuicksandButton primaryButton;

    @NonNull
    public final QuicksandButton secondaryButton;

    /**
     * Holds what SubtitleCueSource.bind returned for the included view found under 2131363390, not
     * that view itself.
     */
    @NonNull
    public final SubtitleCueSource headerBinding;

    /**
     * The LinearLayout under 2131364073. inflate adds no children to it, so any rows in it come
     * from code outside inflate.
     */
    @NonNull
    public final LinearLayout listLayout;

    /**
     * The seven text fields map in order to ids 2131365187, 2131365197, 2131365203, and 2131365205
     * through 2131365208.
     */
    @NonNull
    public final QuicksandTextView titleText;

    @NonNull
    public final QuicksandTextView subtitleText;

    @NonNull
    public final QuicksandTextView valueText;

    @NonNull
    public final QuicksandTextView captionText;

    @NonNull
    public final QuicksandTextView ratingText;

    @NonNull
    public final QuicksandTextView dateText;

    @NonNull
    public final QuicksandTextView footerText;

    /**
     * The dividers are stored as plain View, filled from ids 2131366382 and 2131366385 through
     * 2131366387.
     */
    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final View dividerFour;

    /**
     * Stores arguments without checks. Seven parameters are QuicksandTextView and four are plain
     * View, so a reordering here or in inflate compiles silently and binds the wrong view to a
     * field.
     */
    public ListCardBinding(@NonNull ConstraintLayout root,
            @NonNull QuicksandButton primaryButton,
            @NonNull QuicksandButton secondaryButton,
            @NonNull SubtitleCueSource headerBinding,
            @NonNull LinearLayout listLayout,
            @NonNull QuicksandTextView titleText,
            @NonNull QuicksandTextView subtitleText,
            @NonNull QuicksandTextView valueText,
            @NonNull QuicksandTextView captionText,
            @NonNull QuicksandTextView ratingText,
            @NonNull QuicksandTextView dateText,
            @NonNull QuicksandTextView footerText,
            @NonNull View dividerOne,
            @NonNull View dividerTwo,
            @NonNull View dividerThree,
            @NonNull View dividerFour) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.headerBinding = headerBinding;
        this.listLayout = listLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.ratingText = ratingText;
        this.dateText = dateText;
        this.footerText = footerText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
    }

    /**
     * Returns the ConstraintLayout captured by inflate.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Each lookup runs only after the previous one succeeded. The first failure jumps to the
     * throw, with id naming the missing view.
     */
    @NonNull
    public static ListCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the root is detached and its layout_
        // attributes are not applied until a caller attaches it.
        View root = inflater.inflate(2131559078, null, false);
        int id = 2131362302;
        QuicksandButton primaryButton = (QuicksandButton) ViewBindings.findChildViewById(root, id);
        if (primaryButton != null) {
            id = 2131362303;
            QuicksandButton secondaryButton = (QuicksandButton) ViewBindings.findChildViewById(root, id);
            if (secondaryButton != null) {
                id = 2131362358;
                // The CardView is required for inflate to succeed but is not kept in any field.
                CardView cardView = (CardView) ViewBindings.findChildViewById(root, id);
                if (cardView != null) {
                    id = 2131363390;
                    // The include is looked up as a plain View and must exist before bind runs; a
                    // null here skips bind and reports 2131363390.
                    View includeHeader = ViewBindings.findChildViewById(root, id);
                    if (includeHeader != null) {
                        SubtitleCueSource headerBinding = SubtitleCueSource.bind(includeHeader);
                        id = 2131364073;
                        LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                        if (listLayout != null) {
                            id = 2131365187;
                            QuicksandTextView titleText = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                            if (titleText != null) {
                                id = 2131365197;
                                QuicksandTextView subtitleText = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                if (subtitleText != null) {
                                    id = 2131365203;
                                    QuicksandTextView valueText = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                    if (valueText != null) {
                                        id = 2131365205;
                                        QuicksandTextView captionText = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                        if (captionText != null) {
                                            id = 2131365206;
                                            QuicksandTextView ratingText = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                            if (ratingText != null) {
                                                id = 2131365207;
                                                QuicksandTextView dateText = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                                if (dateText != null) {
                                                    id = 2131365208;
                                                    QuicksandTextView footerText = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                                    if (footerText != null) {
                                                        id = 2131366382;
                                                        View dividerOne = ViewBindings.findChildViewById(root, id);
                                                        if (dividerOne != null) {
                                                            id = 2131366385;
                                                            View dividerTwo = ViewBindings.findChildViewById(root, id);
                                                            if (dividerTwo != null) {
                                                                id = 2131366386;
                                                                View dividerThree = ViewBindings.findChildViewById(root, id);
                                                                if (dividerThree != null) {
                                                                    id = 2131366387;
                                                                    View dividerFour = ViewBindings.findChildViewById(root, id);
                                                                    if (dividerFour != null) {
                                                                        // Passes fifteen found objects plus the cast root,
                                                                        // and leaves the CardView out. A root that is not a
                                                                        // ConstraintLayout throws ClassCastException here.
                                                                        return new ListCardBinding((ConstraintLayout) root, primaryButton, secondaryButton, headerBinding, listLayout, titleText, subtitleText, valueText, captionText, ratingText, dateText, footerText, dividerOne, dividerTwo, dividerThree, dividerFour);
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
        // id holds the lookup that failed. For example, if both buttons exist but no CardView is
        // found, id is 2131362358 and that resource name is reported.
        String resourceName = root.getResources().getResourceName(id);
        // The failure is thrown as a NullPointerException carrying the resource name; inflate
        // never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
