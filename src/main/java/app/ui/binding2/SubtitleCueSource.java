package app.ui.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

import java.util.List;

/**
 * Variants 0 and 1 are a view binding; variant 2 is a subtitle timeline (ExoPlayer's TTML
 * subtitle), and only that variant supports the Subtitle methods.
 */
public final class SubtitleCueSource implements ViewBinding, Subtitle {
    public final int variant;
    public final Object timeline;
    public final Object timestamps;
    public final Object styles;
    public final Object cueMap;
    public final Object imageData;

    public SubtitleCueSource(@NonNull ViewGroup rootView, @NonNull ImageView timestamps1, @NonNull View cueMap1, @NonNull View styles1, @NonNull View imageData1, int _variant) {
        this.variant = _variant;
        this.timeline = rootView;
        this.timestamps = timestamps1;
        this.cueMap = cueMap1;
        this.styles = styles1;
        this.imageData = imageData1;
    }

    /** The menu button of the header this binding wraps: its options icon (cueMap). */
    public Object getMenuButton() {
        return cueMap;
    }

    /** The first image of the row (image_view); the info popup closes when it is tapped. */
    public View getIcon() {
        return (View) timestamps;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Variant 0 has a ScrollView root and anything else a ConstraintLayout; the
        // timeline-variant instance holds the subtitle here, so calling getRoot on it throws.
        switch (variant) {
            case 0:
                return (ScrollView) timeline;
            default:
                return (ConstraintLayout) timeline;
        }
    }

    @NonNull
    public static SubtitleCueSource bind(@NonNull View view) {
        // id tracks the view being looked up so the exception below names the first one missing.
        int id = 2131363599;
        final ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(view, 2131363599);
        if (imageView1 != null) {
            id = 2131363638;
            final ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131363638);
            if (imageView2 != null) {
                id = 2131363696;
                final ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, 2131363696);
                if (imageView3 != null) {
                    id = 2131363981;
                    final ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, 2131363981);
                    if (imageView4 != null) {
                        // Variant 1 is built; the four image views fill the timestamps, cueMap,
                        // styles and imageData slots in that order.
                        return new SubtitleCueSource((ConstraintLayout) view, imageView1, imageView2, imageView3, imageView4, 1);
                    }
                }
            }
        }
        final String missingId;
        missingId = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Variant 2 only: the index of the first event at or after timeUs, or -1 past the last. */
    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return ((Subtitle) timeline).getNextEventTimeIndex(timeUs);
    }

    /** Variant 2 only; no range check, index must lie in [0, getEventTimeCount()). */
    @Override
    public long getEventTime(int index) {
        return ((Subtitle) timeline).getEventTime(index);
    }

    /** Variant 2 only: the image and text cues of the regions active at timeUs. */
    @Override
    public List<Cue> getCues(long timeUs) {
        return ((Subtitle) timeline).getCues(timeUs);
    }

    @Override
    public int getEventTimeCount() {
        return ((Subtitle) timeline).getEventTimeCount();
    }

    /**
     * Variant 2: a subtitle timeline. The TTML node tree, its styles, regions and images stay inside
     * ExoPlayer's own TTML subtitle (its classes are package-private), which this variant wraps;
     * the other slots are unused.
     */
    public SubtitleCueSource(@NonNull Subtitle ttmlSubtitle) {
        this.variant = 2;
        this.timeline = ttmlSubtitle;
        this.timestamps = null;
        this.cueMap = null;
        this.styles = null;
        this.imageData = null;
    }

}
