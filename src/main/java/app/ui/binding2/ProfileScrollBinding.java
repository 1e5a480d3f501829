/*
 * Binds the profile_scroll layout as kind 0, or another layout as kind 1 through a second
 * constructor, into one set of shared fields. inflate inflates profile_scroll and hands the root
 * to bind. bind finds each child by id through findView and builds a kind-0 binding. getRoot
 * returns scrollView for kind 0 and layout for any other kind. The same field can hold different
 * widget classes depending on kind, so casts on subtitleText, seekBar, toolbar and the other View
 * fields must follow kind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.dorrino.b2b.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandEditText;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class ProfileScrollBinding implements ViewBinding {
    public final View seekBar;

    /**
     * Typed Object because kind 1 stores an IncludedLayoutBinding here and kind 0 a
     * QuicksandTextView.
     */
    public final Object subtitleText;

    public final ConstraintLayout layout;
    public final View avatar;
    public final View iconView;
    public final View footerText;
    public final QuicksandTextView titleText;
    public final ScrollView scrollView;
    public final View toolbar;

    /**
     * Set to 0 by the constructor bind uses and to 1 by the other constructor.
     */
    public final int kind;

    /**
     * Kind 1: rootView goes into layout, which getRoot returns, and the included binding goes into
     * subtitleText.
     */
    public ProfileScrollBinding(ConstraintLayout rootView, QuicksandButton aboutTitle,
            ConstraintLayout aboutTitleLayout, QuicksandEditText appTextView, ImageButton closeButton,
            IncludedLayoutBinding includeAbout, LinearLayout layoutPanel,
            ScrollView scrollLayout, QuicksandTextView textView) {
        this.kind = 1;

        this.layout = rootView;
        this.avatar = aboutTitle;
        this.iconView = aboutTitleLayout;
        this.toolbar = appTextView;
        this.seekBar = closeButton;
        this.subtitleText = includeAbout;
        this.footerText = layoutPanel;
        this.scrollView = scrollLayout;
        this.titleText = textView;
    }

    /**
     * Kind 0: the ScrollView root goes into scrollView, and the ConstraintLayout beneath it into
     * layout.
     */
    public ProfileScrollBinding(ScrollView rootView, ConstraintLayout constraintLayout, ShapeableImageView profileImage,
            AppCompatImageView equalSignImage, LinearLayoutCompat profileActionLayout, AppCompatSeekBar waterProgress,
            QuicksandTextView waterStatement, QuicksandTextView waterStatementSubtitle, QuicksandTextView waterTitle) {

        this.kind = 0;

        this.scrollView = rootView;
        this.layout = constraintLayout;
        this.avatar = profileImage;
        this.iconView = equalSignImage;
        this.toolbar = profileActionLayout;
        this.seekBar = waterProgress;
        this.titleText = waterStatement;
        this.subtitleText = waterStatementSubtitle;
        this.footerText = waterTitle;
    }

    @Override
    public final View getRoot() {
        switch (this.kind) {
            case 0:
                return this.scrollView;
            default:
                return this.layout;
        }
    }


    public static ProfileScrollBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated against parent but not attached, so its XML layout params are resolved
     * from parent while inflate still returns the root itself. Attaching inside inflate would
     * return the parent instead, which bind could not cast to ScrollView. The root is added only
     * when attachToParent is true and parent is not null.
     */
    public static ProfileScrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_scroll, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    /** Binds profile_scroll; a missing view throws naming its id. */
    public static ProfileScrollBinding bind(View root) {
        // Java evaluates the arguments left to right, so the exception names the first id in this
        // list that is missing. root itself must be a ScrollView or the first cast throws.
        ProfileScrollBinding binding = new ProfileScrollBinding((ScrollView) root,
                (ConstraintLayout) findView(root, R.id.psc_constraint_layout),
                (ShapeableImageView) findView(root, R.id.psc_profile_image),
                (AppCompatImageView) findView(root, R.id.psc_equal_sign_image),
                (LinearLayoutCompat) findView(root, R.id.psc_profile_action_layout),
                (AppCompatSeekBar) findView(root, R.id.psc_water_progress),
                (QuicksandTextView) findView(root, R.id.psc_water_statement),
                (QuicksandTextView) findView(root, R.id.psc_water_statement_subtitle),
                (QuicksandTextView) findView(root, R.id.psc_water_title));
        return binding;
    }

    private static View findView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        // getResourceName gives the id's full resource name for the message.
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }

    /** Kind 0: the row of numbers under the seek bar, held in toolbar. */
    public androidx.appcompat.widget.LinearLayoutCompat getLlN8ASeekBarNumbers() {
        // Only kind 0 stores a LinearLayoutCompat in toolbar; for a kind-1 binding toolbar holds a
        // QuicksandEditText, so this cast throws ClassCastException.
        return (androidx.appcompat.widget.LinearLayoutCompat) toolbar;
    }
}
