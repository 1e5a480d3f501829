/*
 * Holds the views of one of several layouts behind the same six fields, with kind naming which.
 * The first constructor sets kind 1 with a ConstraintLayout root, the second sets kind 2 with a
 * FrameLayout root, and the third takes kind from the caller. Because getRoot casts root by kind,
 * a kind passed to the third constructor must match the root's actual type.
 */
package app.ui.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class ContentBinding implements ViewBinding {

	// Selects which of the bound layouts this instance holds
	public final int kind;
	public final ViewGroup root;
	/**
	 * Object because kind 1 stores a SubtitleCueSource binding here while kind 2 stores an
	 * ImageView.
	 */
	public final Object headerView;
	public final View messageText;
	public final View progressView;
	public final View titleText;
	public final View footerView;

	public ContentBinding(ConstraintLayout root, QuicksandButton messageText, SubtitleCueSource headerView, LinearLayout progressView, LinearLayout titleText, QuicksandTextView footerView) {
		kind = 1;
		this.root = root;
		this.messageText = messageText;
		this.headerView = headerView;
		this.progressView = progressView;
		this.titleText = titleText;
		this.footerView = footerView;
	}

	public ContentBinding(FrameLayout root, ImageView headerView, RecyclerView footerView, TextView progressView, QuicksandTextView titleText, View messageText) {
		kind = 2;
		this.root = root;
		this.headerView = headerView;
		this.footerView = footerView;
		this.progressView = progressView;
		this.titleText = titleText;
		this.messageText = messageText;
	}


    @Override
    public final View getRoot() {
        // Kind 0 expects a ScrollView, and any kind other than 0, 1 or 2 expects a
        // ConstraintLayout; a root of another type makes the cast throw ClassCastException.
        switch (kind) {
            case 0:
                return (ScrollView) root;
            case 1:
                return (ConstraintLayout) root;
            case 2:
                return (FrameLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * The chips row goes to headerView, hits to progressView, rank to titleText, the selected text
     * to messageText and the snippet to footerView.
     */
    public ContentBinding(ViewGroup root, View boxdKeyChipsRow, View boxdKeyRowHits, View boxdKeyRowRank, TextView boxdKeyRowSelected, View boxdKeyRowSnippet, int kind) {
        this.kind = kind;
        this.root = root;
        this.headerView = boxdKeyChipsRow;
        this.progressView = boxdKeyRowHits;
        this.titleText = boxdKeyRowRank;
        this.messageText = boxdKeyRowSelected;
        this.footerView = boxdKeyRowSnippet;
    }
}
