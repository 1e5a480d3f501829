package app.ui.binding2;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandEditText;
import com.dorrino.b2b.widgets.QuicksandRadioButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one form layout; every field is set once in the constructor and never
 * changes.
 */
public final class FormLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout footer;
    public final ConstraintLayout container;
    public final QuicksandButton submitButton;
    public final ConstraintLayout panel;
    public final RadioGroup optionGroup;
    public final QuicksandEditText firstInput;
    public final QuicksandTextView titleText;
    public final QuicksandTextView subtitleText;
    public final QuicksandTextView bodyText;
    public final QuicksandTextView captionText;
    public final QuicksandButton backButton;
    public final AppCompatImageView avatarImage;
    public final QuicksandButton nextButton;
    public final QuicksandRadioButton optionOne;
    public final QuicksandEditText secondInput;
    public final QuicksandRadioButton optionTwo;
    public final QuicksandEditText thirdInput;
    public final QuicksandRadioButton optionThree;
    public final View separatorTop;
    public final View separatorMiddle;
    public final View separatorBottom;

    /**
     * Parameter order differs from field order, so callers must pass views by position exactly as
     * declared here.
     */
    public FormLayoutBinding(ConstraintLayout rootView, AppCompatImageView avatarImage, QuicksandButton backButton,
                             ConstraintLayout container, QuicksandButton nextButton, RadioGroup optionGroup,
                             View separatorTop, View separatorMiddle, View separatorBottom,
                             QuicksandEditText firstInput, QuicksandEditText secondInput, QuicksandEditText thirdInput,
                             ConstraintLayout panel, QuicksandRadioButton optionOne,
                             QuicksandRadioButton optionTwo, QuicksandRadioButton optionThree,
                             ConstraintLayout footer, QuicksandTextView titleText, QuicksandTextView subtitleText,
                             QuicksandTextView bodyText, QuicksandTextView captionText,
                             QuicksandButton submitButton) {
        // The root layout is what getRoot returns, so it must be the top view of the inflated
        // layout.
        this.rootLayout = rootView;
        this.container = container;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.captionText = captionText;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.optionGroup = optionGroup;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.submitButton = submitButton;
        this.separatorTop = separatorTop;
        this.separatorMiddle = separatorMiddle;
        this.separatorBottom = separatorBottom;
        this.panel = panel;
        this.footer = footer;
    }

    @Override
    public View getRoot() {
        // Always the constraint layout passed as rootView, never one of the inner containers.
        return rootLayout;
    }
}
