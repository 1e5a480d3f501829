/*
 * Inflates a layout holding two buttons, a CardView, an included header, a LinearLayout, seven
 * text views and two dividers, and exposes the buttons, header binding, texts and dividers as
 * typed final fields. The static inflate method checks each child in a fixed order, binds the
 * header include through SubtitleCueSource.bind, and passes the results positionally to the
 * constructor. A missing child raises an exception naming its resource. Otherwise getRoot returns
 * the root, which must be a ConstraintLayout.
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

public final class TwoButtonCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final QuicksandButton primaryButton;

    @NonNull
    public final QuicksandButton secondaryButton;

    /**
     * Holds what SubtitleCueSource.bind returned for the view under 2131363390, not the included
     * view itself.
     */
    @NonNull
    public final SubtitleCueSource headerBinding;

    /**
     * The seven text fields come from ids 2131365190, 2131365191, and 2131366011 through
     * 2131366015, in that order.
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
     * Filled from 2131366387 and 2131366388; both are kept as plain View.
     */
    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    /**
     * No checks are made. Eleven of the thirteen parameters are QuicksandTextView, QuicksandButton
     * or View, so a swapped argument compiles and binds the wrong view.
     */
    public TwoButtonCardBinding(@NonNull ConstraintLayout root,
            @NonNull QuicksandButton primaryButton,
            @NonNull QuicksandButton secondaryButton,
            @NonNull SubtitleCueSource headerBinding,
            @NonNull QuicksandTextView titleText,
            @NonNull QuicksandTextView subtitleText,
            @NonNull QuicksandTextView valueText,
            @NonNull QuicksandTextView captionText,
            @NonNull QuicksandTextView ratingText,
            @NonNull QuicksandTextView dateText,
            @NonNull QuicksandTextView footerText,
            @NonNull View dividerOne,
            @NonNull View dividerTwo) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.headerBinding = headerBinding;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.ratingText = ratingText;
        this.dateText = dateText;
        this.footerText = footerText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Runs fourteen lookups, each nested in the success of the one before, and builds the binding
     * only when all of them succeed.
     */
    @NonNull
    public static TwoButtonCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflation: the root is returned detached, and the caller chooses its parent
        // and LayoutParams.
        View root = inflater.inflate(2131559076, null, false);
        int id = 2131362201;
        QuicksandButton primaryButton = (QuicksandButton) ViewBindings.findChildViewById(root, id);
        if (primaryButton != null) {
            id = 2131362202;
            QuicksandButton secondaryButton = (QuicksandButton) ViewBindings.findChildViewById(root, id);
            if (secondaryButton != null) {
                id = 2131362358;
                // The CardView and the LinearLayout under 2131364080 are required, but neither is
                // kept in a field.
                CardView cardView = (CardView) ViewBindings.findChildViewById(root, id);
                if (cardView != null) {
                    id = 2131363390;
                    View includeHeader = ViewBindings.findChildViewById(root, id);
                    if (includeHeader != null) {
                        // Runs only after the include is found and before the LinearLayout lookup;
                        // its result becomes headerBinding.
                        SubtitleCueSource headerBinding = SubtitleCueSource.bind(includeHeader);
                        id = 2131364080;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                        if (linearLayout != null) {
                            id = 2131365190;
                            QuicksandTextView titleText = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                            if (titleText != null) {
                                id = 2131365191;
                                QuicksandTextView subtitleText = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                if (subtitleText != null) {
                                    id = 2131366011;
                                    QuicksandTextView valueText = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                    if (valueText != null) {
                                        id = 2131366012;
                                        QuicksandTextView captionText = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                        if (captionText != null) {
                                            id = 2131366013;
                                            QuicksandTextView ratingText = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                            if (ratingText != null) {
                                                id = 2131366014;
                                                QuicksandTextView dateText = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                                if (dateText != null) {
                                                    id = 2131366015;
                                                    QuicksandTextView footerText = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                                                    if (footerText != null) {
                                                        id = 2131366387;
                                                        View dividerOne = ViewBindings.findChildViewById(root, id);
                                                        if (dividerOne != null) {
                                                            id = 2131366388;
                                                            View dividerTwo = ViewBindings.findChildViewById(root, id);
                                                            if (dividerTwo != null) {
                                                                // The root cast throws ClassCastException if the
                                                                // layout's top element is not a ConstraintLayout;
                                                                // twelve found objects follow in constructor order.
                                                                return new TwoButtonCardBinding((ConstraintLayout) root, primaryButton, secondaryButton, headerBinding, titleText, subtitleText, valueText, captionText, ratingText, dateText, footerText, dividerOne, dividerTwo);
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
        // Reached only after a null lookup. For example, if everything through footerText exists
        // but the first divider does not, id is 2131366387 and that name is reported.
        String resourceName = root.getResources().getResourceName(id);
        // Missing views surface as NullPointerException rather than a null binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
