/*
 * Holds the views of one list row under a ConstraintLayout root. inflate inflates list_item
 * without a parent, resolves seven required children in a fixed order and builds the binding with
 * variant 1. It throws NullPointerException with the resource name of the first id it could not
 * find. getRoot returns root whatever the variant is.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandEditText;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListRowBinding implements ViewBinding {
    /**
     * Taken only from the constructor argument; inflate passes 1, and getRoot returns the same
     * root for every value.
     */
    public final int variant;
    public final ConstraintLayout root;
    public final QuicksandButton primaryButton;
    public final QuicksandTextView subtitleText, titleText, valueText;
    /**
     * inflate stores a QuicksandEditText here; cast to it when its own methods are needed.
     */
    public final TextView caption;
    public final ImageView icon;
    /**
     * inflate stores the AppCompatImageView found under the id divider here.
     */
    public final View divider;

    /**
     * Argument order differs from field order: caption, icon and divider come before the three
     * text views, and variant comes last. The three text views share a type, so swapping them
     * still compiles.
     */
    public ListRowBinding(ConstraintLayout root, QuicksandButton primaryButton, TextView caption,
                     ImageView icon, View divider, QuicksandTextView titleText,
                     QuicksandTextView subtitleText, QuicksandTextView valueText, int variant) {
        this.variant = variant;
        this.root = root;
        this.primaryButton = primaryButton;
        this.caption = caption;
        this.icon = icon;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    public static ListRowBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.list_item, null, false);
        // Tracks the id of the view being looked up, for the error message
        int missingId = R.id.rowButton;
        // Ids differ from field names here and below: rowButton feeds primaryButton, rowIcon feeds
        // icon and rowTitleText feeds titleText, so search the layout by id.
        QuicksandButton primaryButton = (QuicksandButton) ViewBindings.findChildViewById(root, R.id.rowButton);
        if (primaryButton != null) {
            missingId = R.id.caption;
            QuicksandEditText caption = (QuicksandEditText) ViewBindings.findChildViewById(root, R.id.caption);
            if (caption != null) {
                missingId = R.id.rowIcon;
                AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.rowIcon);
                if (icon != null) {
                    missingId = R.id.divider;
                    AppCompatImageView divider = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.divider);
                    if (divider != null) {
                        missingId = R.id.rowTitleText;
                        QuicksandTextView titleText = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.rowTitleText);
                        if (titleText != null) {
                            missingId = R.id.subtitleText;
                            QuicksandTextView subtitleText = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.subtitleText);
                            if (subtitleText != null) {
                                missingId = R.id.valueText;
                                QuicksandTextView valueText = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.valueText);
                                if (valueText != null) {
                                    // Reached only when all seven lookups succeeded; bindings
                                    // built here always carry variant 1.
                                    return new ListRowBinding((ConstraintLayout) root, primaryButton,
                                            caption, icon, divider, titleText, subtitleText, valueText, 1);
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id of the lookup that returned null, for example R.id.caption when
        // rowButton was found but caption was not.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }
}
