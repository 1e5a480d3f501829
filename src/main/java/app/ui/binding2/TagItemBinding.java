/*
 * Binds a tag layout. inflate inflates it for parent without attaching it and requires two text
 * views, keeping only the first as labelText. It returns kind 1, and if either view is missing it
 * throws a NullPointerException naming it. getRoot returns the ConstraintLayout root for every
 * kind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class TagItemBinding implements ViewBinding {

    // Selects which of the bound layouts this instance holds
    public final int kind;
    public final ConstraintLayout root;
    public final QuicksandTextView labelText;

    /**
     * kind comes from the caller and only tells instances apart; getRoot gives the same root for
     * any value.
     */
    public TagItemBinding(ConstraintLayout root, QuicksandTextView viewCalmHomeCardTag, int kind) {
        this.kind = kind;
        this.root = root;
        this.labelText = viewCalmHomeCardTag;
    }

    public static TagItemBinding inflate(LayoutInflater inflater, LinearLayout parent) {
        View v = inflater.inflate(2131560375, parent, false);
        int id = 2131365848;
        QuicksandTextView labelText = (QuicksandTextView) ViewBindings.findChildViewById(v, 2131365848);
        if (labelText != null) {
            id = 2131365849;
            // The second text view is checked for presence only; the binding has no field for it.
            if ((QuicksandTextView) ViewBindings.findChildViewById(v, 2131365849) != null) {
                return new TagItemBinding((ConstraintLayout) v, labelText, 1);
            }
        }
        // id still holds the ID whose lookup failed, which the message turns into a resource name.
        String missingId = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        switch (this.kind) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }
}
