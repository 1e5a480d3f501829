/*
 * Binds a single caption layout. inflate inflates it for the given parent without attaching it,
 * looks up its one required text view and wraps both in a binding with kind 1; if the view is
 * missing it throws a NullPointerException naming that view's resource. getRoot returns the
 * ConstraintLayout root whatever the kind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CaptionBinding implements ViewBinding {

	// Selects which of the bound layouts this instance holds
	public final int kind;
	public final ConstraintLayout root;
	public final QuicksandTextView textView;

	/**
	 * attachToParent is false, so parent only supplies layout params; the caller must add
	 * getRoot() to a container itself.
	 */
	public static CaptionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
		int layoutId = 2131560451;
		View view = inflater.inflate(layoutId, parent, false);
		int viewId;
		QuicksandTextView txt_messagecaptionchiptext;

		viewId = 2131366273;
		txt_messagecaptionchiptext = (QuicksandTextView)ViewBindings.findChildViewById(view, 2131366273);
		if (txt_messagecaptionchiptext != null) {
			return new CaptionBinding((ConstraintLayout) view, txt_messagecaptionchiptext, 1);
		}
		// Reached only when the lookup returned null; getResourceName turns viewId into a readable
		// resource name for the message.
		String missingId = view.getResources().getResourceName(viewId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

    @Override
    public final View getRoot() {
        switch (kind) {
            case 0:
                return root;
            default:
                return root;
        }
    }

    public CaptionBinding(ConstraintLayout root, QuicksandTextView cardFloBannerSheetClose, int kind) {
        this.kind = kind;
        this.root = root;
        this.textView = cardFloBannerSheetClose;
    }
}
