/*
 * Binds list_item_chat_footer into a holder that two constructors share, distinguished by
 * layoutKind. inflate builds only kind 0. Required children are looked up in a fixed order, with
 * id updated before each lookup, so the exception names the first one missing. The nested
 * option_header view is not kept as a View: it is passed to SubtitleCueSource.bind and the result
 * is stored in the Object field headerBinding. getRoot returns the same ConstraintLayout for every
 * kind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardHeaderBinding implements ViewBinding {
    public final ConstraintLayout root;
    // Identifies the constructor that built this binding.
    public final int layoutKind;

    /**
     * Holds a ConstraintLayout for kind 1 and a QuicksandButton for kind 0, hence the View type.
     */
    public final View actionButton;
    /**
     * Typed Object because kind 1 stores an AppCompatImageView here and kind 0 a
     * SubtitleCueSource. Cast according to layoutKind.
     */
    public final Object headerBinding;
    public final QuicksandTextView titleText;
    /**
     * An AppCompatImageButton for kind 1, and for kind 0 the text view found at
     * refresh_value_button.
     */
    public final View headerDivider;
    public final QuicksandTextView subtitleText;
    public final QuicksandTextView detailsText;

    /**
     * Kind 1 maps the views differently: iconView goes into headerBinding and detailsView into
     * headerDivider.
     */
    public CardHeaderBinding(ConstraintLayout root, ConstraintLayout actionView, AppCompatImageView iconView, AppCompatImageButton detailsView, QuicksandTextView titleText, QuicksandTextView subtitleText, QuicksandTextView detailsText) {
        this.root = root;
        layoutKind = 1;
        actionButton = actionView;
        headerBinding = iconView;
        headerDivider = detailsView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailsText = detailsText;
    }

    /**
     * Kind 0. Its last parameter, footerText, is stored in headerDivider.
     */
    public CardHeaderBinding(ConstraintLayout root, QuicksandButton actionView, SubtitleCueSource iconView, QuicksandTextView titleText, QuicksandTextView subtitleText, QuicksandTextView detailsText, QuicksandTextView footerText) {
        this.root = root;
        layoutKind = 0;
        actionButton = actionView;
        headerBinding = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailsText = detailsText;
        headerDivider = footerText;
    }

    public static CardHeaderBinding inflate(LayoutInflater inflater) {
        ViewGroup root = null;
        View view = inflater.inflate(R.layout.list_item_chat_footer, root, false);
        int id = R.id.confirm_button;
        QuicksandButton actionView = (QuicksandButton) ViewBindings.findChildViewById(view, R.id.confirm_button);
        if (actionView == null) {
        } else {
            id = R.id.card_view;
            // card_view is required but only checked for presence, not stored.
            if ((CardView) ViewBindings.findChildViewById(view, R.id.card_view) != null) {
                id = R.id.option_header;
                View iconView = ViewBindings.findChildViewById(view, R.id.option_header);
                if (iconView == null) {
                } else {
                    // bind runs only after option_header has been found. Any exception it throws
                    // is not caught here and escapes inflate directly.
                    SubtitleCueSource headerBinding = SubtitleCueSource.bind(iconView);
                    id = R.id.refresh_label;
                    QuicksandTextView titleText = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.refresh_label);
                    if (titleText == null) {
                    } else {
                        id = R.id.refresh_label_button;
                        QuicksandTextView subtitleText = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.refresh_label_button);
                        if (subtitleText == null) {
                        } else {
                            id = R.id.refresh_value;
                            QuicksandTextView detailsText = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.refresh_value);
                            if (detailsText == null) {
                            } else {
                                id = R.id.refresh_value_button;
                                QuicksandTextView headerDivider = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.refresh_value_button);
                                if (headerDivider != null) {
                                    // The found views map as follows: refresh_label goes to
                                    // titleText, refresh_label_button to subtitleText,
                                    // refresh_value to detailsText and refresh_value_button to
                                    // headerDivider. The root is cast to ConstraintLayout only at
                                    // this final step.
                                    return new CardHeaderBinding((ConstraintLayout) view, actionView, headerBinding, titleText, subtitleText, detailsText, headerDivider);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        // Both the explicit case and default return root, so layoutKind does not change the
        // result.
        switch (layoutKind) {
            case 1:
            default:
                return root;
        }
    }
}
