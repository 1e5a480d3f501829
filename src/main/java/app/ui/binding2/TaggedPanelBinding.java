package app.ui.binding2;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Serves several layouts; kind comes from the caller in the first constructor and is fixed at 1 in
 * the second.
 */
public final class TaggedPanelBinding implements ViewBinding {
    public final View container;

    public final View contentLayout;

    public final Object labelFifth;

    public final Object labelFirst;

    public final Object labelFourth;


    public final ConstraintLayout rootLayout;

    public final Object labelSecond;

    public final Object labelSixth;
    public final int kind;

    /**
     * The label fields are plain Objects here, so their types depend on what the caller passes.
     */
    public TaggedPanelBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout,
            ViewGroup layout,
            Object labelFourth, Object labelFifth, Object labelFirst,
            Object labelSecond, Object labelSixth, int kind) {
        this.kind = kind;

        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.container = layout;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelSixth = labelSixth;
    }

    /**
     * Kind 1: contentLayout holds a button and container a text view; labelThird does not exist.
     */
    public TaggedPanelBinding(ConstraintLayout rootLayout, QuicksandTextView labelFirst,
            QuicksandButton contentLayout,
            QuicksandTextView labelSecond, QuicksandTextView container, QuicksandTextView labelFourth,
            QuicksandTextView labelFifth, QuicksandTextView labelSixth) {
        this.kind = 1;

        this.rootLayout = rootLayout;
        this.labelFirst = labelFirst;
        this.contentLayout = contentLayout;
        this.labelSecond = labelSecond;
        this.container = container;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.labelSixth = labelSixth;
    }

    /**
     * Every kind returns the root layout.
     */
    @Override
    public final View getRoot() {
        switch (this.kind) {
            case 0:
                return this.rootLayout;
            case 1:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

}
