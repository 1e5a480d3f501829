package app.ui.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs a ConstraintLayout with one text view; kind is stored but does not change the root.
 */
public final class TaggedLayoutBinding implements ViewBinding {
    public final int kind;

    public final ConstraintLayout layout;

    public final QuicksandTextView textView;

    public TaggedLayoutBinding(ConstraintLayout layout, QuicksandTextView textView, int kind) {
        this.kind = kind;
        this.layout = layout;
        this.textView = textView;
    }

    /**
     * Every kind, including unknown ones, returns the same layout.
     */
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
