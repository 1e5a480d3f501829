/*
 * Binds profile_options, a screen of five icons, fourteen labels, four divider views and an
 * options LinearLayout under a ConstraintLayout root, in 25 fields. inflate inflates and
 * optionally attaches the layout, then bind looks up all 24 child ids through findView in
 * constructor-argument order and builds the binding. The first missing id throws a
 * NullPointerException naming it. getRoot returns the root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.dorrino.b2b.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class ProfileOptionsBinding implements ViewBinding {
    /**
     * The dividers are held as plain View, so no cast is needed for visibility or layout changes.
     */
    public final View divider;
    public final AppCompatImageView firstIcon;
    public final View firstDivider;
    public final QuicksandTextView firstLabel;
    public final View secondDivider;
    public final AppCompatImageView secondIcon;
    public final QuicksandTextView secondLabel;
    public final View thirdDivider;
    public final AppCompatImageView thirdIcon;
    public final QuicksandTextView thirdLabel;
    public final AppCompatImageView fourthIcon;
    public final QuicksandTextView fourthLabel;
    public final AppCompatImageView fifthIcon;
    public final QuicksandTextView fifthLabel;
    /**
     * The only LinearLayout in the binding, the one container among the children.
     */
    public final LinearLayout optionsLayout;
    public final QuicksandTextView sixthLabel;
    public final QuicksandTextView seventhLabel;
    public final QuicksandTextView ninthLabel;
    public final QuicksandTextView eighthLabel;
    public final QuicksandTextView twelfthLabel;
    public final QuicksandTextView eleventhLabel;
    public final QuicksandTextView tenthLabel;
    public final QuicksandTextView fourteenthLabel;
    /**
     * Fields are declared in a different order from the constructor parameters, so field order is
     * no guide to argument order.
     */
    public final ConstraintLayout root;
    public final QuicksandTextView thirteenthLabel;

    /**
     * Arguments run in this order: root, divider, five icons, optionsLayout, the fourteen labels
     * from first to fourteenth, then three dividers. Fourteen neighbouring parameters share the
     * QuicksandTextView type, so a swap compiles and binds the wrong label.
     */
    public ProfileOptionsBinding(ConstraintLayout root, View divider, AppCompatImageView firstIcon, AppCompatImageView secondIcon, AppCompatImageView thirdIcon, AppCompatImageView fourthIcon, AppCompatImageView fifthIcon, LinearLayout optionsLayout, QuicksandTextView firstLabel, QuicksandTextView secondLabel, QuicksandTextView thirdLabel, QuicksandTextView fourthLabel, QuicksandTextView fifthLabel, QuicksandTextView sixthLabel, QuicksandTextView seventhLabel, QuicksandTextView eighthLabel, QuicksandTextView ninthLabel, QuicksandTextView tenthLabel, QuicksandTextView eleventhLabel, QuicksandTextView twelfthLabel, QuicksandTextView thirteenthLabel, QuicksandTextView fourteenthLabel, View firstDivider, View secondDivider, View thirdDivider) {
        this.root = root;
        this.divider = divider;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.optionsLayout = optionsLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.ninthLabel = ninthLabel;
        this.tenthLabel = tenthLabel;
        this.eleventhLabel = eleventhLabel;
        this.twelfthLabel = twelfthLabel;
        this.thirteenthLabel = thirteenthLabel;
        this.fourteenthLabel = fourteenthLabel;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
    }

    @Override
    public View getRoot() {
        return this.root;
    }


    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against anything
     * until a caller adds it.
     */
    public static ProfileOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attachment, when requested, happens on the next line.
        View root = inflater.inflate(R.layout.profile_options, parent, false);
        // Attaching before bind means a missing-view exception leaves the inflated layout inside
        // parent.
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    /** Binds profile_options; a missing view throws naming its id. */
    public static ProfileOptionsBinding bind(View root) {
        // Each po_* id feeds the parameter with the matching ordinal name, for example
        // po_ninth_label into ninthLabel. A view of the wrong type fails with ClassCastException
        // at its cast instead of the missing-view message.
        ProfileOptionsBinding binding = new ProfileOptionsBinding((ConstraintLayout) root,
                (View) findView(root, R.id.po_divider),
                (AppCompatImageView) findView(root, R.id.po_first_icon),
                (AppCompatImageView) findView(root, R.id.po_second_icon),
                (AppCompatImageView) findView(root, R.id.po_third_icon),
                (AppCompatImageView) findView(root, R.id.po_fourth_icon),
                (AppCompatImageView) findView(root, R.id.po_fifth_icon),
                (LinearLayout) findView(root, R.id.po_options_layout),
                (QuicksandTextView) findView(root, R.id.po_first_label),
                (QuicksandTextView) findView(root, R.id.po_second_label),
                (QuicksandTextView) findView(root, R.id.po_third_label),
                (QuicksandTextView) findView(root, R.id.po_fourth_label),
                (QuicksandTextView) findView(root, R.id.po_fifth_label),
                (QuicksandTextView) findView(root, R.id.po_sixth_label),
                (QuicksandTextView) findView(root, R.id.po_seventh_label),
                (QuicksandTextView) findView(root, R.id.po_eighth_label),
                (QuicksandTextView) findView(root, R.id.po_ninth_label),
                (QuicksandTextView) findView(root, R.id.po_tenth_label),
                (QuicksandTextView) findView(root, R.id.po_eleventh_label),
                (QuicksandTextView) findView(root, R.id.po_twelfth_label),
                (QuicksandTextView) findView(root, R.id.po_thirteenth_label),
                (QuicksandTextView) findView(root, R.id.po_fourteenth_label),
                (View) findView(root, R.id.po_first_divider),
                (View) findView(root, R.id.po_second_divider),
                (View) findView(root, R.id.po_third_divider));
        return binding;
    }

    /**
     * Shared by every lookup in bind, so all missing views produce the same message format.
     */
    private static View findView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
