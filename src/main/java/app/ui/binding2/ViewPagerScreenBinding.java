/*
 * Holds twenty views of a view-pager screen: a ConstraintLayout root, a button, two search fields,
 * a menu button, a SubtitleCueSource toolbar, tab and filter strips, five tab labels, a header
 * label, two dividers, a bottom panel, a scroll area and the ViewPager. Only a constructor and
 * getRoot are defined here. Whatever code builds the binding must find each view and pass it in
 * constructor order.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandEditText;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class ViewPagerScreenBinding implements ViewBinding {
    public final QuicksandButton actionButton;
    public final QuicksandTextView headerText;
    public final ImageButton menuButton;
    public final ConstraintLayout contentContainer;
    public final LinearLayout filterStrip;
    public final QuicksandEditText secondSearchField;
    public final View dividerOne;
    public final View dividerTwo;
    public final QuicksandTextView tabOneText;
    public final QuicksandTextView tabTwoText;
    public final QuicksandTextView tabThreeText;
    public final QuicksandTextView tabFourText;
    public final QuicksandTextView tabFiveText;
    public final SubtitleCueSource toolbar;
    public final LinearLayout tabStrip;
    public final QuicksandEditText searchField;
    public final RelativeLayout bottomPanel;
    public final ScrollView scrollArea;
    public final ConstraintLayout root;
    public final ViewPager viewPager;

    /**
     * The order is strictly positional, and several neighbouring parameters share a type. These
     * include two QuicksandEditTexts (searchField, secondSearchField), two LinearLayouts
     * (tabStrip, filterStrip) and six QuicksandTextViews, so a swapped argument compiles silently.
     */
    public ViewPagerScreenBinding(ConstraintLayout root, QuicksandButton actionButton, ConstraintLayout contentContainer, QuicksandEditText searchField, ImageButton menuButton, SubtitleCueSource toolbar, LinearLayout tabStrip, QuicksandEditText secondSearchField, LinearLayout filterStrip, RelativeLayout bottomPanel, ScrollView scrollArea, ViewPager viewPager, QuicksandTextView tabOneText, QuicksandTextView tabTwoText, QuicksandTextView tabThreeText, QuicksandTextView tabFourText, QuicksandTextView tabFiveText, QuicksandTextView headerText, View dividerOne, View dividerTwo) {
        this.root = root;
        this.actionButton = actionButton;
        this.contentContainer = contentContainer;
        this.searchField = searchField;
        this.menuButton = menuButton;
        this.toolbar = toolbar;
        this.tabStrip = tabStrip;
        this.secondSearchField = secondSearchField;
        this.filterStrip = filterStrip;
        this.bottomPanel = bottomPanel;
        this.scrollArea = scrollArea;
        this.viewPager = viewPager;
        this.tabOneText = tabOneText;
        this.tabTwoText = tabTwoText;
        this.tabThreeText = tabThreeText;
        this.tabFourText = tabFourText;
        this.tabFiveText = tabFiveText;
        this.headerText = headerText;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
    }

    @Override
    public View getRoot() {
        // Returns whatever root the constructor received, without any check, so a null root passed
        // in comes back as null.
        return this.root;
    }
}
