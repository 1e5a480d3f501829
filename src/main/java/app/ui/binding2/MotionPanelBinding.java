/*
 * Binds a panel with title and subtitle text, header and footer views and two motion slots, and
 * records the layout in layoutType. Only layoutType 2 changes getRoot, which then casts root to
 * MotionLayout; MotionLayout extends ConstraintLayout, so it fits the root field.
 */
package app.ui.binding2;

public final class MotionPanelBinding implements androidx.viewbinding.ViewBinding {
    // Tells which layout this binding wraps, and so the concrete type of root.
    public final int layoutType;

    public final com.dorrino.b2b.widgets.QuicksandTextView titleText;

    /**
     * Typed Object because the general constructor accepts any object here; the layout type 2
     * constructor stores an image view, so cast only after checking layoutType.
     */
    public final java.lang.Object motionHeader;

    public final android.view.View motionFooter;

    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public final android.view.View footerView;

    public final com.dorrino.b2b.widgets.QuicksandTextView subtitleText;

    public final android.view.View headerView;

    /**
     * General constructor. With layoutType 2, root must be a MotionLayout, or getRoot throws
     * ClassCastException.
     */
    public MotionPanelBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.view.View headerView,
            java.lang.Object motionHeader, android.view.View motionFooter,
            com.dorrino.b2b.widgets.QuicksandTextView titleText,
            com.dorrino.b2b.widgets.QuicksandTextView subtitleText, android.view.View footerView,
            int layoutType) {
        this.layoutType = layoutType;
        this.root = root;
        this.headerView = headerView;
        this.motionHeader = motionHeader;
        this.motionFooter = motionFooter;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerView = footerView;
    }

    @Override
    public final android.view.View getRoot() {
        switch (layoutType) {
            case 0:
                return root;
            case 1:
                return root;
            case 2:
                return (androidx.constraintlayout.motion.widget.MotionLayout) root;
            default:
                return root;
        }
    }

    /**
     * Layout type 2: root and footerView are both MotionLayouts, and motionHeader and motionFooter
     * hold image views.
     */
    public MotionPanelBinding(androidx.constraintlayout.motion.widget.MotionLayout root, android.view.View headerView,
            androidx.appcompat.widget.AppCompatImageView motionHeader,
            androidx.appcompat.widget.AppCompatImageView motionFooter,
            androidx.constraintlayout.motion.widget.MotionLayout footerView,
            com.dorrino.b2b.widgets.QuicksandTextView titleText,
            com.dorrino.b2b.widgets.QuicksandTextView subtitleText) {
        layoutType = 2;
        this.root = root;
        this.headerView = headerView;
        this.motionHeader = motionHeader;
        this.motionFooter = motionFooter;
        this.footerView = footerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
