/*
 * Binds either a loading layout (kind 0) or an upload screen (kind 1) through seven shared fields;
 * both have a ConstraintLayout root. inflateUpload inflates the upload layout and can attach it.
 * It then checks its six required children in order, wraps the header view in a SubtitleCueSource
 * binding and builds kind 1. A missing child raises a NullPointerException carrying its resource
 * name. The field names follow the loading layout, so for kind 1 titleText and messageText hold
 * the two buttons.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class LoadingBinding implements ViewBinding {

	// Selects which of the bound layouts this instance holds
	public final int kind;
	public final ConstraintLayout root;
	public final QuicksandTextView actionText;
	/**
	 * Object so it can hold the ProgressBar of kind 0 or the header binding of kind 1. getHeader
	 * returns it unchanged, so on a kind 0 instance it yields the ProgressBar.
	 */
	public final Object progressIndicator;
	public final ConstraintLayout contentLayout;
	public final ImageView iconView;
	public final TextView titleText;
	public final TextView messageText;

	public LoadingBinding(ConstraintLayout root, QuicksandTextView actionText, AppCompatImageView iconView, ConstraintLayout contentLayout, ProgressBar progressIndicator, QuicksandTextView titleText, QuicksandTextView messageText) {
		kind = 0;
		this.root = root;
		this.actionText = actionText;
		this.iconView = iconView;
		this.contentLayout = contentLayout;
		this.progressIndicator = progressIndicator;
		this.titleText = titleText;
		this.messageText = messageText;
	}

	/**
	 * Kind 1 constructor: the action row goes to contentLayout, the image to iconView and the hint
	 * text to actionText.
	 */
	public LoadingBinding(ConstraintLayout root, QuicksandButton primaryButton, QuicksandButton secondaryButton, ConstraintLayout actionRow, ImageView cancelButton, SubtitleCueSource dividerRow, QuicksandTextView hintText) {
		kind = 1;
		this.root = root;
		this.titleText = primaryButton;
		this.messageText = secondaryButton;
		this.contentLayout = actionRow;
		this.iconView = cancelButton;
		this.progressIndicator = dividerRow;
		this.actionText = hintText;
	}


    @Override
    public final View getRoot() {
        // Both branches return the same ConstraintLayout, so the result does not depend on kind.
        switch (kind) {
            case 0:
                return root;
            default:
                return root;
        }
    }

    /** Kind 1: its header row (the SubtitleCueSource with the menu button) is held in progressIndicator. */
    public Object getHeader() {
        return progressIndicator;
    }

    /** Inflates kind 1, the upload screen (ui_upload_screen): header, hint, photo and its two buttons. */
    public static LoadingBinding inflateUpload(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false, so parent only supplies layout params. The view is
        // added afterwards, before any child lookup, and only when requested and parent is
        // non-null.
        View root = inflater.inflate(com.dorrino.b2b.R.layout.ui_upload_screen, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        int id = com.dorrino.b2b.R.id.upload_primary_button;
        // findChildViewById is generic, so its result type is inferred from the variable and no
        // explicit cast is needed.
        QuicksandButton primaryButton = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (primaryButton != null) {
            id = com.dorrino.b2b.R.id.upload_secondary_button;
            QuicksandButton secondaryButton = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (secondaryButton != null) {
                id = com.dorrino.b2b.R.id.upload_action_row;
                ConstraintLayout actionRow = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                if (actionRow != null) {
                    id = com.dorrino.b2b.R.id.upload_image;
                    ImageView image = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                    if (image != null) {
                        id = com.dorrino.b2b.R.id.upload_header;
                        View header = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                        if (header != null) {
                            // The header view is wrapped before the hint lookup; the resulting
                            // binding, not the raw view, ends up in progressIndicator.
                            SubtitleCueSource headerBinding = SubtitleCueSource.bind(header);
                            id = com.dorrino.b2b.R.id.upload_hint_text;
                            QuicksandTextView hintText = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
                            if (hintText != null) {
                                return new LoadingBinding((ConstraintLayout) root, primaryButton, secondaryButton, actionRow, image, headerBinding, hintText);
                            }
                        }
                    }
                }
            }
        }
        // id is reassigned before each lookup, so the message names the first child that was
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
