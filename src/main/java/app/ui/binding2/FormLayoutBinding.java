/*
 * Builds a form screen entirely in code instead of inflating a layout resource, and keeps a final
 * field for every named view so callers can reach each one directly. The tree is a vertical column
 * inside the root. At the top is a container holding a panel of stacked header, text, inputs,
 * options and separators, weighted to fill the height, and below it is a footer with the next and
 * submit buttons. getRoot returns the outer ConstraintLayout.
 */
package app.ui.binding2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandEditText;
import com.dorrino.b2b.widgets.QuicksandRadioButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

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
     * The parameters come in a different order from the fields. Several share a type (three
     * ConstraintLayouts, three edit texts, three radio buttons, four text views), so an argument
     * swapped in inflate still compiles and silently binds the wrong view.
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

    /**
     * Builds the form in code, top to bottom: the header (avatar, back button, title, subtitle), the
     * body text, the three inputs, the three options in their group with separators, the caption,
     * and the footer with the next and submit buttons.
     */
    public static FormLayoutBinding inflate(LayoutInflater inflater) {
        // Every view is created with the inflater's context, so they all share its theme and
        // resources.
        Context context = inflater.getContext();
        ConstraintLayout root = new ConstraintLayout(context);
        // A vertical column that stacks the content container above the footer.
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        ConstraintLayout container = new ConstraintLayout(context);
        ConstraintLayout panel = new ConstraintLayout(context);
        ConstraintLayout footer = new ConstraintLayout(context);
        AppCompatImageView avatarImage = new AppCompatImageView(context);
        QuicksandButton backButton = new QuicksandButton(context);
        QuicksandTextView titleText = new QuicksandTextView(context);
        QuicksandTextView subtitleText = new QuicksandTextView(context);
        QuicksandTextView bodyText = new QuicksandTextView(context);
        QuicksandEditText firstInput = new QuicksandEditText(context);
        QuicksandEditText secondInput = new QuicksandEditText(context);
        QuicksandEditText thirdInput = new QuicksandEditText(context);
        RadioGroup optionGroup = new RadioGroup(context);
        QuicksandRadioButton optionOne = new QuicksandRadioButton(context);
        QuicksandRadioButton optionTwo = new QuicksandRadioButton(context);
        QuicksandRadioButton optionThree = new QuicksandRadioButton(context);
        View separatorTop = new View(context);
        View separatorMiddle = new View(context);
        View separatorBottom = new View(context);
        QuicksandTextView captionText = new QuicksandTextView(context);
        QuicksandButton nextButton = new QuicksandButton(context);
        QuicksandButton submitButton = new QuicksandButton(context);
        // Added in the order one, two, three, which becomes their top-to-bottom order inside the
        // group.
        optionGroup.addView(optionOne);
        optionGroup.addView(optionTwo);
        optionGroup.addView(optionThree);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        // The array order is the on-screen order from top to bottom. The option group sits between
        // the top and middle separators, and the caption sits between the middle and bottom ones.
        View[] bodyViews = {avatarImage, backButton, titleText, subtitleText, bodyText, firstInput, secondInput,
                thirdInput, separatorTop, optionGroup, separatorMiddle, captionText, separatorBottom};
        for (View view : bodyViews) {
            // Each child spans the body's width and takes only the height its content needs.
            body.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // No constraints are set on these ConstraintLayout children, so each one is placed at its
        // parent's top-left corner.
        panel.addView(body, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(panel, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Next is added before submit, so it comes first in the horizontal row, on the left in a
        // left-to-right layout.
        buttons.addView(nextButton);
        buttons.addView(submitButton);
        footer.addView(buttons, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the container all the height the footer leaves over. In an
        // 800-pixel column with a 120-pixel footer, the container gets 680 pixels.
        column.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        column.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The column fills the root in both directions, so the weighted split above is taken from
        // the full root height.
        root.addView(column, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The arguments follow the constructor's parameter order, not the order in which the views
        // were created.
        return new FormLayoutBinding(root, avatarImage, backButton, container, nextButton, optionGroup,
                separatorTop, separatorMiddle, separatorBottom, firstInput, secondInput, thirdInput,
                panel, optionOne, optionTwo, optionThree, footer, titleText, subtitleText, bodyText,
                captionText, submitButton);
    }

    @Override
    public View getRoot() {
        // Returns the outer ConstraintLayout built in inflate, which has no parent until the
        // caller attaches it.
        return rootLayout;
    }
}
