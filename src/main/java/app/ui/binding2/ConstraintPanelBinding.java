/*
 * Gives typed access to the views of the constraint_panel layout. inflate creates the layout and
 * passes it to bind. bind looks up each child by id under the root and hands them, in one fixed
 * order, to the single constructor, after which the fields stay fixed for the binding's lifetime.
 * Unlike the inflate and bind methods of the other bindings here, bind checks nothing for null: a
 * child absent from the layout leaves its field null, and only a view of the wrong class fails,
 * with ClassCastException. The plan getters at the end store nothing; each call searches the tree
 * under root again.
 */
package app.ui.binding2;

public final class ConstraintPanelBinding implements androidx.viewbinding.ViewBinding {
    /**
     * header, title, icon and subtitle come from their cp_ ids right after the root; bind does no
     * null check, so any of them is null when the inflated layout lacks that id.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout header;

    public final com.dorrino.b2b.widgets.QuicksandTextView title;

    public final androidx.appcompat.widget.AppCompatImageView icon;

    public final com.dorrino.b2b.widgets.QuicksandTextView subtitle;

    /**
     * card and the two fields after it come from cp_card, cp_card_icon and cp_card_title. The view
     * under each id must be of the declared class, or the cast in bind throws ClassCastException
     * before the constructor runs.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout card;


    public final androidx.appcompat.widget.AppCompatImageView cardIcon;

    public final com.dorrino.b2b.widgets.QuicksandTextView cardTitle;

    /**
     * findViewById searches the whole tree under root, so row and its children need not be direct
     * children of root; the same holds for every lookup in bind.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout row;

    /**
     * rowTitle, rowIcon and rowSubtitle are passed in that order, text, image, text, so the two
     * text views can be swapped in bind without any compile error.
     */
    public final com.dorrino.b2b.widgets.QuicksandTextView rowTitle;

    public final androidx.appcompat.widget.AppCompatImageView rowIcon;

    public final com.dorrino.b2b.widgets.QuicksandTextView rowSubtitle;

    /**
     * The footer group is five consecutive constructor arguments: the layout, then title, icon,
     * subtitle and detail.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout footer;

    public final com.dorrino.b2b.widgets.QuicksandTextView footerTitle;

    public final androidx.appcompat.widget.AppCompatImageView footerIcon;

    public final com.dorrino.b2b.widgets.QuicksandTextView footerSubtitle;

    public final com.dorrino.b2b.widgets.QuicksandTextView footerDetail;

    /**
     * Each of the two custom buttons is followed by its caption; a plain Button placed under one
     * of these ids fails the cast in bind.
     */
    public final com.dorrino.b2b.widgets.QuicksandButton primaryButton;

    public final com.dorrino.b2b.widgets.QuicksandTextView buttonCaption;

    public final com.dorrino.b2b.widgets.QuicksandButton secondaryButton;

    public final com.dorrino.b2b.widgets.QuicksandTextView secondaryCaption;

    /**
     * All four card parameters share one type, so swapping two card ids in bind still compiles;
     * only the order in bind ties each field to its view.
     */
    public final androidx.cardview.widget.CardView firstCard;

    public final androidx.cardview.widget.CardView secondCard;

    public final androidx.cardview.widget.CardView thirdCard;

    public final androidx.cardview.widget.CardView fourthCard;

    /**
     * Label and value text views come in pairs for time, date, score and note; noteCaption adds a
     * third text view to the note pair.
     */
    public final com.dorrino.b2b.widgets.QuicksandTextView timeLabel;

    public final com.dorrino.b2b.widgets.QuicksandTextView timeValue;

    public final com.dorrino.b2b.widgets.QuicksandTextView dateLabel;

    public final com.dorrino.b2b.widgets.QuicksandTextView dateValue;

    public final com.dorrino.b2b.widgets.QuicksandTextView scoreLabel;

    public final com.dorrino.b2b.widgets.QuicksandTextView scoreValue;

    public final com.dorrino.b2b.widgets.QuicksandTextView noteLabel;

    public final com.dorrino.b2b.widgets.QuicksandTextView noteValue;

    public final com.dorrino.b2b.widgets.QuicksandTextView noteCaption;

    /**
     * A third button, looked up from cp_action_button and passed between noteCaption and the three
     * detail texts.
     */
    public final com.dorrino.b2b.widgets.QuicksandButton actionButton;

    public final com.dorrino.b2b.widgets.QuicksandTextView detailOne;

    public final com.dorrino.b2b.widgets.QuicksandTextView detailTwo;

    public final com.dorrino.b2b.widgets.QuicksandTextView detailThree;

    /**
     * badge is an image view; its label, value and detail are text views passed right after it.
     */
    public final androidx.appcompat.widget.AppCompatImageView badge;

    public final com.dorrino.b2b.widgets.QuicksandTextView badgeLabel;

    public final com.dorrino.b2b.widgets.QuicksandTextView badgeValue;

    public final com.dorrino.b2b.widgets.QuicksandTextView badgeDetail;

    /**
     * Four panel layouts, each a ConstraintLayout under its own id and passed in the order one to
     * four.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout panelOne;

    public final androidx.constraintlayout.widget.ConstraintLayout panelTwo;

    public final androidx.constraintlayout.widget.ConstraintLayout panelThree;

    public final androidx.constraintlayout.widget.ConstraintLayout panelFour;

    /**
     * Nine title and body pairs, where each title comes directly before its body in both bind and
     * the constructor. An edit that drops one entry therefore shifts every later text view into
     * the wrong field without a compile error.
     */
    public final com.dorrino.b2b.widgets.QuicksandTextView itemOneTitle;

    public final com.dorrino.b2b.widgets.QuicksandTextView itemOneBody;

    public final com.dorrino.b2b.widgets.QuicksandTextView itemTwoTitle;

    public final com.dorrino.b2b.widgets.QuicksandTextView itemTwoBody;

    public final com.dorrino.b2b.widgets.QuicksandTextView itemThreeTitle;

    public final com.dorrino.b2b.widgets.QuicksandTextView itemThreeBody;

    public final com.dorrino.b2b.widgets.QuicksandTextView itemFourTitle;

    public final com.dorrino.b2b.widgets.QuicksandTextView itemFourBody;

    public final com.dorrino.b2b.widgets.QuicksandTextView itemFiveTitle;

    public final com.dorrino.b2b.widgets.QuicksandTextView itemFiveBody;

    public final com.dorrino.b2b.widgets.QuicksandTextView itemSixTitle;

    public final com.dorrino.b2b.widgets.QuicksandTextView itemSixBody;

    public final com.dorrino.b2b.widgets.QuicksandTextView itemSevenTitle;

    public final com.dorrino.b2b.widgets.QuicksandTextView itemSevenBody;

    public final com.dorrino.b2b.widgets.QuicksandTextView itemEightTitle;

    public final com.dorrino.b2b.widgets.QuicksandTextView itemEightBody;

    public final com.dorrino.b2b.widgets.QuicksandTextView itemNineTitle;

    public final com.dorrino.b2b.widgets.QuicksandTextView itemNineBody;

    /**
     * The only view here typed as a plain LinearLayout, looked up from cp_list_container.
     */
    public final android.widget.LinearLayout listContainer;

    /**
     * bind sets no adapter, so the pager shows no pages until the caller gives it one; the arrow,
     * title and subtitle after it are ordinary views.
     */
    public final androidx.viewpager.widget.ViewPager pager;

    public final androidx.appcompat.widget.AppCompatImageView pagerArrow;

    public final com.dorrino.b2b.widgets.QuicksandTextView pagerTitle;

    public final com.dorrino.b2b.widgets.QuicksandTextView pagerSubtitle;

    /**
     * bottomBar is followed in the constructor by the share, close and menu image views, each
     * found by its own id.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout bottomBar;

    public final androidx.appcompat.widget.AppCompatImageView shareIcon;

    public final androidx.appcompat.widget.AppCompatImageView closeIcon;

    public final androidx.appcompat.widget.AppCompatImageView menuIcon;

    /**
     * The last three views bind passes; footnoteThree is the final constructor argument.
     */
    public final com.dorrino.b2b.widgets.QuicksandTextView footnoteOne;

    public final com.dorrino.b2b.widgets.QuicksandTextView footnoteTwo;

    public final com.dorrino.b2b.widgets.QuicksandTextView footnoteThree;

    /**
     * Cast from the view given to bind, so binding a view that is not a ConstraintLayout throws
     * ClassCastException; it is also where every plan getter starts its search.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * Copies each argument into its field with no checks. The parameter order must match the
     * argument order in bind, and because most parameters share one text view type, a mismatch
     * compiles and binds views to the wrong fields.
     */
    public ConstraintPanelBinding(androidx.constraintlayout.widget.ConstraintLayout root,
            androidx.constraintlayout.widget.ConstraintLayout header,
            com.dorrino.b2b.widgets.QuicksandTextView title,
            androidx.appcompat.widget.AppCompatImageView icon,
            com.dorrino.b2b.widgets.QuicksandTextView subtitle,
            androidx.constraintlayout.widget.ConstraintLayout card,
            androidx.appcompat.widget.AppCompatImageView cardIcon,
            com.dorrino.b2b.widgets.QuicksandTextView cardTitle,
            androidx.constraintlayout.widget.ConstraintLayout row,
            com.dorrino.b2b.widgets.QuicksandTextView rowTitle,
            androidx.appcompat.widget.AppCompatImageView rowIcon,
            com.dorrino.b2b.widgets.QuicksandTextView rowSubtitle,
            androidx.constraintlayout.widget.ConstraintLayout footer,
            com.dorrino.b2b.widgets.QuicksandTextView footerTitle,
            androidx.appcompat.widget.AppCompatImageView footerIcon,
            com.dorrino.b2b.widgets.QuicksandTextView footerSubtitle,
            com.dorrino.b2b.widgets.QuicksandTextView footerDetail,
            com.dorrino.b2b.widgets.QuicksandButton primaryButton,
            com.dorrino.b2b.widgets.QuicksandTextView buttonCaption,
            com.dorrino.b2b.widgets.QuicksandButton secondaryButton,
            com.dorrino.b2b.widgets.QuicksandTextView secondaryCaption,
            androidx.cardview.widget.CardView firstCard,
            androidx.cardview.widget.CardView secondCard,
            androidx.cardview.widget.CardView thirdCard,
            androidx.cardview.widget.CardView fourthCard,
            com.dorrino.b2b.widgets.QuicksandTextView timeLabel,
            com.dorrino.b2b.widgets.QuicksandTextView timeValue,
            com.dorrino.b2b.widgets.QuicksandTextView dateLabel,
            com.dorrino.b2b.widgets.QuicksandTextView dateValue,
            com.dorrino.b2b.widgets.QuicksandTextView scoreLabel,
            com.dorrino.b2b.widgets.QuicksandTextView scoreValue,
            com.dorrino.b2b.widgets.QuicksandTextView noteLabel,
            com.dorrino.b2b.widgets.QuicksandTextView noteValue,
            com.dorrino.b2b.widgets.QuicksandTextView noteCaption,
            com.dorrino.b2b.widgets.QuicksandButton actionButton,
            com.dorrino.b2b.widgets.QuicksandTextView detailOne,
            com.dorrino.b2b.widgets.QuicksandTextView detailTwo,
            com.dorrino.b2b.widgets.QuicksandTextView detailThree,
            androidx.appcompat.widget.AppCompatImageView badge,
            com.dorrino.b2b.widgets.QuicksandTextView badgeLabel,
            com.dorrino.b2b.widgets.QuicksandTextView badgeValue,
            com.dorrino.b2b.widgets.QuicksandTextView badgeDetail,
            androidx.constraintlayout.widget.ConstraintLayout panelOne,
            androidx.constraintlayout.widget.ConstraintLayout panelTwo,
            androidx.constraintlayout.widget.ConstraintLayout panelThree,
            androidx.constraintlayout.widget.ConstraintLayout panelFour,
            com.dorrino.b2b.widgets.QuicksandTextView itemOneTitle,
            com.dorrino.b2b.widgets.QuicksandTextView itemOneBody,
            com.dorrino.b2b.widgets.QuicksandTextView itemTwoTitle,
            com.dorrino.b2b.widgets.QuicksandTextView itemTwoBody,
            com.dorrino.b2b.widgets.QuicksandTextView itemThreeTitle,
            com.dorrino.b2b.widgets.QuicksandTextView itemThreeBody,
            com.dorrino.b2b.widgets.QuicksandTextView itemFourTitle,
            com.dorrino.b2b.widgets.QuicksandTextView itemFourBody,
            com.dorrino.b2b.widgets.QuicksandTextView itemFiveTitle,
            com.dorrino.b2b.widgets.QuicksandTextView itemFiveBody,
            com.dorrino.b2b.widgets.QuicksandTextView itemSixTitle,
            com.dorrino.b2b.widgets.QuicksandTextView itemSixBody,
            com.dorrino.b2b.widgets.QuicksandTextView itemSevenTitle,
            com.dorrino.b2b.widgets.QuicksandTextView itemSevenBody,
            com.dorrino.b2b.widgets.QuicksandTextView itemEightTitle,
            com.dorrino.b2b.widgets.QuicksandTextView itemEightBody,
            com.dorrino.b2b.widgets.QuicksandTextView itemNineTitle,
            com.dorrino.b2b.widgets.QuicksandTextView itemNineBody,
            android.widget.LinearLayout listContainer,
            androidx.viewpager.widget.ViewPager pager,
            androidx.appcompat.widget.AppCompatImageView pagerArrow,
            com.dorrino.b2b.widgets.QuicksandTextView pagerTitle,
            com.dorrino.b2b.widgets.QuicksandTextView pagerSubtitle,
            androidx.constraintlayout.widget.ConstraintLayout bottomBar,
            androidx.appcompat.widget.AppCompatImageView shareIcon,
            androidx.appcompat.widget.AppCompatImageView closeIcon,
            androidx.appcompat.widget.AppCompatImageView menuIcon,
            com.dorrino.b2b.widgets.QuicksandTextView footnoteOne,
            com.dorrino.b2b.widgets.QuicksandTextView footnoteTwo,
            com.dorrino.b2b.widgets.QuicksandTextView footnoteThree) {
        this.root = root;
        this.header = header;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        this.card = card;
        this.cardIcon = cardIcon;
        this.cardTitle = cardTitle;
        this.row = row;
        this.rowTitle = rowTitle;
        this.rowIcon = rowIcon;
        this.rowSubtitle = rowSubtitle;
        this.footer = footer;
        this.footerTitle = footerTitle;
        this.footerIcon = footerIcon;
        this.footerSubtitle = footerSubtitle;
        this.footerDetail = footerDetail;
        this.primaryButton = primaryButton;
        this.buttonCaption = buttonCaption;
        this.secondaryButton = secondaryButton;
        this.secondaryCaption = secondaryCaption;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.timeLabel = timeLabel;
        this.timeValue = timeValue;
        this.dateLabel = dateLabel;
        this.dateValue = dateValue;
        this.scoreLabel = scoreLabel;
        this.scoreValue = scoreValue;
        this.noteLabel = noteLabel;
        this.noteValue = noteValue;
        this.noteCaption = noteCaption;
        this.actionButton = actionButton;
        this.detailOne = detailOne;
        this.detailTwo = detailTwo;
        this.detailThree = detailThree;
        this.badge = badge;
        this.badgeLabel = badgeLabel;
        this.badgeValue = badgeValue;
        this.badgeDetail = badgeDetail;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.itemOneTitle = itemOneTitle;
        this.itemOneBody = itemOneBody;
        this.itemTwoTitle = itemTwoTitle;
        this.itemTwoBody = itemTwoBody;
        this.itemThreeTitle = itemThreeTitle;
        this.itemThreeBody = itemThreeBody;
        this.itemFourTitle = itemFourTitle;
        this.itemFourBody = itemFourBody;
        this.itemFiveTitle = itemFiveTitle;
        this.itemFiveBody = itemFiveBody;
        this.itemSixTitle = itemSixTitle;
        this.itemSixBody = itemSixBody;
        this.itemSevenTitle = itemSevenTitle;
        this.itemSevenBody = itemSevenBody;
        this.itemEightTitle = itemEightTitle;
        this.itemEightBody = itemEightBody;
        this.itemNineTitle = itemNineTitle;
        this.itemNineBody = itemNineBody;
        this.listContainer = listContainer;
        this.pager = pager;
        this.pagerArrow = pagerArrow;
        this.pagerTitle = pagerTitle;
        this.pagerSubtitle = pagerSubtitle;
        this.bottomBar = bottomBar;
        this.shareIcon = shareIcon;
        this.closeIcon = closeIcon;
        this.menuIcon = menuIcon;
        this.footnoteOne = footnoteOne;
        this.footnoteTwo = footnoteTwo;
        this.footnoteThree = footnoteThree;
    }

    /**
     * Returns the root given to bind, the same view inflate produced, whether or not inflate added
     * it to a parent.
     */
    @Override
    public final android.view.View getRoot() {
        return root;
    }

    /** Inflates constraint_panel, the layout holding every view of this binding. */
    public static ConstraintPanelBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from
        // parent, while the adding is left to the next line.
        android.view.View root = inflater.inflate(com.dorrino.b2b.R.layout.constraint_panel, parent, false);
        // Adds the root only when attachToParent is set and parent exists; with a null parent,
        // attachToParent is ignored rather than failing. Adding happens before bind, so the
        // binding wraps a view already placed in parent.
        if (attachToParent && parent != null) parent.addView(root);
        // No child is checked on this path, so inflate succeeds even if some ids are absent from
        // the layout.
        return bind(root);
    }

    /**
     * findViewById returns null for an id not found under root, and casting null succeeds. Such
     * fields end up null, and their first use by a caller throws NullPointerException there rather
     * than here.
     */
    public static ConstraintPanelBinding bind(android.view.View root) {
        // Arguments here must follow the constructor's parameter list view for view, from root
        // through footnoteThree.
        return new ConstraintPanelBinding((androidx.constraintlayout.widget.ConstraintLayout) root,
                (androidx.constraintlayout.widget.ConstraintLayout) root.findViewById(com.dorrino.b2b.R.id.cp_header),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_title),
                (androidx.appcompat.widget.AppCompatImageView) root.findViewById(com.dorrino.b2b.R.id.cp_icon),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_subtitle),
                (androidx.constraintlayout.widget.ConstraintLayout) root.findViewById(com.dorrino.b2b.R.id.cp_card),
                (androidx.appcompat.widget.AppCompatImageView) root.findViewById(com.dorrino.b2b.R.id.cp_card_icon),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_card_title),
                (androidx.constraintlayout.widget.ConstraintLayout) root.findViewById(com.dorrino.b2b.R.id.cp_row),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_row_title),
                (androidx.appcompat.widget.AppCompatImageView) root.findViewById(com.dorrino.b2b.R.id.cp_row_icon),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_row_subtitle),
                (androidx.constraintlayout.widget.ConstraintLayout) root.findViewById(com.dorrino.b2b.R.id.cp_footer),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_footer_title),
                (androidx.appcompat.widget.AppCompatImageView) root.findViewById(com.dorrino.b2b.R.id.cp_footer_icon),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_footer_subtitle),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_footer_detail),
                (com.dorrino.b2b.widgets.QuicksandButton) root.findViewById(com.dorrino.b2b.R.id.cp_primary_button),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_button_caption),
                (com.dorrino.b2b.widgets.QuicksandButton) root.findViewById(com.dorrino.b2b.R.id.cp_secondary_button),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_secondary_caption),
                (androidx.cardview.widget.CardView) root.findViewById(com.dorrino.b2b.R.id.cp_first_card),
                (androidx.cardview.widget.CardView) root.findViewById(com.dorrino.b2b.R.id.cp_second_card),
                (androidx.cardview.widget.CardView) root.findViewById(com.dorrino.b2b.R.id.cp_third_card),
                (androidx.cardview.widget.CardView) root.findViewById(com.dorrino.b2b.R.id.cp_fourth_card),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_time_label),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_time_value),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_date_label),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_date_value),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_score_label),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_score_value),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_note_label),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_note_value),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_note_caption),
                (com.dorrino.b2b.widgets.QuicksandButton) root.findViewById(com.dorrino.b2b.R.id.cp_action_button),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_detail_one),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_detail_two),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_detail_three),
                (androidx.appcompat.widget.AppCompatImageView) root.findViewById(com.dorrino.b2b.R.id.cp_badge),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_badge_label),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_badge_value),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_badge_detail),
                (androidx.constraintlayout.widget.ConstraintLayout) root.findViewById(com.dorrino.b2b.R.id.cp_panel_one),
                (androidx.constraintlayout.widget.ConstraintLayout) root.findViewById(com.dorrino.b2b.R.id.cp_panel_two),
                (androidx.constraintlayout.widget.ConstraintLayout) root.findViewById(com.dorrino.b2b.R.id.cp_panel_three),
                (androidx.constraintlayout.widget.ConstraintLayout) root.findViewById(com.dorrino.b2b.R.id.cp_panel_four),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_one_title),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_one_body),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_two_title),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_two_body),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_three_title),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_three_body),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_four_title),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_four_body),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_five_title),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_five_body),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_six_title),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_six_body),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_seven_title),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_seven_body),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_eight_title),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_eight_body),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_nine_title),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_item_nine_body),
                (android.widget.LinearLayout) root.findViewById(com.dorrino.b2b.R.id.cp_list_container),
                (androidx.viewpager.widget.ViewPager) root.findViewById(com.dorrino.b2b.R.id.cp_pager),
                (androidx.appcompat.widget.AppCompatImageView) root.findViewById(com.dorrino.b2b.R.id.cp_pager_arrow),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_pager_title),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_pager_subtitle),
                (androidx.constraintlayout.widget.ConstraintLayout) root.findViewById(com.dorrino.b2b.R.id.cp_bottom_bar),
                (androidx.appcompat.widget.AppCompatImageView) root.findViewById(com.dorrino.b2b.R.id.cp_share_icon),
                (androidx.appcompat.widget.AppCompatImageView) root.findViewById(com.dorrino.b2b.R.id.cp_close_icon),
                (androidx.appcompat.widget.AppCompatImageView) root.findViewById(com.dorrino.b2b.R.id.cp_menu_icon),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_footnote_one),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_footnote_two),
                (com.dorrino.b2b.widgets.QuicksandTextView) root.findViewById(com.dorrino.b2b.R.id.cp_footnote_three));
    }

    // The paywall's plan panels: each plan's struck-through old price, promo text, note and
    // layout, and its plan button; and the loading view shown until a plan is filled in.
    public com.dorrino.b2b.widgets.QuicksandTextView getMonthlyOldPrice() {
        // findViewById runs on each call and takes its return type from this method's. A view of
        // another class under this id throws ClassCastException on return, and an id not in the
        // tree gives null.
        return root.findViewById(com.dorrino.b2b.R.id.cp_monthly_old_price);
    }

    public com.dorrino.b2b.widgets.QuicksandTextView getMonthlyPromoText() {
        // Nothing is cached, so each call walks the view tree again; hold the result when it is
        // used more than once.
        return root.findViewById(com.dorrino.b2b.R.id.cp_monthly_promo_text);
    }

    public com.dorrino.b2b.widgets.QuicksandTextView getMonthlyPromoNote() {
        // Gives null rather than throwing when the inflated layout has no view with this id.
        return root.findViewById(com.dorrino.b2b.R.id.cp_monthly_promo_note);
    }

    public android.widget.LinearLayout getMonthlyPromoLayout() {
        // The view under cp_monthly_promo_layout must be a LinearLayout or a subclass of it.
        return root.findViewById(com.dorrino.b2b.R.id.cp_monthly_promo_layout);
    }

    public com.dorrino.b2b.widgets.QuicksandButton getMonthlyPlanButton() {
        // Like every getter here, this searches from root, the ConstraintLayout kept by bind, so
        // it finds views anywhere beneath it.
        return root.findViewById(com.dorrino.b2b.R.id.cp_monthly_plan_button);
    }

    /**
     * The quarterly getters follow the monthly ones exactly, each under its own cp_quarterly_ id.
     */
    public com.dorrino.b2b.widgets.QuicksandTextView getQuarterlyOldPrice() {
        return root.findViewById(com.dorrino.b2b.R.id.cp_quarterly_old_price);
    }

    public com.dorrino.b2b.widgets.QuicksandTextView getQuarterlyPromoText() {
        return root.findViewById(com.dorrino.b2b.R.id.cp_quarterly_promo_text);
    }

    public com.dorrino.b2b.widgets.QuicksandTextView getQuarterlyPromoNote() {
        return root.findViewById(com.dorrino.b2b.R.id.cp_quarterly_promo_note);
    }

    public android.widget.LinearLayout getQuarterlyPromoLayout() {
        return root.findViewById(com.dorrino.b2b.R.id.cp_quarterly_promo_layout);
    }

    public com.dorrino.b2b.widgets.QuicksandButton getQuarterlyPlanButton() {
        return root.findViewById(com.dorrino.b2b.R.id.cp_quarterly_plan_button);
    }

    /**
     * The annual getters follow the same pattern with cp_annual_ ids.
     */
    public com.dorrino.b2b.widgets.QuicksandTextView getAnnualOldPrice() {
        return root.findViewById(com.dorrino.b2b.R.id.cp_annual_old_price);
    }

    public com.dorrino.b2b.widgets.QuicksandTextView getAnnualPromoText() {
        return root.findViewById(com.dorrino.b2b.R.id.cp_annual_promo_text);
    }

    public com.dorrino.b2b.widgets.QuicksandTextView getAnnualPromoNote() {
        return root.findViewById(com.dorrino.b2b.R.id.cp_annual_promo_note);
    }

    public android.widget.LinearLayout getAnnualPromoLayout() {
        return root.findViewById(com.dorrino.b2b.R.id.cp_annual_promo_layout);
    }

    public com.dorrino.b2b.widgets.QuicksandButton getAnnualPlanButton() {
        return root.findViewById(com.dorrino.b2b.R.id.cp_annual_plan_button);
    }

    /**
     * The only ProgressBar looked up; it gives null if the layout has no cp_loading_view.
     */
    public android.widget.ProgressBar getLoadingView() {
        return root.findViewById(com.dorrino.b2b.R.id.cp_loading_view);
    }
}
