/*
 * Binds a two-button layout with a title, a content layout and an included sub-layout, and records
 * in layoutType which layout was bound so getRoot can cast root. inflate builds the layout and
 * requires each of seven children. It binds the included view through SubtitleCueSource.bind and
 * hands the parts to the layout type 2 constructor. description and ssr are the only fields that
 * are not final, so they can be assigned after construction.
 */
package app.ui.binding2;

public final class DualButtonBinding implements androidx.viewbinding.ViewBinding {
    // Tells which layout this binding wraps, and so the concrete type of root.
    public final int layoutType;

    public final android.view.View primaryButton;

    public final android.view.View footerView;

    public final com.dorrino.b2b.widgets.QuicksandTextView titleText;

    public final android.view.ViewGroup root;

    /**
     * Typed Object because inflate and the typed constructors store a SubtitleCueSource binding
     * here, while the general constructor accepts any view.
     */
    public final java.lang.Object includedRow;

    /**
     * The result list layout's description (shown while there are no results) and results view
     * (BookingActionHandler kind 1); the layouts the constructors here bind have neither, so they
     * stay null there.
     */
    public android.view.View description;

    public android.view.View ssr;

    public final android.view.View contentLayout;

    /**
     * General constructor that takes layoutType first and root sixth. layoutType must suit root's
     * class, since getRoot's case 1 casts root to FrameLayout.
     */
    public DualButtonBinding(int layoutType, android.view.View primaryButton, android.view.View includedRow,
            android.view.View contentLayout, android.view.View footerView, android.view.ViewGroup root,
            com.dorrino.b2b.widgets.QuicksandTextView titleText) {
        this.layoutType = layoutType;
        this.root = root;
        this.primaryButton = primaryButton;
        this.includedRow = includedRow;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.footerView = footerView;
    }

    /**
     * Inflates with no parent and no attachment. Every child is required, and the first one not
     * found ends the chain with an exception naming it.
     */
    public static app.ui.binding2.DualButtonBinding inflate(android.view.LayoutInflater inflater) {
        // id is updated before each lookup, so the throw at the end reports the id that failed,
        // such as the second button's id when only the first is found.
        int id = 2131362302;
        android.view.View root = inflater.inflate(2131559074, null, false);
        com.dorrino.b2b.widgets.QuicksandButton primaryButton = (com.dorrino.b2b.widgets.QuicksandButton) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362302);
        if (primaryButton != null) {
            id = 2131362303;
            com.dorrino.b2b.widgets.QuicksandButton footerView = (com.dorrino.b2b.widgets.QuicksandButton) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362303);
            if (footerView != null) {
                id = 2131362358;
                // Required: a layout without this card makes inflate throw, even though no field
                // receives it.
                androidx.cardview.widget.CardView includedDetailCard = (androidx.cardview.widget.CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362358);
                if (includedDetailCard != null) {
                    id = 2131363390;
                    android.view.View includedView = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131363390);
                    if (includedView != null) {
                        // The included view is bound as a binding of its own, and an exception
                        // thrown inside SubtitleCueSource.bind leaves inflate unchanged, since
                        // nothing here catches it.
                        app.ui.binding2.SubtitleCueSource includedRow = app.ui.binding2.SubtitleCueSource.bind(includedView);
                        id = 2131364087;
                        android.widget.LinearLayout contentLayout = (android.widget.LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364087);
                        if (contentLayout != null) {
                            id = 2131364961;
                            // Like the detail card, this is only a presence check; no field stores
                            // the scroll view.
                            android.widget.ScrollView passcodeScroll = (android.widget.ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364961);
                            if (passcodeScroll != null) {
                                id = 2131365210;
                                com.dorrino.b2b.widgets.QuicksandTextView titleText = (com.dorrino.b2b.widgets.QuicksandTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131365210);
                                if (titleText != null) {
                                    // Goes to the layout type 2 constructor. primaryButton and
                                    // footerView are both buttons, so their order here decides
                                    // which field gets which.
                                    return new app.ui.binding2.DualButtonBinding((androidx.constraintlayout.widget.ConstraintLayout) root, primaryButton, footerView, includedRow, contentLayout, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Only layoutType 1 expects a FrameLayout root; 0, 2 and any other value cast to
     * ConstraintLayout.
     */
    @Override
    public final android.view.View getRoot() {
        switch (layoutType) {
            case 0:
                return (androidx.constraintlayout.widget.ConstraintLayout) root;
            case 1:
                return (android.widget.FrameLayout) root;
            case 2:
                return (androidx.constraintlayout.widget.ConstraintLayout) root;
            default:
                return (androidx.constraintlayout.widget.ConstraintLayout) root;
        }
    }

    /**
     * Layout type 0: footerView comes first and may be any view, unlike type 2, where it must be a
     * button.
     */
    public DualButtonBinding(android.view.View footerView, android.widget.LinearLayout contentLayout,
            androidx.constraintlayout.widget.ConstraintLayout root, app.ui.binding2.SubtitleCueSource includedRow,
            com.dorrino.b2b.widgets.QuicksandButton primaryButton,
            com.dorrino.b2b.widgets.QuicksandTextView titleText) {
        layoutType = 0;
        this.root = root;
        this.primaryButton = primaryButton;
        this.includedRow = includedRow;
        this.contentLayout = contentLayout;
        this.footerView = footerView;
        this.titleText = titleText;
    }

    /**
     * Used by inflate; it fixes layoutType 2.
     */
    public DualButtonBinding(androidx.constraintlayout.widget.ConstraintLayout root,
            com.dorrino.b2b.widgets.QuicksandButton primaryButton,
            com.dorrino.b2b.widgets.QuicksandButton footerView, app.ui.binding2.SubtitleCueSource includedRow,
            android.widget.LinearLayout contentLayout, com.dorrino.b2b.widgets.QuicksandTextView titleText) {
        layoutType = 2;
        this.root = root;
        this.primaryButton = primaryButton;
        this.footerView = footerView;
        this.includedRow = includedRow;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }
}
