/*
 * Inflates the check box row layout and binds its children into final fields, so a caller gets
 * every view it needs in one object or an exception. The static factory looks up six children in a
 * fixed order and keeps four of them plus the root. Only when every lookup succeeds does it call
 * the constructor, so a returned binding never holds a null view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckBoxRowBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final AppCompatCheckBox firstCheckBox;

    public final AppCompatCheckBox secondCheckBox;
    public final QuicksandTextView labelText;
    public final View dividerView;

    /**
     * The layout is inflated with attachToRoot false, so the parent only supplies layout
     * parameters and the caller must add getRoot() to it. The id variable is set before each
     * lookup so that the final throw can name whichever child was missing first.
     */
    public static CheckBoxRowBinding inflateCheckBoxRow(LayoutInflater inflater, LinearLayout parent) {
        View view = inflater.inflate(R.layout.check_box_row, parent, false);
        int id = R.id.check_box_one;
        AppCompatCheckBox firstCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.check_box_one);
        if (firstCheckBox != null) {
            id = R.id.check_box_two;
            AppCompatCheckBox secondCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.check_box_two);
            if (secondCheckBox != null) {
                id = R.id.container_check_one;
                // The two containers are checked for presence only and are not stored, yet a
                // missing one still aborts the bind.
                LinearLayout firstContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container_check_one);
                if (firstContainer != null) {
                    id = R.id.container_check_two;
                    LinearLayout secondContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container_check_two);
                    if (secondContainer != null) {
                        id = R.id.text_label;
                        QuicksandTextView labelText = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.text_label);
                        if (labelText != null) {
                            id = R.id.view_divider;
                            View dividerView = ViewBindings.findChildViewById(view, R.id.view_divider);
                            if (dividerView != null) {
                                // The root is cast only after all children are found; a root of
                                // any other type throws ClassCastException here instead.
                                return new CheckBoxRowBinding((ConstraintLayout) view, firstCheckBox, secondCheckBox, labelText, dividerView);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. For example, if check_box_two is absent, id still
        // holds R.id.check_box_two when control falls through, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public CheckBoxRowBinding(ConstraintLayout root, AppCompatCheckBox firstCheckBox, AppCompatCheckBox secondCheckBox, QuicksandTextView labelText, View dividerView) {
        this.root = root;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.labelText = labelText;
        this.dividerView = dividerView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
