package app.ui.binding2;

/**
 * Holds direct references to every child view of one inflated layout, so callers skip repeated
 * view lookups. Each field is final and is set once in the constructor.
 */
public final class ConstraintPanelBinding implements androidx.viewbinding.ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout header;

    public final com.dorrino.b2b.widgets.QuicksandTextView title;

    public final androidx.appcompat.widget.AppCompatImageView icon;

    public final com.dorrino.b2b.widgets.QuicksandTextView subtitle;

    public final androidx.constraintlayout.widget.ConstraintLayout card;


    public final androidx.appcompat.widget.AppCompatImageView cardIcon;

    public final com.dorrino.b2b.widgets.QuicksandTextView cardTitle;

    public final androidx.constraintlayout.widget.ConstraintLayout row;

    public final com.dorrino.b2b.widgets.QuicksandTextView rowTitle;

    public final androidx.appcompat.widget.AppCompatImageView rowIcon;

    public final com.dorrino.b2b.widgets.QuicksandTextView rowSubtitle;

    public final androidx.constraintlayout.widget.ConstraintLayout footer;

    public final com.dorrino.b2b.widgets.QuicksandTextView footerTitle;

    public final androidx.appcompat.widget.AppCompatImageView footerIcon;

    public final com.dorrino.b2b.widgets.QuicksandTextView footerSubtitle;

    public final com.dorrino.b2b.widgets.QuicksandTextView footerDetail;

    public final com.dorrino.b2b.widgets.QuicksandButton primaryButton;

    public final com.dorrino.b2b.widgets.QuicksandTextView buttonCaption;

    public final com.dorrino.b2b.widgets.QuicksandButton secondaryButton;

    public final com.dorrino.b2b.widgets.QuicksandTextView secondaryCaption;

    public final androidx.cardview.widget.CardView firstCard;

    public final androidx.cardview.widget.CardView secondCard;

    public final androidx.cardview.widget.CardView thirdCard;

    public final androidx.cardview.widget.CardView fourthCard;

    public final com.dorrino.b2b.widgets.QuicksandTextView timeLabel;

    public final com.dorrino.b2b.widgets.QuicksandTextView timeValue;

    public final com.dorrino.b2b.widgets.QuicksandTextView dateLabel;

    public final com.dorrino.b2b.widgets.QuicksandTextView dateValue;

    public final com.dorrino.b2b.widgets.QuicksandTextView scoreLabel;

    public final com.dorrino.b2b.widgets.QuicksandTextView scoreValue;

    public final com.dorrino.b2b.widgets.QuicksandTextView noteLabel;

    public final com.dorrino.b2b.widgets.QuicksandTextView noteValue;

    public final com.dorrino.b2b.widgets.QuicksandTextView noteCaption;

    public final com.dorrino.b2b.widgets.QuicksandButton actionButton;

    public final com.dorrino.b2b.widgets.QuicksandTextView detailOne;

    public final com.dorrino.b2b.widgets.QuicksandTextView detailTwo;

    public final com.dorrino.b2b.widgets.QuicksandTextView detailThree;

    public final androidx.appcompat.widget.AppCompatImageView badge;

    public final com.dorrino.b2b.widgets.QuicksandTextView badgeLabel;

    public final com.dorrino.b2b.widgets.QuicksandTextView badgeValue;

    public final com.dorrino.b2b.widgets.QuicksandTextView badgeDetail;

    public final androidx.constraintlayout.widget.ConstraintLayout panelOne;

    public final androidx.constraintlayout.widget.ConstraintLayout panelTwo;

    public final androidx.constraintlayout.widget.ConstraintLayout panelThree;

    public final androidx.constraintlayout.widget.ConstraintLayout panelFour;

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

    public final android.widget.LinearLayout listContainer;

    public final androidx.viewpager.widget.ViewPager pager;

    public final androidx.appcompat.widget.AppCompatImageView pagerArrow;

    public final com.dorrino.b2b.widgets.QuicksandTextView pagerTitle;

    public final com.dorrino.b2b.widgets.QuicksandTextView pagerSubtitle;

    public final androidx.constraintlayout.widget.ConstraintLayout bottomBar;

    public final androidx.appcompat.widget.AppCompatImageView shareIcon;

    public final androidx.appcompat.widget.AppCompatImageView closeIcon;

    public final androidx.appcompat.widget.AppCompatImageView menuIcon;

    public final com.dorrino.b2b.widgets.QuicksandTextView footnoteOne;

    public final com.dorrino.b2b.widgets.QuicksandTextView footnoteTwo;

    public final com.dorrino.b2b.widgets.QuicksandTextView footnoteThree;

    public final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * Assigns each argument to the field of the same name; arguments are not checked, so a null
     * passed here stays null in the field.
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
        // The root is stored first. getRoot hands back this same view, so it must be the top of
        // the hierarchy the other fields live in.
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
     * Returns the stored ConstraintLayout unchanged. Callers attach this view, not any of the
     * child fields.
     */
    @Override
    public final android.view.View getRoot() {
        return root;
    }
}
