/*
 * Binds the loading_dots layout, and through a second constructor also holds a type 1 set of
 * buttons, text views and two non-view objects. inflate inflates loading_dots, attaches it to the
 * parent when asked, and passes the root to bind. bind looks up each id through findView, which
 * throws on the first one missing. It fills the final fields through the type 0 constructor and
 * then sets five mutable public fields, so those five stay null on any instance built directly by
 * a constructor.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.dorrino.b2b.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widget.ui.LoadingDots;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import repository.CountryRepositoryImpl;

public final class LoadingDotsBinding implements ViewBinding {
    // tells which of the two layouts this binding was built from
    public final int type;

    public final ConstraintLayout rootLayout;

    public final View contentView;

    /**
     * Typed Object because type 1 stores a SectionBinding here, while type 0 stores a
     * ConstraintLayout.
     */
    public final Object header;

    /**
     * Holds an AppCompatImageView for type 0 and a CountryRepositoryImpl for type 1; check type
     * before casting.
     */
    public final Object icon;

    public final View loadingView;

    public final View footerView;

    public final QuicksandButton button;

    public final QuicksandTextView titleText;

    public final QuicksandTextView subtitleText;

    /**
     * Type 0 constructor, used by bind; each argument fills the field of the same name.
     */
    public LoadingDotsBinding(
            ConstraintLayout rootLayout,
            ConstraintLayout contentView,
            ConstraintLayout header,
            AppCompatImageView icon,
            LoadingDots loadingView,
            LinearLayout footerView,
            QuicksandButton button,
            QuicksandTextView titleText,
            QuicksandTextView subtitleText
    ) {
        this.type = 0;
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.header = header;
        this.icon = icon;
        this.loadingView = loadingView;
        this.footerView = footerView;
        this.button = button;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Type 1 constructor: secondButton goes to contentView, thirdText to loadingView and
     * fourthText to footerView.
     */
    public LoadingDotsBinding(
            ConstraintLayout rootLayout,
            QuicksandButton button,
            QuicksandButton secondButton,
            SectionBinding section,
            CountryRepositoryImpl countryRepository,
            QuicksandTextView titleText,
            QuicksandTextView subtitleText,
            QuicksandTextView thirdText,
            QuicksandTextView fourthText
    ) {
        this.type = 1;
        this.rootLayout = rootLayout;
        this.button = button;
        this.contentView = secondButton;
        this.header = section;
        this.icon = countryRepository;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.loadingView = thirdText;
        this.footerView = fourthText;
    }

    @Override
    public View getRoot() {
        // Every branch returns rootLayout, so type matters only when casting the other fields.
        switch (type) {
            case 0:
                return rootLayout;
            case 1:
            default:
                return rootLayout;
        }
    }

    /** Set by bind from loading_dots. */
    public ConstraintLayout layoutTop;
    /** Set by bind from loading_dots. */
    public ConstraintLayout layoutMiddle;
    /** Set by bind from loading_dots. */
    public LinearLayout layoutFooter;
    /** Set by bind from loading_dots. */
    public ConstraintLayout layoutBottom;
    /** Set by bind from loading_dots. */
    public QuicksandButton actionButton;

    public static LoadingDotsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false and adds the root by hand only when attachToParent is
     * true and parent is non-null, so a null parent makes attachToParent have no effect. Passing a
     * parent still lets the inflater build layout params for the root.
     */
    public static LoadingDotsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loading_dots, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    /** Binds loading_dots; a missing view throws naming its id. */
    public static LoadingDotsBinding bind(View root) {
        // The root cast runs first, then the arguments are evaluated left to right, so findView
        // reports the first missing id in the order listed.
        LoadingDotsBinding binding = new LoadingDotsBinding((ConstraintLayout) root,
                (ConstraintLayout) findView(root, R.id.ld_content_view),
                (ConstraintLayout) findView(root, R.id.ld_header),
                (AppCompatImageView) findView(root, R.id.ld_icon),
                (LoadingDots) findView(root, R.id.ld_loading_view),
                (LinearLayout) findView(root, R.id.ld_footer_view),
                (QuicksandButton) findView(root, R.id.ld_button),
                (QuicksandTextView) findView(root, R.id.ld_title_text),
                (QuicksandTextView) findView(root, R.id.ld_subtitle_text));
        // These lookups run after the constructor, so a missing id here throws before the instance
        // is returned.
        binding.layoutTop = (ConstraintLayout) findView(root, R.id.ld_layout_top);
        binding.layoutMiddle = (ConstraintLayout) findView(root, R.id.ld_layout_middle);
        binding.layoutFooter = (LinearLayout) findView(root, R.id.ld_layout_footer);
        binding.layoutBottom = (ConstraintLayout) findView(root, R.id.ld_layout_bottom);
        binding.actionButton = (QuicksandButton) findView(root, R.id.ld_action_button);
        return binding;
    }

    /**
     * The message uses getResourceName, which throws Resources.NotFoundException instead if id is
     * not a known resource.
     */
    private static View findView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
