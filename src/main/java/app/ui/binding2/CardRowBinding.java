/*
 * Binds the child views of several card-row layouts and records each as a layoutType, which
 * getRoot uses to cast root to its concrete class. bind checks five children of an existing
 * constraint layout and builds a layout type 3 binding. inflate creates a frame-based row with an
 * image, a list, a text, a title and an action view as layout type 1. The same field holds
 * different view classes across layouts: thumbnail is an image view in type 1, a constraint layout
 * in type 3 and a linear layout in type 2, so callers pick casts by layoutType.
 */
package app.ui.binding2;

public final class CardRowBinding implements androidx.viewbinding.ViewBinding {
    // Tells which layout this binding wraps, and so the concrete type of root.
    public final int layoutType;

    public final com.dorrino.b2b.widgets.QuicksandTextView titleText;

    public final android.view.ViewGroup root;

    /**
     * Typed Object because the layout type 2 constructor puts a SubtitleCueSource binding here,
     * while inflate stores a TextView and bind stores an image view.
     */
    public final java.lang.Object includedRow;

    public final android.view.View container;

    public final android.view.View actionButton;

    public final android.view.View thumbnail;

    /**
     * General constructor taking layoutType directly; inflate passes 1 together with a FrameLayout
     * root, which is what getRoot's case 1 expects.
     */
    public CardRowBinding(android.view.ViewGroup root, android.view.View thumbnail, android.view.ViewGroup container,
            android.view.View includedRow, com.dorrino.b2b.widgets.QuicksandTextView titleText,
            android.view.View actionButton, int layoutType) {
        this.layoutType = layoutType;
        this.root = root;
        this.thumbnail = thumbnail;
        this.container = container;
        this.includedRow = includedRow;
        this.titleText = titleText;
        this.actionButton = actionButton;
    }

    /**
     * Binds an already inflated row whose root must be a ConstraintLayout, since the cast below
     * throws ClassCastException otherwise; each of five children is required and checked in order.
     */
    public static app.ui.binding2.CardRowBinding bind(android.view.View root) {
        // id tracks the lookup in progress, so the exception below names the first child that was
        // not found; if the header and first icon exist but the first text does not, that text's
        // id is reported.
        int id = 2131362112;
        androidx.constraintlayout.widget.ConstraintLayout headerLayout = (androidx.constraintlayout.widget.ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362112);
        if (headerLayout != null) {
            id = 2131362113;
            androidx.appcompat.widget.AppCompatImageView firstIcon = (androidx.appcompat.widget.AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362113);
            if (firstIcon != null) {
                id = 2131362114;
                com.dorrino.b2b.widgets.QuicksandTextView firstText = (com.dorrino.b2b.widgets.QuicksandTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362114);
                if (firstText != null) {
                    id = 2131362117;
                    androidx.appcompat.widget.AppCompatImageView secondIcon = (androidx.appcompat.widget.AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362117);
                    if (secondIcon != null) {
                        id = 2131362118;
                        com.dorrino.b2b.widgets.QuicksandTextView secondText = (com.dorrino.b2b.widgets.QuicksandTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362118);
                        if (secondText != null) {
                            // Through the layout type 3 constructor, headerLayout goes to
                            // thumbnail, the first icon and text go to includedRow and titleText,
                            // and the second icon and text go to container and actionButton.
                            return new app.ui.binding2.CardRowBinding((androidx.constraintlayout.widget.ConstraintLayout) root, headerLayout, firstIcon, firstText, secondIcon, secondText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Inflates with a null parent, so the root gets no layout params from a parent and is not
     * attached; the caller must add it somewhere.
     */
    public static app.ui.binding2.CardRowBinding inflate(android.view.LayoutInflater inflater) {
        int id = 2131363599;
        android.view.View root = inflater.inflate(2131559061, null, false);
        android.widget.ImageView thumbnail = (android.widget.ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131363599);
        if (thumbnail != null) {
            id = 2131364215;
            androidx.recyclerview.widget.RecyclerView container = (androidx.recyclerview.widget.RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364215);
            if (container != null) {
                id = 2131364590;
                android.widget.TextView includedRow = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364590);
                if (includedRow != null) {
                    id = 2131364761;
                    com.dorrino.b2b.widgets.QuicksandTextView titleText = (com.dorrino.b2b.widgets.QuicksandTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364761);
                    if (titleText != null) {
                        id = 2131364989;
                        android.view.View actionButton = androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364989);
                        if (actionButton != null) {
                            // The root is cast to FrameLayout here, which getRoot's case 1 relies
                            // on.
                            return new app.ui.binding2.CardRowBinding((android.widget.FrameLayout) root, thumbnail, container, includedRow, titleText, actionButton, 1);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Only layoutType 1 expects a FrameLayout root; 0, 2, 3 and any other value cast to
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
     * Used by bind; it fixes layoutType 3, which falls to getRoot's default ConstraintLayout cast.
     */
    public CardRowBinding(androidx.constraintlayout.widget.ConstraintLayout root,
            androidx.constraintlayout.widget.ConstraintLayout thumbnail,
            androidx.appcompat.widget.AppCompatImageView includedRow,
            com.dorrino.b2b.widgets.QuicksandTextView titleText,
            androidx.appcompat.widget.AppCompatImageView container,
            com.dorrino.b2b.widgets.QuicksandTextView actionButton) {
        layoutType = 3;
        this.root = root;
        this.thumbnail = thumbnail;
        this.includedRow = includedRow;
        this.titleText = titleText;
        this.container = container;
        this.actionButton = actionButton;
    }

    /**
     * Layout type 2 takes container first and root third, so its argument order differs from the
     * field order; includedRow holds a SubtitleCueSource binding.
     */
    public CardRowBinding(android.view.View container, android.widget.LinearLayout thumbnail,
            androidx.constraintlayout.widget.ConstraintLayout root, app.ui.binding2.SubtitleCueSource includedRow,
            com.dorrino.b2b.widgets.QuicksandButton actionButton,
            com.dorrino.b2b.widgets.QuicksandTextView titleText) {
        layoutType = 2;
        this.root = root;
        this.actionButton = actionButton;
        this.container = container;
        this.includedRow = includedRow;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
    }

    /** The row's root layout. */
    public final android.view.View getLayoutRoot() {
        // Returns root without getRoot's cast, so no layoutType value can make this throw.
        return root;
    }
}
