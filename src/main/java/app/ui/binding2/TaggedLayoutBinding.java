/*
 * Binds a ConstraintLayout root and one title text, tagged with an int kind that getRoot reads.
 */
package app.ui.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import com.dorrino.b2b.R;
import androidx.viewbinding.ViewBindings;

public final class TaggedLayoutBinding implements ViewBinding {
    public final int kind;

    public final ConstraintLayout layout;

    public final QuicksandTextView textView;

    /**
     * kind is stored as given; getRoot returns the same view for every value.
     */
    public TaggedLayoutBinding(ConstraintLayout layout, QuicksandTextView textView, int kind) {
        this.kind = kind;
        this.layout = layout;
        this.textView = textView;
    }

    /**
     * Binds a layout_tagged_item row: its ConstraintLayout root and the title text; a missing
     * title throws NullPointerException naming it.
     */
    public static TaggedLayoutBinding bind(View root) {
        // The generic lookup returns the QuicksandTextView type directly, so no cast appears at
        // this call site.
        QuicksandTextView title = ViewBindings.findChildViewById(root, R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.title));
        }
        // root must be a ConstraintLayout or this cast throws; bind always tags the binding as
        // kind 0.
        return new TaggedLayoutBinding((ConstraintLayout) root, title, 0);
    }

    @Override
    public final View getRoot() {
        switch (this.kind) {
            case 0:
                return this.layout;
            default:
                return this.layout;
        }
    }

}
