/*
 * Keeps the child views of a card so callers reach them without repeated lookups. inflate inflates
 * card_item, resolves five required children in a fixed order and returns a variant-0 instance, or
 * throws NullPointerException naming the first id it could not find. Each of the four constructors
 * sets variant to a different value from 0 to 3 and stores different concrete view types in the
 * same fields. getRoot uses variant to cast root back to the container type that constructor
 * accepted.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrino.b2b.R;
import com.dorrino.b2b.libPackage.circularProgressBar.CircularProgressBar;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {
    /**
     * Set only by the constructor used: 0 for the CardView/AppCompatImageView constructor, 1 for
     * the FrameLayout one, 2 for the MotionLayout one and 3 for the CardView/ConstraintLayout one.
     */
    public final int variant;
    public final ViewGroup root;

    /**
     * Declared as View because the variants store different types here; icon, for example, is an
     * AppCompatImageView, a CircularProgressBar or a ConstraintLayout, so a caller must cast
     * according to variant.
     */
    public final View icon, value, footer, subtitle;
    public final QuicksandTextView title;

    public CardItemBinding(CardView root, AppCompatImageView icon, QuicksandTextView title,
                           QuicksandTextView subtitle, QuicksandTextView value, QuicksandTextView footer) {
        this.variant = 0;
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.footer = footer;
    }

    /**
     * Inflates with a null parent and attach false, so the root's layout_ attributes have no
     * parent to resolve against, and the caller must add getRoot() to a hierarchy itself.
     */
    public static CardItemBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.card_item, null, false);
        // Tracks the id of the view being looked up, for the error message
        int missingId = R.id.icon;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.icon);
        // Each lookup runs only after the previous one succeeded, and missingId is updated just
        // before it. If icon and title are found but subtitle is not, control falls out with
        // missingId equal to R.id.subtitle.
        if (icon != null) {
            missingId = R.id.title;
            QuicksandTextView title = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.title);
            if (title != null) {
                missingId = R.id.subtitle;
                QuicksandTextView subtitle = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.subtitle);
                if (subtitle != null) {
                    missingId = R.id.value;
                    QuicksandTextView value = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.value);
                    if (value != null) {
                        missingId = R.id.footer;
                        QuicksandTextView footer = (QuicksandTextView) ViewBindings.findChildViewById(root, R.id.footer);
                        if (footer != null) {
                            // Assumes the layout's top element is a CardView, which is also the
                            // type getRoot casts to for variant 0.
                            return new CardItemBinding((CardView) root, icon,
                                    title, subtitle, value, footer);
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 1:
                return (FrameLayout) this.root;
            case 2:
                return (MotionLayout) this.root;
            case 3:
                return (CardView) this.root;
            default:
                return (CardView) this.root;
        }
    }

    public CardItemBinding(FrameLayout root, ImageView icon, RecyclerView subtitle, TextView value, QuicksandTextView title, View footer) {
        this.variant = 1;
        this.root = root; this.icon = icon; this.subtitle = subtitle; this.value = value; this.title = title; this.footer = footer;
    }

    public CardItemBinding(MotionLayout root, CircularProgressBar icon, MotionLayout footer,
                           QuicksandTextView title, QuicksandTextView subtitle, QuicksandTextView value) {
        this.variant = 2;
        this.root = root; this.icon = icon; this.footer = footer; this.title = title; this.subtitle = subtitle; this.value = value;
    }

    public CardItemBinding(CardView root, ConstraintLayout icon, ConstraintLayout value, ComposeView footer, QuicksandTextView title, QuicksandTextView subtitle) {
        this.variant = 3;
        this.root = root; this.icon = icon; this.value = value; this.footer = footer; this.title = title; this.subtitle = subtitle;
    }
}
