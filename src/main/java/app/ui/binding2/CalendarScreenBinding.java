package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.kizitonwose.calendarview.CalendarView;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Two layouts share this binding, and the same field holds different widget types in each; check
 * variant before casting any field.
 */
public final class CalendarScreenBinding implements ViewBinding {
    public final int variant;
    public final View container;
    public final QuicksandTextView title;
    public final ConstraintLayout root;
    public final View calendarView;
    public final QuicksandTextView subtitle;
    public final QuicksandTextView dayLabel;
    public final View detailsPanel;
    public final QuicksandTextView monthLabel;
    public final View detailsGroup;
    public final AppCompatImageView icon1;
    public final AppCompatImageView icon2;
    public final QuicksandTextView footerText;

    /**
     * In variant 0 the calendar, details and container slots all hold image views, not a
     * CalendarView, panel or Group.
     */
    public CalendarScreenBinding(
        @NonNull ConstraintLayout root1,
        @NonNull AppCompatImageView icon12,
        @NonNull AppCompatImageView icon22,
        @NonNull AppCompatImageView container1,
        @NonNull QuicksandTextView title1,
        @NonNull QuicksandTextView subtitle1,
        @NonNull AppCompatImageView calendarView1,
        @NonNull AppCompatImageView detailsPanel1,
        @NonNull AppCompatImageView detailsGroup1,
        @NonNull QuicksandTextView dayLabel1,
        @NonNull QuicksandTextView monthLabel1,
        @NonNull QuicksandTextView footerText1
    ) {
        this.variant = 0;
        this.root = root1;
        this.icon1 = icon12;
        this.icon2 = icon22;
        this.container = container1;
        this.title = title1;
        this.subtitle = subtitle1;
        this.calendarView = calendarView1;
        this.detailsPanel = detailsPanel1;
        this.detailsGroup = detailsGroup1;
        this.dayLabel = dayLabel1;
        this.monthLabel = monthLabel1;
        this.footerText = footerText1;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Variant 0 returns the ConstraintLayout; any other variant casts container to
        // CoordinatorLayout, which only the second constructor guarantees.
        switch (variant) {
            case 0:
                return root;
            default:
                return (CoordinatorLayout) container;
        }
    }

    /**
     * Variant 1 is the real calendar layout, with a CalendarView, a ConstraintLayout details panel
     * and a Group for the details.
     */
    public CalendarScreenBinding(
        @NonNull CoordinatorLayout container1,
        @NonNull QuicksandTextView title1,
        @NonNull ConstraintLayout root1,
        @NonNull CalendarView calendarView1,
        @NonNull QuicksandTextView subtitle1,
        @NonNull QuicksandTextView dayLabel1,
        @NonNull ConstraintLayout detailsPanel1,
        @NonNull QuicksandTextView monthLabel1,
        @NonNull Group detailsGroup1,
        @NonNull AppCompatImageView icon12,
        @NonNull AppCompatImageView icon22,
        @NonNull QuicksandTextView footerText1
    ) {
        this.variant = 1;
        this.container = container1;
        this.title = title1;
        this.root = root1;
        this.calendarView = calendarView1;
        this.subtitle = subtitle1;
        this.dayLabel = dayLabel1;
        this.detailsPanel = detailsPanel1;
        this.monthLabel = monthLabel1;
        this.detailsGroup = detailsGroup1;
        this.icon1 = icon12;
        this.icon2 = icon22;
        this.footerText = footerText1;
    }
}
