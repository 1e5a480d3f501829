/*
 * Binds one of two search-related layouts through a shared set of fields. Kind 0 has a
 * NestedScrollView root holding a chip group, an edit text, a filter Group and a RecyclerView.
 * Kind 1 has a ConstraintLayout root, and there the same fields hold image buttons, images and
 * text views. getRoot casts root according to kind.
 */
package app.ui.binding2;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.dorrino.b2b.widgets.QuicksandEditText;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class SearchBinding implements ViewBinding {

	// Selects which of the bound layouts this instance holds
	public final int kind;
	public final ViewGroup root;
	public final View headerDivider;
	public final View footerDivider;
	/**
	 * Typed View because kind 0 stores a QuicksandEditText here but kind 1 stores an
	 * AppCompatImageView. The same split by kind applies to filterGroup, actionButton and
	 * listView.
	 */
	public final View searchEditText;
	public final View filterGroup;
	public final View actionButton;
	public final View listView;
	public final View emptyView;
	public final AppCompatImageView iconStart;
	public final AppCompatImageView iconEnd;
	public final QuicksandTextView titleText;
	public final QuicksandTextView subtitleText;
	public final QuicksandTextView hintText;
	public final QuicksandTextView countText;

	/**
	 * Kind 0: actionButton receives the ChipGroup, not a button, and listView the RecyclerView.
	 */
	public SearchBinding(NestedScrollView root, ChipGroup actionButton, View headerDivider, View footerDivider, QuicksandEditText searchEditText, Group filterGroup, AppCompatImageView iconStart, AppCompatImageView iconEnd, RecyclerView listView, QuicksandTextView titleText, QuicksandTextView subtitleText, QuicksandTextView hintText, QuicksandTextView countText, View emptyView) {
		kind = 0;
		this.root = root;
		this.actionButton = actionButton;
		this.headerDivider = headerDivider;
		this.footerDivider = footerDivider;
		this.searchEditText = searchEditText;
		this.filterGroup = filterGroup;
		this.iconStart = iconStart;
		this.iconEnd = iconEnd;
		this.listView = listView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.hintText = hintText;
		this.countText = countText;
		this.emptyView = emptyView;
	}

	/**
	 * Kind 1: searchEditText and filterGroup hold images and listView holds a text view, so code
	 * using them must check kind first.
	 */
	public SearchBinding(ConstraintLayout root, AppCompatImageButton actionButton, View headerDivider, AppCompatImageView iconStart, AppCompatImageView iconEnd, AppCompatImageView searchEditText, AppCompatImageView filterGroup, QuicksandTextView titleText, QuicksandTextView subtitleText, QuicksandTextView hintText, QuicksandTextView countText, QuicksandTextView listView, View footerDivider, View emptyView) {
		kind = 1;
		this.root = root;
		this.actionButton = actionButton;
		this.headerDivider = headerDivider;
		this.iconStart = iconStart;
		this.iconEnd = iconEnd;
		this.searchEditText = searchEditText;
		this.filterGroup = filterGroup;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.hintText = hintText;
		this.countText = countText;
		this.listView = listView;
		this.footerDivider = footerDivider;
		this.emptyView = emptyView;
	}

    @Override
    public final View getRoot() {
        // Both casts match what the constructors store: a NestedScrollView for kind 0 and a
        // ConstraintLayout for kind 1.
        switch (kind) {
            case 0:
                return (NestedScrollView) root;
            default:
                return (ConstraintLayout) root;
        }
    }
}
