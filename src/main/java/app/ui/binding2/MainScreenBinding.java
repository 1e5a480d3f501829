/*
 * Holds the views of the main screen layout: a ConstraintLayout root with an inner layout, a
 * CoordinatorLayout, a ScrollView, a CardView, a seek bar, a RecyclerView, two buttons, six image
 * views, a header text, nineteen numbered text views, three dividers, a footer divider and a
 * nested CardRowBinding for an included row. The constructor stores each argument once and nothing
 * changes afterwards. getRoot exposes the outer layout and getIncludedLayout exposes the nested
 * binding.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class MainScreenBinding implements ViewBinding {
    /**
     * The top-level view of the layout, filled from the constructor's rootView argument and
     * returned by getRoot.
     */
    public final ConstraintLayout container;
    public final ConstraintLayout innerLayout;
    public final AppCompatImageView icon1;
    /**
     * The numbered text fields follow their order in the constructor, from text1 first to text19
     * last; that order is the only link between a number and a widget in this class.
     */
    public final QuicksandTextView text1;
    public final QuicksandTextView text2;
    public final QuicksandTextView text3;
    public final RecyclerView list;
    public final QuicksandTextView headerText;
    public final AppCompatImageView icon2;
    public final QuicksandTextView text4;
    public final AppCompatImageView icon3;
    public final QuicksandButton actionButton;
    public final QuicksandButton secondaryButton;
    public final QuicksandTextView text5;
    /**
     * footerDivider is the last constructor argument and, like divider1 to divider3, is typed as
     * plain View.
     */
    public final View footerDivider;
    public final QuicksandTextView text6;
    public final AppCompatImageView icon4;
    public final QuicksandTextView text7;
    public final ScrollView scrollView;
    public final CoordinatorLayout coordinator;
    public final CardView card;
    public final AppCompatSeekBar seekBar;
    public final View divider1;
    /**
     * A nested binding rather than a view, so the row's own views are reached through it.
     */
    public final CardRowBinding toolbarBinding;
    public final QuicksandTextView text8;
    public final View divider2;
    public final QuicksandTextView text9;
    public final View divider3;
    public final QuicksandTextView text10;
    public final QuicksandTextView text11;
    public final QuicksandTextView text12;
    public final QuicksandTextView text13;
    public final QuicksandTextView text14;
    public final QuicksandTextView text15;
    public final QuicksandTextView text16;
    public final QuicksandTextView text17;
    public final QuicksandTextView text18;
    public final QuicksandTextView text19;
    public final AppCompatImageView icon5;
    public final AppCompatImageView icon6;

    /**
     * The parameters follow a different order from the field declarations and interleave dividers,
     * text views and images. Twenty text views and six image views share types, so an argument
     * placed in the wrong slot still compiles and binds the wrong widget. Callers must match this
     * signature position by position.
     */
    public MainScreenBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull RecyclerView list,
        @NonNull QuicksandTextView headerText,
        @NonNull ConstraintLayout innerLayout,
        @NonNull CoordinatorLayout coordinator,
        @NonNull AppCompatImageView icon1,
        @NonNull AppCompatImageView icon2,
        @NonNull AppCompatImageView icon3,
        @NonNull AppCompatImageView icon4,
        @NonNull ScrollView scrollView,
        @NonNull AppCompatImageView icon5,
        @NonNull AppCompatImageView icon6,
        @NonNull QuicksandButton actionButton,
        @NonNull View divider1,
        @NonNull QuicksandTextView text1,
        @NonNull View divider2,
        @NonNull QuicksandTextView text2,
        @NonNull View divider3,
        @NonNull QuicksandTextView text3,
        @NonNull QuicksandTextView text4,
        @NonNull QuicksandTextView text5,
        @NonNull QuicksandTextView text6,
        @NonNull CardRowBinding toolbarBinding,
        @NonNull CardView card,
        @NonNull QuicksandTextView text7,
        @NonNull QuicksandButton secondaryButton,
        @NonNull AppCompatSeekBar seekBar,
        @NonNull QuicksandTextView text8,
        @NonNull QuicksandTextView text9,
        @NonNull QuicksandTextView text10,
        @NonNull QuicksandTextView text11,
        @NonNull QuicksandTextView text12,
        @NonNull QuicksandTextView text13,
        @NonNull QuicksandTextView text14,
        @NonNull QuicksandTextView text15,
        @NonNull QuicksandTextView text16,
        @NonNull QuicksandTextView text17,
        @NonNull QuicksandTextView text18,
        @NonNull QuicksandTextView text19,
        @NonNull View footerDivider
    ) {
        // Each assignment copies the parameter of the same name into its field, except rootView,
        // which goes into container.
        this.container = rootView;
        this.list = list;
        this.headerText = headerText;
        this.innerLayout = innerLayout;
        this.coordinator = coordinator;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.scrollView = scrollView;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.actionButton = actionButton;
        this.divider1 = divider1;
        this.text1 = text1;
        this.divider2 = divider2;
        this.text2 = text2;
        this.divider3 = divider3;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.toolbarBinding = toolbarBinding;
        this.card = card;
        this.text7 = text7;
        this.secondaryButton = secondaryButton;
        this.seekBar = seekBar;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.text11 = text11;
        this.text12 = text12;
        this.text13 = text13;
        this.text14 = text14;
        this.text15 = text15;
        this.text16 = text16;
        this.text17 = text17;
        this.text18 = text18;
        this.text19 = text19;
        this.footerDivider = footerDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the outer ConstraintLayout given as rootView; innerLayout and coordinator are
        // only held as fields.
        return container;
    }

    /** The included row layout (the same binding as toolbarBinding). */
    @NonNull
    public CardRowBinding getIncludedLayout() {
        return toolbarBinding;
    }
}
