/*
 * Holds the child views of several card-button layouts and returns the root with its concrete
 * class. inflate builds the card layout and checks each required child. bind does the same for an
 * already inflated constraint layout. Each constructor records a layoutType, and getRoot later
 * uses it to choose the cast. Every field is final and set once per instance. Fields whose view
 * class differs between layouts are typed View or Object, so callers cast them according to
 * layoutType.
 */
package app.ui.binding2;

public final class CardButtonBinding implements androidx.viewbinding.ViewBinding {
    // Tells which layout this binding wraps, and so the concrete type of root.
    public final int layoutType;

    public final android.widget.TextView textView;

    public final android.view.ViewGroup root;

    public final android.view.View iconView;

    public final android.view.View container;

    /**
     * Typed Object because the layout type 2 constructor stores a SubtitleCueSource binding here,
     * while the other constructors store a view, so check layoutType before casting.
     */
    public final java.lang.Object includedRow;

    /**
     * General constructor, where the caller chooses layoutType and bind passes 1. The value must
     * suit root's class: passing 0 here makes getRoot cast this ConstraintLayout to CardView and
     * throw ClassCastException.
     */
    public CardButtonBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.view.View iconView,
            android.widget.TextView textView, android.view.View container, android.view.View includedRow,
            int layoutType) {
        this.layoutType = layoutType;
        this.root = root;
        this.iconView = iconView;
        this.textView = textView;
        this.container = container;
        this.includedRow = includedRow;
    }

    /**
     * Inflates the card layout against container without attaching it, so the root gets its layout
     * params from container but the caller still has to add it. Children are checked in a fixed
     * order, and the first missing one ends the chain.
     */
    public static app.ui.binding2.CardButtonBinding inflate(android.view.LayoutInflater inflater, android.widget.LinearLayout container) {
        // id always holds the id being looked up, so the exception after the chain names the first
        // missing child; if the icon is found but the container is not, id holds the container's
        // id when the throw runs.
        int id = 2131363647;
        android.view.View root = inflater.inflate(2131559006, container, false);
        androidx.appcompat.widget.AppCompatImageView iconView = (androidx.appcompat.widget.AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131363647);
        if (iconView != null) {
            id = 2131364110;
            android.widget.LinearLayout container1 = (android.widget.LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364110);
            if (container1 != null) {
                id = 2131365515;
                com.dorrino.b2b.widgets.QuicksandTextView textView = (com.dorrino.b2b.widgets.QuicksandTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131365515);
                if (textView != null) {
                    id = 2131366423;
                    android.view.View includedRow = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131366423);
                    if (includedRow != null) {
                        // Goes to the CardView constructor, which gives layoutType 0; its argument
                        // order is icon, container, text, row, unlike the general constructor's
                        // icon, text, container, row.
                        return new app.ui.binding2.CardButtonBinding((androidx.cardview.widget.CardView) root, iconView, container1, textView, includedRow);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Binds a card_button row (layout type 1): its icon, text, second line (includedRow) and third
     * line (container); a missing view throws NullPointerException naming it.
     */
    public static app.ui.binding2.CardButtonBinding bind(android.view.View root) {
        // Array order is icon, text, row, container, and the constructor call below maps views by
        // index, so reordering this array needs the indices below changed to match.
        int[] ids = {
                com.dorrino.b2b.R.id.card_button_binding_icon_view,
                com.dorrino.b2b.R.id.card_button_binding_text_view,
                com.dorrino.b2b.R.id.card_button_binding_included_row,
                com.dorrino.b2b.R.id.card_button_binding_container1
        };
        android.view.View[] views = new android.view.View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = androidx.viewbinding.ViewBindings.findChildViewById(root, ids[i]);
            // Stops at the first null, so a layout lacking two of these views reports only the one
            // earlier in the array.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // views[3] (the container id) goes to container and views[2] (the row id) goes to
        // includedRow, following the general constructor's parameter order.
        return new app.ui.binding2.CardButtonBinding((androidx.constraintlayout.widget.ConstraintLayout) root, views[0],
                (android.widget.TextView) views[1], views[3], views[2], 1);
    }

    /**
     * Casts root to the class its layoutType implies: 0 to CardView, any other value to
     * ConstraintLayout. The same object is returned in every case, and the cast only checks the
     * class.
     */
    @Override
    public final android.view.View getRoot() {
        switch (layoutType) {
            case 0:
                return (androidx.cardview.widget.CardView) root;
            case 1:
                return (androidx.constraintlayout.widget.ConstraintLayout) root;
            case 2:
                return (androidx.constraintlayout.widget.ConstraintLayout) root;
            case 3:
                return (androidx.constraintlayout.widget.ConstraintLayout) root;
            default:
                return (androidx.constraintlayout.widget.ConstraintLayout) root;
        }
    }

    /**
     * Constructor used by inflate; it fixes layoutType 0, so getRoot treats root as a CardView.
     */
    public CardButtonBinding(androidx.cardview.widget.CardView root, androidx.appcompat.widget.AppCompatImageView iconView,
            android.widget.LinearLayout container, com.dorrino.b2b.widgets.QuicksandTextView textView,
            android.view.View includedRow) {
        layoutType = 0;
        this.root = root;
        this.iconView = iconView;
        this.container = container;
        this.textView = textView;
        this.includedRow = includedRow;
    }

    /**
     * Layout type 2 puts one button in iconView and another in container, and includedRow holds a
     * SubtitleCueSource binding instead of a view.
     */
    public CardButtonBinding(androidx.constraintlayout.widget.ConstraintLayout root,
            com.dorrino.b2b.widgets.QuicksandButton iconView,
            com.dorrino.b2b.widgets.QuicksandButton container, app.ui.binding2.SubtitleCueSource includedRow,
            com.dorrino.b2b.widgets.QuicksandTextView textView) {
        layoutType = 2;
        this.root = root;
        this.iconView = iconView;
        this.container = container;
        this.includedRow = includedRow;
        this.textView = textView;
    }
}
