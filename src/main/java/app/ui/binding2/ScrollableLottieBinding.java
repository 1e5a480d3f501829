/*
 * Binds the scrollable_lottie layout: a ConstraintLayout root holding an action button, a
 * ScrollView, six Lottie animation views and twelve text views. inflate inflates the layout, adds
 * it to the parent only when asked and the parent is non-null, and hands the root to bind. bind
 * finds each child with findViewById and passes them all to the constructor in a fixed order. It
 * makes no presence check, so a missing id yields a null field instead of an exception. getRoot
 * returns the root layout.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class ScrollableLottieBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it by casting the root passed in, so that root must be a
     * ConstraintLayout.
     */
    public final ConstraintLayout rootLayout;

    public final QuicksandButton actionButton;

    public final ScrollView scrollView;

    /**
     * The six animation fields take the sl_lottie_animation_one through six ids in order;
     * reordering the arguments in bind would bind an animation to the wrong field.
     */
    public final LottieAnimationView lottieAnimationOne;
    public final LottieAnimationView lottieAnimationTwo;
    public final LottieAnimationView lottieAnimationThree;
    public final LottieAnimationView lottieAnimationFour;
    public final LottieAnimationView lottieAnimationFive;
    public final LottieAnimationView lottieAnimationSix;
    /**
     * The twelve text fields map in order to sl_text_one through sl_text_twelve, and any of them
     * is null if its id is absent from the layout.
     */
    public final QuicksandTextView textOne;
    public final QuicksandTextView textTwo;
    public final QuicksandTextView textThree;
    public final QuicksandTextView textFour;
    public final QuicksandTextView textFive;
    public final QuicksandTextView textSix;
    public final QuicksandTextView textSeven;
    public final QuicksandTextView textEight;
    public final QuicksandTextView textNine;
    public final QuicksandTextView textTen;
    public final QuicksandTextView textEleven;
    public final QuicksandTextView textTwelve;

    /**
     * Stores each of the 21 arguments in the field of the same name, with no checks, in the order
     * bind supplies them.
     */
    public ScrollableLottieBinding(
            ConstraintLayout rootLayout,
            QuicksandButton actionButton,
            ScrollView scrollView,
            LottieAnimationView lottieAnimationOne,
            LottieAnimationView lottieAnimationTwo,
            LottieAnimationView lottieAnimationThree,
            LottieAnimationView lottieAnimationFour,
            LottieAnimationView lottieAnimationFive,
            LottieAnimationView lottieAnimationSix,
            QuicksandTextView textOne,
            QuicksandTextView textTwo,
            QuicksandTextView textThree,
            QuicksandTextView textFour,
            QuicksandTextView textFive,
            QuicksandTextView textSix,
            QuicksandTextView textSeven,
            QuicksandTextView textEight,
            QuicksandTextView textNine,
            QuicksandTextView textTen,
            QuicksandTextView textEleven,
            QuicksandTextView textTwelve) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.scrollView = scrollView;
        this.lottieAnimationOne = lottieAnimationOne;
        this.lottieAnimationTwo = lottieAnimationTwo;
        this.lottieAnimationThree = lottieAnimationThree;
        this.lottieAnimationFour = lottieAnimationFour;
        this.lottieAnimationFive = lottieAnimationFive;
        this.lottieAnimationSix = lottieAnimationSix;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    /** Inflates scrollable_lottie, the layout holding every view of this binding. */
    public static ScrollableLottieBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding the view afterwards lets the inflater
        // build layout params from parent. A null parent is also accepted, and attachToParent then
        // has no effect.
        android.view.View root = inflater.inflate(com.dorrino.b2b.R.layout.scrollable_lottie, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    /**
     * findViewById returns null for an absent id, and that null is stored as is, while a present
     * view of the wrong class throws ClassCastException at its cast. There is no one-argument
     * inflate here, so callers always pass parent and attachToParent.
     */
    public static ScrollableLottieBinding bind(android.view.View root) {
        return new ScrollableLottieBinding((ConstraintLayout) root,
                (QuicksandButton) root.findViewById(com.dorrino.b2b.R.id.sl_action_button),
                (ScrollView) root.findViewById(com.dorrino.b2b.R.id.sl_scroll_view),
                (LottieAnimationView) root.findViewById(com.dorrino.b2b.R.id.sl_lottie_animation_one),
                (LottieAnimationView) root.findViewById(com.dorrino.b2b.R.id.sl_lottie_animation_two),
                (LottieAnimationView) root.findViewById(com.dorrino.b2b.R.id.sl_lottie_animation_three),
                (LottieAnimationView) root.findViewById(com.dorrino.b2b.R.id.sl_lottie_animation_four),
                (LottieAnimationView) root.findViewById(com.dorrino.b2b.R.id.sl_lottie_animation_five),
                (LottieAnimationView) root.findViewById(com.dorrino.b2b.R.id.sl_lottie_animation_six),
                (QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.sl_text_one),
                (QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.sl_text_two),
                (QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.sl_text_three),
                (QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.sl_text_four),
                (QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.sl_text_five),
                (QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.sl_text_six),
                (QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.sl_text_seven),
                (QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.sl_text_eight),
                (QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.sl_text_nine),
                (QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.sl_text_ten),
                (QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.sl_text_eleven),
                (QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.sl_text_twelve));
    }
}
