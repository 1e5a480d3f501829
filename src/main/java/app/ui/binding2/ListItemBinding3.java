/*
 * Binds small label/value layouts and one list sheet, keeping every view as Object so the same
 * three fields serve each layout; kind tells which layout an instance holds. The two-argument
 * inflate builds kind 1 with a ConstraintLayout root. The LinearLayout overload builds kind 2 with
 * two text views, and the three-argument overload builds kind 2 with a title and a RecyclerView.
 * Each inflate checks its required children in order and throws a NullPointerException naming the
 * first missing one. The int constructor builds an instance that holds no views.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import common.SharedState;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding3 implements ViewBinding {

	// Selects which of the bound layouts this instance holds
	public final int kind;
	/**
	 * Non-final and untyped, so every reader must cast; getRoot and getLayout do this for
	 * rootView.
	 */
	public Object rootView;
	public Object valueText;
	public Object labelText;

	public ListItemBinding3(Object rootView, Object valueText, Object labelText, int kind) {
		this.kind = kind;
		this.rootView = rootView;
		this.valueText = valueText;
		this.labelText = labelText;
	}


	/**
	 * Inflated with no parent; requires the label, the expand image and the value, in that order.
	 * The result is kind 1, with the inflated ConstraintLayout as rootView.
	 */
	public static ListItemBinding3 inflate(LayoutInflater inflater) {
		int layoutId = 2131559556;
		View view = inflater.inflate(layoutId, null, false);
		int viewId;
		AppCompatImageView btn_expand;
		QuicksandTextView txt_label;
		QuicksandTextView txt_value;

		viewId = 2131365239;
		txt_label = (QuicksandTextView)ViewBindings.findChildViewById(view, 2131365239);
		if (txt_label != null) {
			viewId = 2131365240;
			btn_expand = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131365240);
			if (btn_expand != null) {
				viewId = 2131365241;
				txt_value = (QuicksandTextView)ViewBindings.findChildViewById(view, 2131365241);
				if (txt_value != null) {
					return new ListItemBinding3((AppCompatImageView) btn_expand, (ConstraintLayout) view, txt_label, txt_value);
				}
			}
		}
		String missingId = view.getResources().getResourceName(viewId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	/**
	 * Kind 2 variant: the view gets parent's layout params but is not attached. Its root must be a
	 * LinearLayout, or the cast below throws ClassCastException.
	 */
	public static ListItemBinding3 inflate(LayoutInflater inflater, LinearLayout parent) {
		int layoutId = 2131560446;
		View view = inflater.inflate(layoutId, parent, false);
		int viewId;
		QuicksandTextView txt_label;
		QuicksandTextView txt_value;

		viewId = 2131365187;
		txt_label = (QuicksandTextView)ViewBindings.findChildViewById(view, 2131365187);
		if (txt_label != null) {
			viewId = 2131365197;
			txt_value = (QuicksandTextView)ViewBindings.findChildViewById(view, 2131365197);
			if (txt_value != null) {
				return new ListItemBinding3((LinearLayout) view, txt_label, txt_value);
			}
		}
		String missingId = view.getResources().getResourceName(viewId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

    /**
     * The course-log picker's sheet (kind 2, a LinearLayout root): labelText is its title and
     * valueText the RecyclerView of courses. Attaches to parent only when attachToParent is set.
     */
    public static ListItemBinding3 inflate(LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.dorrino.b2b.R.layout.course_log_bottom_sheet, parent, false);
        // The view is added only on request and only when a parent exists; with a null parent the
        // returned view stays unattached even if attachToParent is true.
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        int viewId = com.dorrino.b2b.R.id.course_log_sheet_title;
        QuicksandTextView title = (QuicksandTextView) ViewBindings.findChildViewById(view, viewId);
        if (title != null) {
            viewId = com.dorrino.b2b.R.id.course_log_sheet_list;
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) ViewBindings.findChildViewById(view, viewId);
            if (list != null) {
                return new ListItemBinding3((LinearLayout) view, list, title, 2);
            }
        }
        // viewId still holds the ID whose lookup failed, either the title's or the list's.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Only valid when rootView is a ConstraintLayout, as in kind 1 from inflate; on the
     * LinearLayout root of kind 2 the cast throws ClassCastException.
     */
    public ConstraintLayout getLayout() {
        return (ConstraintLayout) this.rootView;
    }

    @Override
    public View getRoot() {
        // Kinds 0 and 1 expect a ConstraintLayout; every other kind, including 2 and 5, expects a
        // LinearLayout. An instance from the int constructor has a null rootView, so getRoot
        // returns null.
        switch (kind) {
            case 0:
                return (ConstraintLayout) this.rootView;
            case 1:
                return (ConstraintLayout) this.rootView;
            default:
                return (LinearLayout) this.rootView;
        }
    }

    public ListItemBinding3(LinearLayout rootView, QuicksandTextView txtLabel, QuicksandTextView txtValue) {
        this.kind = 2;
        this.rootView = rootView;
        this.labelText = txtLabel;
        this.valueText = txtValue;
    }

public ListItemBinding3(AppCompatImageView rootView, ConstraintLayout btnExpand, QuicksandTextView txtLabel, QuicksandTextView txtValue) {
        this.kind = 1;
        this.rootView = btnExpand;
        this.labelText = txtLabel;
        this.valueText = txtValue;
    }

    /**
     * Sets no views. For kind 5 all three fields stay null; for any other kind labelText receives
     * a new SharedState(8) in place of a view.
     */
    public ListItemBinding3(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                break;
            default:
                this.labelText = new SharedState(8);
                break;
        }
    }
}
