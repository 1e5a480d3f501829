/*
 * Binds the settings_form layout: a ConstraintLayout root holding a chip group, four sections,
 * four icons, an action button, a switch, fifteen text views and four dividers. inflate inflates
 * the layout, attaches it when asked and a parent is given, then calls bind. bind resolves every
 * id through findView, which throws a NullPointerException naming the first id it cannot find. It
 * passes the results to the constructor in a fixed positional order. getRoot returns the root
 * layout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.dorrino.b2b.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class SettingsFormBinding implements ViewBinding {
    /**
     * Cast from the view passed to bind, so settings_form's top element must be a
     * ConstraintLayout.
     */
    public final ConstraintLayout rootLayout;

    public final ChipGroup chipGroup;

    /**
     * Sections, icons, texts and dividers are numbered to match the one-to-four and one-to-fifteen
     * suffixes of their ids in bind.
     */
    public final ConstraintLayout sectionOne;
    public final ConstraintLayout sectionTwo;
    public final ConstraintLayout sectionThree;
    public final ConstraintLayout sectionFour;

    public final AppCompatImageView iconOne;
    public final AppCompatImageView iconTwo;
    public final AppCompatImageView iconThree;
    public final AppCompatImageView iconFour;

    public final QuicksandButton actionButton;

    /**
     * The cast in bind throws ClassCastException if the view at its id is not a SwitchCompat.
     */
    public final SwitchCompat toggleSwitch;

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
    public final QuicksandTextView textThirteen;
    public final QuicksandTextView textFourteen;
    public final QuicksandTextView textFifteen;

    /**
     * Dividers are plain Views, so any view class at these ids is accepted.
     */
    public final View dividerOne;
    public final View dividerTwo;
    public final View dividerThree;
    public final View dividerFour;

    /**
     * Takes 31 arguments and stores each in the field of the same name. With so many neighbours of
     * the same type, swapping two QuicksandTextView arguments still compiles but binds the wrong
     * text, so keep the order bind uses.
     */
    public SettingsFormBinding(
            ConstraintLayout rootLayout,
            ChipGroup chipGroup,
            ConstraintLayout sectionOne,
            ConstraintLayout sectionTwo,
            ConstraintLayout sectionThree,
            ConstraintLayout sectionFour,
            AppCompatImageView iconOne,
            AppCompatImageView iconTwo,
            AppCompatImageView iconThree,
            AppCompatImageView iconFour,
            QuicksandButton actionButton,
            SwitchCompat toggleSwitch,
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
            QuicksandTextView textTwelve,
            QuicksandTextView textThirteen,
            QuicksandTextView textFourteen,
            QuicksandTextView textFifteen,
            View dividerOne,
            View dividerTwo,
            View dividerThree,
            View dividerFour
    ) {
        this.rootLayout = rootLayout;
        this.chipGroup = chipGroup;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.actionButton = actionButton;
        this.toggleSwitch = toggleSwitch;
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
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.textFifteen = textFifteen;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }


    /**
     * Inflates without a parent, so the root gets no parent-generated layout params and stays
     * detached.
     */
    public static SettingsFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is added to parent only when attachToParent is true and parent is non-null;
     * otherwise the caller attaches it.
     */
    public static SettingsFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_form, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    /** Binds settings_form; a missing view throws naming its id. */
    public static SettingsFormBinding bind(View root) {
        // The root cast comes first, then the arguments are evaluated left to right, so a missing
        // id is reported in the order listed, from sf_chip_group to sf_divider_four.
        SettingsFormBinding binding = new SettingsFormBinding((ConstraintLayout) root,
                (ChipGroup) findView(root, R.id.sf_chip_group),
                (ConstraintLayout) findView(root, R.id.sf_section_one),
                (ConstraintLayout) findView(root, R.id.sf_section_two),
                (ConstraintLayout) findView(root, R.id.sf_section_three),
                (ConstraintLayout) findView(root, R.id.sf_section_four),
                (AppCompatImageView) findView(root, R.id.sf_icon_one),
                (AppCompatImageView) findView(root, R.id.sf_icon_two),
                (AppCompatImageView) findView(root, R.id.sf_icon_three),
                (AppCompatImageView) findView(root, R.id.sf_icon_four),
                (QuicksandButton) findView(root, R.id.sf_action_button),
                (SwitchCompat) findView(root, R.id.sf_toggle_switch),
                (QuicksandTextView) findView(root, R.id.sf_text_one),
                (QuicksandTextView) findView(root, R.id.sf_text_two),
                (QuicksandTextView) findView(root, R.id.sf_text_three),
                (QuicksandTextView) findView(root, R.id.sf_text_four),
                (QuicksandTextView) findView(root, R.id.sf_text_five),
                (QuicksandTextView) findView(root, R.id.sf_text_six),
                (QuicksandTextView) findView(root, R.id.sf_text_seven),
                (QuicksandTextView) findView(root, R.id.sf_text_eight),
                (QuicksandTextView) findView(root, R.id.sf_text_nine),
                (QuicksandTextView) findView(root, R.id.sf_text_ten),
                (QuicksandTextView) findView(root, R.id.sf_text_eleven),
                (QuicksandTextView) findView(root, R.id.sf_text_twelve),
                (QuicksandTextView) findView(root, R.id.sf_text_thirteen),
                (QuicksandTextView) findView(root, R.id.sf_text_fourteen),
                (QuicksandTextView) findView(root, R.id.sf_text_fifteen),
                (View) findView(root, R.id.sf_divider_one),
                (View) findView(root, R.id.sf_divider_two),
                (View) findView(root, R.id.sf_divider_three),
                (View) findView(root, R.id.sf_divider_four));
        return binding;
    }

    /**
     * getResourceName in the message throws Resources.NotFoundException instead if id is not a
     * known resource.
     */
    private static View findView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
