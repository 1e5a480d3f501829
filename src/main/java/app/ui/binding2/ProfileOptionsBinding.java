package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a profile options screen: five icon-label rows plus further labels and dividers
 * under a ConstraintLayout root. Every field is fixed at construction.
 */
public final class ProfileOptionsBinding implements ViewBinding {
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
    public final LinearLayout optionsLayout;
    public final QuicksandTextView sixthLabel;
    public final QuicksandTextView seventhLabel;
    public final QuicksandTextView ninthLabel;
    public final QuicksandTextView eighthLabel;
    public final QuicksandTextView twelfthLabel;
    public final QuicksandTextView eleventhLabel;
    public final QuicksandTextView tenthLabel;
    public final QuicksandTextView fourteenthLabel;
    public final ConstraintLayout root;
    public final QuicksandTextView thirteenthLabel;

    /**
     * The field declaration order differs from the parameter order, for example ninthLabel is
     * declared before eighthLabel. The parameters run first to fourteenth in order; since all
     * labels share one type, swapped arguments compile without error.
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
}
