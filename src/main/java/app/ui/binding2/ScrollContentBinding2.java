/*
 * Gives several layouts one binding type. Each constructor stores a root ViewGroup, an action
 * view, a title text and two loosely typed slots, plus a kind number that getRoot uses to cast the
 * root back to its layout class. inflate builds only kind 4. It finds a button, a CardView, an
 * included view wrapped by SubtitleCueSource.bind, a LinearLayout, a ScrollView and a text view.
 * It then stores the bound include in detail and the LinearLayout in extra.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollContentBinding2 implements ViewBinding {
    /**
     * Chosen by the caller and never checked. getRoot casts by it, so a kind that does not match
     * the root's class makes getRoot throw ClassCastException.
     */
    public final int kind;

    public final ViewGroup root;

    public final View actionView;

    public final QuicksandTextView titleText;

    /**
     * Untyped: inflate stores a SubtitleCueSource here, while the first two constructors store a
     * QuicksandTextView. Readers must know the kind before casting.
     */
    public final Object detail;

    public final Object extra;

    public ScrollContentBinding2(@NonNull ViewGroup root, @NonNull View actionView,
            @NonNull QuicksandTextView titleText, @NonNull View extra, @NonNull QuicksandTextView detail,
            int kind) {
        this.kind = kind;
        this.root = root;
        this.actionView = actionView;
        this.titleText = titleText;
        this.extra = extra;
        this.detail = detail;
    }

    /**
     * Differs from the first constructor only in the order of the detail and extra parameter
     * types. The compiler picks between them by the static types of the fourth and fifth
     * arguments.
     */
    public ScrollContentBinding2(@NonNull ViewGroup root, @NonNull View actionView,
            @NonNull QuicksandTextView titleText, @NonNull QuicksandTextView detail, @NonNull View extra,
            int kind) {
        this.kind = kind;
        this.root = root;
        this.actionView = actionView;
        this.titleText = titleText;
        this.detail = detail;
        this.extra = extra;
    }

    /**
     * inflate's call resolves to this constructor, passing the bound include as detail and the
     * LinearLayout as extra.
     */
    public ScrollContentBinding2(@NonNull ConstraintLayout root, @NonNull QuicksandButton actionView,
            @NonNull Object detail, @NonNull Object extra, @NonNull QuicksandTextView titleText,
            int kind) {
        this.kind = kind;
        this.root = root;
        this.actionView = actionView;
        this.detail = detail;
        this.extra = extra;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Kind 0 expects a LinearLayoutCompat, 1 a ScrollView, 2 to 5 a ConstraintLayout, and any
        // other number a RelativeLayout.
        return switch (kind) {
            case 0 -> (LinearLayoutCompat) root;

            case 1 -> (ScrollView) root;

            case 2 -> (ConstraintLayout) root;

            case 3 -> (ConstraintLayout) root;

            case 4 -> (ConstraintLayout) root;

            case 5 -> (ConstraintLayout) root;

            default -> (RelativeLayout) root;
        };
    }

    @NonNull
    public static ScrollContentBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent; the root is cast to ConstraintLayout in the constructor call
        // below.
        View root = inflater.inflate(2131559166, null, false);
        int id = 2131362269;
        QuicksandButton actionComplete = (QuicksandButton) ViewBindings.findChildViewById(root, id);
        if (actionComplete != null) {
            id = 2131362358;
            // The CardView and the ScrollView below must exist but are not stored. Only the
            // button, the bound include, the LinearLayout and the description text reach the
            // binding.
            CardView cardView = (CardView) ViewBindings.findChildViewById(root, id);
            if (cardView != null) {
                id = 2131363546;
                View includeIntro = ViewBindings.findChildViewById(root, id);
                if (includeIntro != null) {
                    SubtitleCueSource introBinding = SubtitleCueSource.bind(includeIntro);
                    id = 2131364179;
                    LinearLayout musicLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                    if (musicLayout != null) {
                        id = 2131364961;
                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(root, id);
                        if (scrollView != null) {
                            id = 2131366229;
                            QuicksandTextView textViewDescription = (QuicksandTextView) ViewBindings.findChildViewById(root, id);
                            if (textViewDescription != null) {
                                // titleText receives the text view under 2131366229, and kind 4
                                // makes getRoot cast back to ConstraintLayout, matching the cast
                                // here.
                                return new ScrollContentBinding2((ConstraintLayout) root, actionComplete, introBinding, musicLayout, textViewDescription, 4);
                            }
                        }
                    }
                }
            }
        }
        // id names the first lookup that returned null, for example 2131364961 when every view
        // before the ScrollView was found.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
