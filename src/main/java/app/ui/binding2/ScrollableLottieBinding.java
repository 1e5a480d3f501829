package app.ui.binding2;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Plain holder for one layout's views with no inflate or bind method; the caller supplies every
 * view and the root.
 */
public final class ScrollableLottieBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final QuicksandButton actionButton;

    public final ScrollView scrollView;

    /**
     * Six animation views and twelve text views are kept as numbered fields, so constructor
     * argument order decides which view each name refers to.
     */
    public final LottieAnimationView lottieAnimationOne;
    public final LottieAnimationView lottieAnimationTwo;
    public final LottieAnimationView lottieAnimationThree;
    public final LottieAnimationView lottieAnimationFour;
    public final LottieAnimationView lottieAnimationFive;
    public final LottieAnimationView lottieAnimationSix;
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
     * Arguments are stored as given, in order, with no null checks; the order must match the
     * fields one to one.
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
        // Always the root passed to the constructor.
        return rootLayout;
    }

}
