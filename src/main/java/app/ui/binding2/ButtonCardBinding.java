/*
 * Holds direct references to the views of a button card so callers reach them without lookups: a
 * ConstraintLayout root, one button, six text views, a nested SubtitleCueSource binding for the
 * icon row, and a CountryRepositoryImpl instance. Every field is final and set once by the
 * constructor, and getRoot hands the root back to whoever attaches the card.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import repository.CountryRepositoryImpl;

public final class ButtonCardBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final QuicksandButton button;
    public final SubtitleCueSource iconsBinding;
    public final CountryRepositoryImpl countryRepository;
    public final QuicksandTextView statusText;
    public final QuicksandTextView titleText;
    public final QuicksandTextView valueText;
    public final QuicksandTextView bodyText;
    public final QuicksandTextView actionText;
    public final QuicksandTextView hintText;

    /**
     * Arguments are stored as given, in the same positional order; the six text views share one
     * type, so swapping two of them compiles and silently mislabels them.
     */
    public ButtonCardBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull QuicksandButton button1,
        @NonNull SubtitleCueSource iconsBinding1,
        @NonNull CountryRepositoryImpl countryRepository1,
        @NonNull QuicksandTextView statusText1,
        @NonNull QuicksandTextView titleText1,
        @NonNull QuicksandTextView valueText1,
        @NonNull QuicksandTextView bodyText1,
        @NonNull QuicksandTextView actionText1,
        @NonNull QuicksandTextView hintText1
    ) {
        this.root = rootView;
        this.button = button1;
        this.iconsBinding = iconsBinding1;
        this.countryRepository = countryRepository1;
        this.statusText = statusText1;
        this.titleText = titleText1;
        this.valueText = valueText1;
        this.bodyText = bodyText1;
        this.actionText = actionText1;
        this.hintText = hintText1;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
