/*
 * Binds layout_bottom_sheet into a ten-view holder shared by three constructors, each stamping its
 * own layoutKind. inflate uses only kind 2. It checks twelve ids in a fixed order, updating id
 * before each lookup so the exception names the first missing view. Two of those ids (mood_hint,
 * name_hint) are only checked, and the rest are stored under field names that do not match their
 * ids. getRoot returns headerLayout whatever the kind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandEditText;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintGridBinding implements ViewBinding {
    /**
     * The view getRoot returns. In kind 2, as built by inflate, this is the inflated layout root.
     */
    public final ConstraintLayout headerLayout;
    // Identifies the constructor that built this binding.
    public final int layoutKind;

    public final ConstraintLayout bodyLayout;
    public final View footerLayout;
    public final View imageView;
    public final QuicksandTextView titleText;
    public final View subtitleText;
    /**
     * Typed Object because kind 0 stores a SubtitleCueSource here while kinds 1 and 2 store a
     * QuicksandTextView.
     */
    public final Object detailsText;
    public final View firstImage;
    public final View secondImage;
    public final View thirdImage;

    /**
     * Kind 1. headerLayout is the fourth parameter here rather than the first, so the argument
     * order must follow this signature exactly.
     */
    public ConstraintGridBinding(View footerLayout, AppCompatImageView imageView, AppCompatImageView firstImage, ConstraintLayout headerLayout, ConstraintLayout bodyLayout, QuicksandTextView titleText, QuicksandTextView subtitleText, QuicksandTextView detailsText, QuicksandTextView secondImage, QuicksandTextView thirdImage) {
        this.headerLayout = headerLayout;
        layoutKind = 1;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailsText = detailsText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }

    /**
     * Kind 2, the only constructor inflate calls. Here footerLayout and imageView are
     * ConstraintLayouts.
     */
    public ConstraintGridBinding(ConstraintLayout headerLayout, ConstraintLayout bodyLayout, ConstraintLayout footerLayout, QuicksandTextView titleText, ConstraintLayout imageView, QuicksandTextView subtitleText, QuicksandTextView detailsText, QuicksandTextView firstImage, QuicksandTextView secondImage, QuicksandTextView thirdImage) {
        this.headerLayout = headerLayout;
        layoutKind = 2;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.detailsText = detailsText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }

    /**
     * Kind 0 mixes widget types: a button in footerLayout, an edit text in imageView, an
     * ImageButton in subtitleText, and LinearLayouts and a ScrollView in the image fields.
     */
    public ConstraintGridBinding(ConstraintLayout headerLayout, QuicksandButton footerLayout, ConstraintLayout bodyLayout, QuicksandEditText imageView, ImageButton subtitleText, SubtitleCueSource detailsText, LinearLayout firstImage, LinearLayout secondImage, ScrollView thirdImage, QuicksandTextView titleText) {
        this.headerLayout = headerLayout;
        layoutKind = 0;
        this.footerLayout = footerLayout;
        this.bodyLayout = bodyLayout;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.detailsText = detailsText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.titleText = titleText;
    }

    public static ConstraintGridBinding inflate(LayoutInflater inflater) {
        ViewGroup root = null;
        View view = inflater.inflate(R.layout.layout_bottom_sheet, root, false);
        int id = R.id.help_message_item;
        // Lookups are strictly nested, so a later id is searched only if every earlier one was
        // found.
        ConstraintLayout headerView = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.help_message_item);
        if (headerView != null) {
            id = R.id.help_sheet;
            ConstraintLayout bodyView = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.help_sheet);
            if (bodyView != null) {
                id = R.id.help_sheet_title;
                QuicksandTextView titleText = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.help_sheet_title);
                if (titleText != null) {
                    // The root cast happens only after the first three lookups succeed, so a wrong
                    // root type shows up as ClassCastException at this point.
                    ConstraintLayout rootView = (ConstraintLayout) view;
                    id = R.id.message_label;
                    QuicksandTextView subtitleText = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.message_label);
                    if (subtitleText == null) {
                    } else {
                        id = R.id.mood_hint;
                        // mood_hint and, below, name_hint are required to exist but their views
                        // are not kept.
                        if ((QuicksandTextView) ViewBindings.findChildViewById(view, R.id.mood_hint) != null) {
                            id = R.id.mood_label;
                            QuicksandTextView moodLabel = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.mood_label);
                            if (moodLabel != null) {
                                id = R.id.name_hint;
                                if ((QuicksandTextView) ViewBindings.findChildViewById(view, R.id.name_hint) != null) {
                                    id = R.id.name_label;
                                    QuicksandTextView nameLabel = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.name_label);
                                    if (nameLabel == null) {
                                    } else {
                                        id = R.id.phone_label;
                                        QuicksandTextView secondImage = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.phone_label);
                                        if (secondImage == null) {
                                        } else {
                                            id = R.id.prompt_help_message;
                                            QuicksandTextView thirdImage = (QuicksandTextView) ViewBindings.findChildViewById(view, R.id.prompt_help_message);
                                            if (thirdImage != null) {
                                                // Traced against the kind-2 parameters: the root
                                                // fills both headerLayout and imageView,
                                                // help_message_item goes to bodyLayout, help_sheet
                                                // to footerLayout, message_label to subtitleText,
                                                // mood_label to detailsText, name_label to
                                                // firstImage, phone_label to secondImage and
                                                // prompt_help_message to thirdImage.
                                                return new ConstraintGridBinding(rootView, headerView, bodyView, titleText, rootView, subtitleText, moodLabel, nameLabel, secondImage, thirdImage);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        // Every layoutKind falls through to the same return.
        switch (layoutKind) {
            case 1:
            case 2:
            default:
                return headerLayout;
        }
    }
}
