/*
 * Holds the views of one chart screen so its code can reach them without lookups: header icons and
 * title, a list with an empty-state text, a bar chart with five labels, a scrolling card,
 * dividers, a bottom bar with three icons, and summary texts. Its only behaviour is getRoot, which
 * returns the root ConstraintLayout for attaching.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class ChartScreenBinding implements ViewBinding {
    public final BarChart barChart;

    public final AppCompatImageView backIcon;
    
    public final ConstraintLayout cardLayout;
    
    public final View dividerFirst;
    
    public final View dividerSecond;
    
    public final View dividerThird;
    
    public final AppCompatImageView iconFirst;
    
    public final AppCompatImageView iconSecond;
    
    public final AppCompatImageView iconThird;
    
    public final QuicksandTextView labelFifth;
    
    public final QuicksandTextView labelFirst;
    
    public final QuicksandTextView labelFourth;
    
    public final QuicksandTextView labelSecond;
    
    public final QuicksandTextView labelThird;
    
    public final ConstraintLayout rootLayout;
    
    public final ScrollView scrollView;
    
    public final QuicksandTextView summaryText;
    
    public final QuicksandTextView titleText;

    public final QuicksandTextView emptyText;

    public final AppCompatImageView menuIcon;

    public final RecyclerView recyclerView;
    public final ConstraintLayout bottomLayout;

    public final QuicksandTextView extraText;

    public final QuicksandTextView footerText;

    /**
     * Takes 24 views in an order that differs from the field declarations. Positional arguments
     * must follow this parameter list, because many neighbouring parameters share a type and a
     * swap would still compile.
     */
    public ChartScreenBinding(ConstraintLayout rootLayout, AppCompatImageView backIcon, QuicksandTextView titleText,
            AppCompatImageView menuIcon, RecyclerView recyclerView, QuicksandTextView emptyText, BarChart barChart,
            QuicksandTextView labelFirst, QuicksandTextView labelSecond, QuicksandTextView labelThird,
            QuicksandTextView labelFourth, QuicksandTextView labelFifth, ConstraintLayout cardLayout,
            ScrollView scrollView, View dividerFirst, View dividerSecond, QuicksandTextView footerText,
            ConstraintLayout bottomLayout, AppCompatImageView iconFirst, AppCompatImageView iconSecond,
            AppCompatImageView iconThird, QuicksandTextView extraText, View dividerThird,
            QuicksandTextView summaryText) {
        // Each parameter is stored exactly as given with no null check, so a null view shows up
        // only when a caller uses that field.
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.titleText = titleText;
        this.menuIcon = menuIcon;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.barChart = barChart;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.cardLayout = cardLayout;
        this.scrollView = scrollView;
        this.dividerFirst = dividerFirst;
        this.dividerSecond = dividerSecond;
        this.footerText = footerText;
        this.bottomLayout = bottomLayout;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.extraText = extraText;
        this.dividerThird = dividerThird;
        this.summaryText = summaryText;
    }

    /**
     * Returns the ConstraintLayout that was passed first to the constructor.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

}
