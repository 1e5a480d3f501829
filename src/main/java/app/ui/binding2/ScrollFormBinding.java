package app.ui.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandEditText;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Several form layouts share this class; variant picks the root cast in getRoot.
 */
public final class ScrollFormBinding implements ViewBinding {
    public final int variant;
    public final ViewGroup root;

    public final ViewGroup formContainer;
    public final View action, hint, header, label, input, icon;

    /**
     * The caller supplies variant here, and it must agree with the real root type: 0 needs a
     * ConstraintLayout, anything else a ScrollView.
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
        // Only variant 0 expects a ConstraintLayout root; every other value is cast to ScrollView.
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
        // This constructor always sets variant 1, which matches its ScrollView root.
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
}
