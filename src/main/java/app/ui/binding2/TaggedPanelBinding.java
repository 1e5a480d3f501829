/*
 * Holds the views of several layouts in shared fields, with kind recording which layout. inflate
 * builds a kind-0 binding for goals_mi_select_option, and the second constructor builds a kind-1
 * binding of text views and a button. Several fields are typed Object so they can hold either
 * views or nested bindings. getRoot returns rootLayout for every kind.
 */
package app.ui.binding2;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import com.dorrino.b2b.R;

public final class TaggedPanelBinding implements ViewBinding {
    public final View container;

    public final View contentLayout;

    /**
     * The Object-typed label fields hold whatever the constructor is given, so their real class
     * depends on kind and on the caller.
     */
    public final Object labelFifth;

    public final Object labelFirst;

    public final Object labelFourth;


    public final ConstraintLayout rootLayout;

    public final Object labelSecond;

    public final Object labelSixth;
    public final int kind;

    /**
     * General constructor: kind comes from the caller, and the layout parameter is stored in
     * container.
     */
    public TaggedPanelBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout,
            ViewGroup layout,
            Object labelFourth, Object labelFifth, Object labelFirst,
            Object labelSecond, Object labelSixth, int kind) {
        this.kind = kind;

        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.container = layout;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelSixth = labelSixth;
    }

    /**
     * Kind 1: contentLayout holds a QuicksandButton and container a text view.
     */
    public TaggedPanelBinding(ConstraintLayout rootLayout, QuicksandTextView labelFirst,
            QuicksandButton contentLayout,
            QuicksandTextView labelSecond, QuicksandTextView container, QuicksandTextView labelFourth,
            QuicksandTextView labelFifth, QuicksandTextView labelSixth) {
        this.kind = 1;

        this.rootLayout = rootLayout;
        this.labelFirst = labelFirst;
        this.contentLayout = contentLayout;
        this.labelSecond = labelSecond;
        this.container = container;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.labelSixth = labelSixth;
    }

    @Override
    public final View getRoot() {
        // Every branch returns rootLayout.
        switch (this.kind) {
            case 0:
                return this.rootLayout;
            case 1:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    /**
     * The library summary's resources section (the last of its sections, after short courses in
     * labelFirst and collections in labelFourth): the section binding held in labelSixth.
     */
    public final ViewBinding getResourcesSection() {
        // The cast succeeds only when labelSixth holds a ViewBinding or null; inflate passes null
        // there, so for its bindings this returns null.
        return (ViewBinding) this.labelSixth;
    }

    /**
     * Inflates goals_mi_select_option (kind 0), the motivational interview's option page: the
     * header (container) with back (labelFourth) and question (labelSecond), the option list
     * (labelFifth), and the bottom bar (contentLayout) with continue (labelFirst). A missing view
     * throws naming it.
     */
    public static TaggedPanelBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.goals_mi_select_option, null, false);
        // The order of this array fixes the indexes used below: 0 header, 1 back, 2 question, 3
        // list, 4 bottom, 5 continue.
        int[] ids = {
                R.id.goals_mi_select_option_header,
                R.id.goals_mi_select_option_back,
                R.id.goals_mi_select_option_question,
                R.id.goals_mi_select_option_list,
                R.id.goals_mi_select_option_bottom,
                R.id.goals_mi_select_option_continue
        };
        View[] views = new View[ids.length];
        // Stops at the first missing id in array order and names it in the exception.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Maps by index: views[4] to contentLayout, views[0] to container, views[1] to
        // labelFourth, views[3] to labelFifth, views[5] to labelFirst, views[2] to labelSecond;
        // labelSixth is left null.
        return new TaggedPanelBinding((ConstraintLayout) root, (ConstraintLayout) views[4],
                (ConstraintLayout) views[0], (AppCompatImageView) views[1], (LinearLayout) views[3],
                (QuicksandButton) views[5], (QuicksandTextView) views[2], null, 0);
    }
}
