package app.assessment.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

/**
 * The assessment's progress screen (AssessmentFragment): the Lottie animation of the results, the
 * step text under it, its hint and the next button, on a background in the course's colour.
 */
public final class AssessmentProgressBinding implements ViewBinding {
    public final ConstraintLayout root;
    /** The coloured background holding the views. */
    public final ConstraintLayout contentProvider;
    public final LottieAnimationView loggerProvider;
    /** The step text. */
    public final QuicksandTextView remoteConfigProvider;
    /** The hint under the step text. */
    public final QuicksandTextView sessionProvider;
    /** The next button. */
    public final QuicksandButton analyticsProvider;

    public AssessmentProgressBinding(ConstraintLayout root, ConstraintLayout contentProvider, LottieAnimationView loggerProvider, QuicksandTextView remoteConfigProvider, QuicksandTextView sessionProvider, QuicksandButton analyticsProvider) {
        this.root = root;
        this.contentProvider = contentProvider;
        this.loggerProvider = loggerProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.sessionProvider = sessionProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /** Builds the screen in code: animation, step text, hint and button, stacked and centred. */
    public static AssessmentProgressBinding inflate(LayoutInflater inflater) {
        Context context = inflater.getContext();
        ConstraintLayout root = new ConstraintLayout(context);
        ConstraintLayout contentProvider = new ConstraintLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        LottieAnimationView loggerProvider = new LottieAnimationView(context);
        QuicksandTextView remoteConfigProvider = new QuicksandTextView(context);
        QuicksandTextView sessionProvider = new QuicksandTextView(context);
        QuicksandButton analyticsProvider = new QuicksandButton(context);
        View[] children = {loggerProvider, remoteConfigProvider, sessionProvider, analyticsProvider};
        for (View child : children) {
            column.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        contentProvider.addView(column, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(contentProvider, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new AssessmentProgressBinding(root, contentProvider, loggerProvider, remoteConfigProvider, sessionProvider, analyticsProvider);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
