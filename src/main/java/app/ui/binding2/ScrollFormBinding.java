/*
 * Binds the scroll_form layout. inflate inflates it, optionally adds it to a parent, and passes it
 * to bind, which resolves seven required children through findView and returns a variant-1 binding
 * with a ScrollView root. findView throws NullPointerException with the missing id's resource
 * name, so bind never returns a binding with absent views. getRoot casts root to ConstraintLayout
 * for variant 0 and to ScrollView otherwise.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import com.dorrino.b2b.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandEditText;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class ScrollFormBinding implements ViewBinding {
    public final int variant;
    public final ViewGroup root;

    public final ViewGroup formContainer;
    public final View action, hint, header, label, input, icon;

    /**
     * Variant is taken as given: 0 needs a ConstraintLayout root and any other value a ScrollView,
     * or getRoot throws ClassCastException.
     */
    public ScrollFormBinding(ViewGroup root, View icon, View header,
                            ViewGroup formContainer, View label, View hint, View action, View input, int variant) {
        this.variant = variant;
        this.root = root;
        this.icon = icon;
        this.header = header;
        this.formContainer = formContainer;
        this.label = label;
        this.hint = hint;
        this.action = action;
        this.input = input;

    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (ScrollView) this.root;
            case 2:
                return (ScrollView) this.root;
            default:
                return (ScrollView) this.root;
        }
    }

    public ScrollFormBinding(ScrollView root, AppCompatImageView icon, LinearLayout header, LinearLayout formContainer,
                             QuicksandTextView label, QuicksandTextView hint, QuicksandEditText input, QuicksandTextView action) {
        this.variant = 1;
        this.root = root;
        this.icon = icon;
        this.header = header;
        this.formContainer = formContainer;
        this.label = label;
        this.hint = hint;
        this.input = input;
        this.action = action;
    }


    public static ScrollFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false but still passes parent, so the root's layout params
        // are generated for that parent; adding to the parent is done by hand on the next line.
        View root = inflater.inflate(R.layout.scroll_form, parent, false);
        // When attachToParent is true but parent is null, the view is simply not added.
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    /** Binds scroll_form; a missing view throws naming its id. */
    public static ScrollFormBinding bind(View root) {
        // Arguments are evaluated left to right: the ScrollView cast on root runs first, then the
        // lookups from sfm_icon to sfm_action, so the first missing id in that order is the one
        // reported.
        ScrollFormBinding binding = new ScrollFormBinding((ScrollView) root,
                (AppCompatImageView) findView(root, R.id.sfm_icon),
                (LinearLayout) findView(root, R.id.sfm_header),
                (LinearLayout) findView(root, R.id.sfm_form_container),
                (QuicksandTextView) findView(root, R.id.sfm_label),
                (QuicksandTextView) findView(root, R.id.sfm_hint),
                (QuicksandEditText) findView(root, R.id.sfm_input),
                (QuicksandTextView) findView(root, R.id.sfm_action));
        return binding;
    }

    private static View findView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
