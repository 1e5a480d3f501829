/*
 * Binds input_form to a holder with two constructors distinguished by layoutKind. inflate inflates
 * the layout and optionally attaches it, then delegates to bind. bind looks up ten ids through
 * findView, which throws with the id's name on the first one absent, and builds kind 1. getRoot
 * returns the same root for either kind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.dorrino.b2b.R;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.dorrino.b2b.widgets.QuicksandEditText;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class InputFormBinding implements ViewBinding {
    public final ConstraintLayout root;
    // Identifies the constructor that built this binding.
    public final int layoutKind;

    public final AppCompatImageView backIcon;
    public final AppCompatImageView closeIcon;
    public final ConstraintLayout container;
    public final QuicksandTextView titleText;
    public final View divider;
    /**
     * A ConstraintLayout in kind 1 and an AppCompatImageView in kind 0, hence the View type.
     */
    public final View inputContainer;
    public final View inputLayout;
    public final QuicksandTextView helperText;
    public final QuicksandTextView counterText;
    /**
     * Typed TextView so it can hold the kind-1 QuicksandTextView or the kind-0 QuicksandEditText.
     */
    public final TextView errorText;

    /**
     * Kind 1, the constructor bind uses. Its parameter order matches bind's argument list.
     */
    public InputFormBinding(ConstraintLayout root, AppCompatImageView backIcon, AppCompatImageView closeIcon, ConstraintLayout container, QuicksandTextView titleText, View divider, ConstraintLayout inputContainer, View inputLayout, QuicksandTextView helperText, QuicksandTextView counterText, QuicksandTextView errorText) {
        this.root = root;
        layoutKind = 1;
        this.backIcon = backIcon;
        this.closeIcon = closeIcon;
        this.container = container;
        this.titleText = titleText;
        this.divider = divider;
        this.inputContainer = inputContainer;
        this.inputLayout = inputLayout;
        this.helperText = helperText;
        this.counterText = counterText;
        this.errorText = errorText;
    }

    /**
     * Kind 0 takes the same kinds of views in a different order and with different types (a
     * TextInputLayout in inputLayout, an edit text in errorText). Positions must follow this
     * signature.
     */
    public InputFormBinding(ConstraintLayout root, AppCompatImageView backIcon, QuicksandTextView titleText, AppCompatImageView closeIcon, TextInputLayout inputLayout, View divider, QuicksandEditText errorText, QuicksandTextView helperText, QuicksandTextView counterText, ConstraintLayout container, AppCompatImageView inputContainer) {
        this.root = root;
        layoutKind = 0;
        this.backIcon = backIcon;
        this.titleText = titleText;
        this.closeIcon = closeIcon;
        this.inputLayout = inputLayout;
        this.divider = divider;
        this.errorText = errorText;
        this.helperText = helperText;
        this.counterText = counterText;
        this.container = container;
        this.inputContainer = inputContainer;
    }

    @Override
    public View getRoot() {
        // Both branches return the same field, so layoutKind does not affect the result.
        if (layoutKind == 0) {
            return root;
        } else {
            return root;
        }
    }


    public static InputFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InputFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater itself. parent only supplies LayoutParams.
        View root = inflater.inflate(R.layout.input_form, parent, false);
        // Attaching happens before bind, so if a required view is missing, the exception is thrown
        // while the inflated view is already added to parent.
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    /** Binds input_form; a missing view throws naming its id. */
    public static InputFormBinding bind(View root) {
        // Java evaluates arguments left to right, so the root cast runs first, the lookups follow
        // in this order, and the first missing id throws before any binding is built.
        InputFormBinding binding = new InputFormBinding((ConstraintLayout) root,
                (AppCompatImageView) findView(root, R.id.ifm_back_icon),
                (AppCompatImageView) findView(root, R.id.ifm_close_icon),
                (ConstraintLayout) findView(root, R.id.ifm_container),
                (QuicksandTextView) findView(root, R.id.ifm_title_text),
                (View) findView(root, R.id.ifm_divider),
                (ConstraintLayout) findView(root, R.id.ifm_input_container),
                (View) findView(root, R.id.ifm_input_layout),
                (QuicksandTextView) findView(root, R.id.ifm_helper_text),
                (QuicksandTextView) findView(root, R.id.ifm_counter_text),
                (QuicksandTextView) findView(root, R.id.ifm_error_text));
        return binding;
    }

    /**
     * Turns a null lookup into a NullPointerException carrying the id's resource name, so every
     * required view fails the same way.
     */
    private static View findView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
