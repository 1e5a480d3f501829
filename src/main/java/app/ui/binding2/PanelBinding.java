/*
 * Holds a panel's views in ten slots shared by three layouts. Each constructor fixes variant to 0,
 * 2 or 1 and stores different concrete types in the same fields, so a caller must read variant
 * before casting a field. Instances come only from these constructors, and getRoot returns root in
 * every case.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandEditText;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class PanelBinding implements ViewBinding {
    public final int variant;

    public final ConstraintLayout root;
    /**
     * Holds a QuicksandButton in variants 0 and 1 and a QuicksandTextView in variant 2.
     */
    public final TextView actionButton;
    public final View imageLeft;
    public final View imageRight;
    public final View imageCenter;
    /**
     * Typed Object because it holds a RecyclerView (variant 0), an IncludedLayoutBinding (variant
     * 1) or a QuicksandTextView (variant 2); only variant 1 stores a binding rather than a view.
     */
    public final Object recyclerList;
    public final View subtitleText, footerText;
    public final View headerView;
    public final QuicksandTextView titleText;

    public PanelBinding(ConstraintLayout root, AppCompatImageView imageLeft, AppCompatImageView imageRight, AppCompatImageView imageCenter,
                          QuicksandButton actionButton, RecyclerView recyclerList, QuicksandTextView titleText, QuicksandTextView subtitleText,
                          QuicksandTextView footerText, View headerView) {
        this.variant = 0;
        this.root = root;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.imageCenter = imageCenter;
        this.actionButton = actionButton;
        this.recyclerList = recyclerList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.headerView = headerView;
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 1:
                return this.root;
            case 2:
                return this.root;
            case 3:
                return this.root;
            default:
                return this.root;
        }
    }

    /**
     * Variant 2: headerView comes first and root fourth, and imageCenter holds a ConstraintLayout.
     * The image slots and the text slots each share types, so argument order is easy to get wrong.
     */
    public PanelBinding(View headerView, AppCompatImageView imageLeft, AppCompatImageView imageRight, ConstraintLayout root, ConstraintLayout imageCenter, QuicksandTextView titleText,
                        QuicksandTextView subtitleText, QuicksandTextView footerText, QuicksandTextView actionButton, QuicksandTextView recyclerList) {
        this.variant = 2;
        this.root = root; this.imageLeft = imageLeft; this.imageRight = imageRight; this.titleText = titleText; this.headerView = headerView;
        this.imageCenter = imageCenter; this.subtitleText = subtitleText; this.footerText = footerText; this.actionButton = actionButton; this.recyclerList = recyclerList;
    }

    /**
     * Variant 1: the image slots hold a ConstraintLayout, a QuicksandEditText and an ImageButton,
     * subtitleText and footerText are LinearLayouts, and headerView is a ScrollView.
     */
    public PanelBinding(ConstraintLayout root, QuicksandButton actionButton, ConstraintLayout imageLeft, QuicksandEditText imageRight, ImageButton imageCenter,
                     IncludedLayoutBinding recyclerList, LinearLayout subtitleText, LinearLayout footerText, ScrollView headerView, QuicksandTextView titleText) {
        this.variant = 1;
        this.root = root; this.actionButton = actionButton; this.imageLeft = imageLeft; this.imageRight = imageRight; this.imageCenter = imageCenter;
        this.recyclerList = recyclerList; this.subtitleText = subtitleText; this.footerText = footerText; this.headerView = headerView; this.titleText = titleText;
    }
}
