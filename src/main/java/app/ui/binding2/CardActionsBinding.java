/*
 * One binding type that holds any of three layouts, told apart by kind. Kind 2 is the card-actions
 * layout built by inflate, and kinds 0 and 1 come from the other two constructors, which take
 * views that are already found. All three map their views onto the same ten generic fields, so a
 * field's content depends on kind. For example, primaryButton is a QuicksandButton for kind 2, a
 * ConstraintLayout for kind 0 and a LinearLayout for kind 1. getRoot returns root cast to the type
 * that kind implies.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CardActionsBinding implements ViewBinding {

	// Selects which of the bound layouts this instance holds
	public final int kind;
	/**
	 * Typed ViewGroup because kind 1 has a ScrollView root while kinds 0 and 2 have a
	 * ConstraintLayout.
	 */
	public final ViewGroup root;
	public final View primaryButton;
	public final View secondaryButton;
	/**
	 * Object because kind 2 stores a SubtitleCueSource binding here, while kinds 0 and 1 store a
	 * QuicksandTextView.
	 */
	public final Object includedRow;
	public final QuicksandTextView titleText;
	public final QuicksandTextView subtitleText;
	public final QuicksandTextView bodyText;
	public final QuicksandTextView footerText;
	public final View dividerTop;
	public final View dividerBottom;

	/**
	 * Kind 2 constructor, used by inflate, which passes the primary hint as titleText, the primary
	 * label as subtitleText, the secondary hint as bodyText and the secondary label as footerText.
	 */
	public CardActionsBinding(ConstraintLayout root, QuicksandButton primaryButton, QuicksandButton secondaryButton, SubtitleCueSource includedRow, QuicksandTextView titleText, QuicksandTextView subtitleText, QuicksandTextView bodyText, QuicksandTextView footerText, View dividerTop, View dividerBottom) {
		kind = 2;
		this.root = root;
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.includedRow = includedRow;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.bodyText = bodyText;
		this.footerText = footerText;
		this.dividerTop = dividerTop;
		this.dividerBottom = dividerBottom;
	}

	/**
	 * Inflated with a null parent, so the layout_ attributes on the layout's root element are not
	 * turned into LayoutParams until the view is added to a container.
	 */
	public static CardActionsBinding inflate(LayoutInflater inflater) {
		int layoutId = 2131559092;
		View view = inflater.inflate(layoutId, null, false);
		int viewId;
		QuicksandButton btn_primaryaction;
		QuicksandButton btn_secondaryaction;
		CardView btn_sheetclose;
		SubtitleCueSource inc_cardactions_divider;
		QuicksandTextView txt_primaryhint;
		QuicksandTextView txt_primarylabel;
		QuicksandTextView txt_secondaryhint;
		QuicksandTextView txt_secondarylabel;
		View v_cardactions_divider;
		View v_cardactions_divider2;

		// viewId is set just before each lookup, and the lookups are nested in order. The first
		// null therefore skips every later lookup and leaves viewId naming exactly the missing
		// view.
		viewId = 2131362302;
		btn_primaryaction = (QuicksandButton)ViewBindings.findChildViewById(view, 2131362302);
		if (btn_primaryaction != null) {
			viewId = 2131362303;
			btn_secondaryaction = (QuicksandButton)ViewBindings.findChildViewById(view, 2131362303);
			if (btn_secondaryaction != null) {
				viewId = 2131362358;
				// The sheet-close card must be present, but it is only checked; no field keeps it.
				btn_sheetclose = (CardView)ViewBindings.findChildViewById(view, 2131362358);
				if (btn_sheetclose != null) {
					viewId = 2131363546;
					View dividerView = ViewBindings.findChildViewById(view, 2131363546);
					if (dividerView != null) {
						// The divider is an included layout. The found view is passed to
						// SubtitleCueSource.bind, and the result, not the raw view, is stored as
						// includedRow.
						inc_cardactions_divider = SubtitleCueSource.bind(dividerView);
						viewId = 2131365187;
						txt_primaryhint = (QuicksandTextView)ViewBindings.findChildViewById(view, 2131365187);
						if (txt_primaryhint != null) {
							viewId = 2131365197;
							txt_primarylabel = (QuicksandTextView)ViewBindings.findChildViewById(view, 2131365197);
							if (txt_primarylabel != null) {
								viewId = 2131365203;
								txt_secondaryhint = (QuicksandTextView)ViewBindings.findChildViewById(view, 2131365203);
								if (txt_secondaryhint != null) {
									viewId = 2131365205;
									txt_secondarylabel = (QuicksandTextView)ViewBindings.findChildViewById(view, 2131365205);
									if (txt_secondarylabel != null) {
										viewId = 2131366382;
										v_cardactions_divider = ViewBindings.findChildViewById(view, 2131366382);
										if (v_cardactions_divider != null) {
											viewId = 2131366385;
											v_cardactions_divider2 = ViewBindings.findChildViewById(view, 2131366385);
											if (v_cardactions_divider2 != null) {
												return new CardActionsBinding((ConstraintLayout) view, btn_primaryaction, btn_secondaryaction, inc_cardactions_divider, txt_primaryhint, txt_primarylabel, txt_secondaryhint, txt_secondarylabel, v_cardactions_divider, v_cardactions_divider2);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Only reached when some lookup returned null; getResourceName converts the failing ID
		// into its resource name for the exception text.
		String missingId = view.getResources().getResourceName(viewId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));

	}


    @Override
    public final View getRoot() {
        // Each cast matches what the constructors store: a ConstraintLayout for kinds 0 and 2 (the
        // default branch) and a ScrollView for kind 1.
        switch (kind) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (ScrollView) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Kind 0 constructor. The top divider image goes to dividerTop, the secondary hint to
     * footerText, the bottom-divider text view to includedRow and the included divider image to
     * dividerBottom.
     */
    public CardActionsBinding(ConstraintLayout root, ConstraintLayout btnPrimaryAction, QuicksandTextView txtCardActionsPrimaryLabel, AppCompatImageView vCardActionsTailTopDivider, QuicksandTextView txtCardActionsPrimaryHint, ConstraintLayout btnSecondaryAction, QuicksandTextView txtCardActionsSecondaryLabel, QuicksandTextView txtCardActionsSecondaryHint, QuicksandTextView vCardActionsTailBottomDivider, AppCompatImageView includedCardActionsDivider) {
        this.kind = 0;
        this.root = root;
        this.primaryButton = btnPrimaryAction;
        this.titleText = txtCardActionsPrimaryLabel;
        this.dividerTop = vCardActionsTailTopDivider;
        this.subtitleText = txtCardActionsPrimaryHint;
        this.secondaryButton = btnSecondaryAction;
        this.bodyText = txtCardActionsSecondaryLabel;
        this.footerText = txtCardActionsSecondaryHint;
        this.includedRow = vCardActionsTailBottomDivider;
        this.dividerBottom = includedCardActionsDivider;
    }

    /**
     * Kind 1 constructor for a ScrollView-rooted results layout. The close image goes to
     * dividerTop, the content LinearLayout to primaryButton and the title text to secondaryButton,
     * so fields must be read according to kind.
     */
    public CardActionsBinding(ScrollView root, AppCompatImageView resultsCloseButton, LinearLayout resultsContent, QuicksandTextView resultsEmpty, QuicksandTextView resultsHelper, QuicksandTextView resultsLoading, QuicksandTextView resultsPrompt, QuicksandTextView resultsResult, QuicksandTextView resultsTitle, View resultsTailDivider) {
        this.kind = 1;
        this.root = root;
        this.dividerTop = resultsCloseButton;
        this.primaryButton = resultsContent;
        this.titleText = resultsEmpty;
        this.subtitleText = resultsHelper;
        this.bodyText = resultsLoading;
        this.footerText = resultsPrompt;
        this.includedRow = resultsResult;
        this.secondaryButton = resultsTitle;
        this.dividerBottom = resultsTailDivider;
    }
}
