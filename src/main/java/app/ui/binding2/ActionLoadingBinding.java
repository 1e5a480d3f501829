/*
 * Builds a loading screen entirely in code, with no layout resource, and keeps direct references
 * to its eight views. inflate creates a ConstraintLayout root holding one vertical, centred
 * LinearLayout column, adds seven children to that column in a fixed top-to-bottom order, then
 * passes them all to the constructor. getRoot hands back the ConstraintLayout. No ids are set on
 * any view, so callers reach them only through these fields and not through findViewById.
 */
package app.ui.binding2;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widget.ui.LoadingDots;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class ActionLoadingBinding implements ViewBinding {
    public final QuicksandButton actionButton;
    public final AppCompatImageView iconView;
    public final LoadingDots loadingDots;
    public final ConstraintLayout root;
    public final QuicksandTextView secondaryText;
    public final QuicksandTextView messageText;
    public final QuicksandTextView titleText;
    public final QuicksandTextView primaryText;

    /**
     * Only stores references. The parameter order (title, message, primary, secondary) differs
     * from the field declaration order, and all four texts share one type, so a positional mix-up
     * still compiles.
     */
    public ActionLoadingBinding(ConstraintLayout root, QuicksandButton actionButton, AppCompatImageView iconView, LoadingDots loadingDots, QuicksandTextView titleText, QuicksandTextView messageText, QuicksandTextView primaryText, QuicksandTextView secondaryText) {
        this.root = root;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.loadingDots = loadingDots;
        this.titleText = titleText;
        this.messageText = messageText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    /**
     * Builds the loading screen in code: icon, title, message, the loading dots, the primary and
     * secondary texts and the action button, stacked and centred.
     */
    public static ActionLoadingBinding inflate(LayoutInflater inflater) {
        // Every view is built with the inflater's context, so each one picks up that context's
        // theme. The inflater itself never inflates anything here.
        android.content.Context context = inflater.getContext();
        ConstraintLayout root = new ConstraintLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        AppCompatImageView iconView = new AppCompatImageView(context);
        QuicksandTextView titleText = new QuicksandTextView(context);
        QuicksandTextView messageText = new QuicksandTextView(context);
        LoadingDots loadingDots = new LoadingDots(context);
        QuicksandTextView primaryText = new QuicksandTextView(context);
        QuicksandTextView secondaryText = new QuicksandTextView(context);
        QuicksandButton actionButton = new QuicksandButton(context);
        // The array order is the on-screen order inside the vertical column, so reordering it
        // moves views on screen.
        View[] children = {iconView, titleText, messageText, loadingDots, primaryText, secondaryText, actionButton};
        for (View child : children) {
            // Each child gets its own wrap_content LayoutParams. Because the column's gravity is
            // CENTER, each child is centred horizontally, and the whole stack is centred
            // vertically once the column is taller than its content.
            column.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The column fills the root in both directions, so the centring above is relative to the
        // whole root.
        root.addView(column, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ActionLoadingBinding(root, actionButton, iconView, loadingDots, titleText, messageText, primaryText, secondaryText);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
