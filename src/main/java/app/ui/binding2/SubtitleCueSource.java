package app.ui.binding2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import arrays.ArraySearch;
import androidx.viewbinding.ViewBinding;
import captions.CaptionCue;
import captions.CueTimeline;
import cues.CueNode;
import cues.CueRegion;
import cues.MarkerSpan;
import androidx.viewbinding.ViewBindings;

/**
 * Variants 0 and 1 are a view binding; variant 2 is a subtitle timeline built from a CueNode tree,
 * and only that variant supports the CueTimeline methods.
 */
public final class SubtitleCueSource implements ViewBinding, CueTimeline {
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

    @Override
    @NonNull
    public View getRoot() {
        // Variant 0 has a ScrollView root and anything else a ConstraintLayout; the
        // timeline-variant instance holds a CueNode here, so calling getRoot on it throws.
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

    @Override
    public int nextEventIndex(long timeUs) {
        final long[] times = (long[]) timestamps;
        final int index = ArraySearch.searchCeil(times, timeUs, false);
        return index < times.length ? index : -1;
    }

    @Override
    public long eventTimeAt(int index) {
        // No range check; index must lie in [0, eventCount()).
        return ((long[]) timestamps)[index];
    }

    @Override
    public List cuesAt(long timeUs) {
        final CueNode node = (CueNode) timeline;
        final ArrayList regionAndBackgroundCues = new ArrayList();
        node.collectImages(timeUs, node.regionId, regionAndBackgroundCues);
        final TreeMap regionTextCues = new TreeMap();
        node.collectTexts(timeUs, false, node.regionId, regionTextCues);
        final HashMap regions = (HashMap) styles;
        node.applyStyles(timeUs, (Map) cueMap, regions, node.regionId, regionTextCues);
        final ArrayList result = new ArrayList();
        for (final Pair p : (ArrayList<Pair>) regionAndBackgroundCues) {
            final String imageStr0 = (String) ((HashMap) imageData).get(p.second);
            // An image reference with no stored data yields no cue rather than an error.
            if (imageStr0 == null) {
                continue;
            }
            // Stored images are Base64 text with default flags; the decoded bytes are passed to
            // BitmapFactory.
            final byte[] imageBytes = Base64.decode(imageStr0, 0);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            // The region is assumed present; an unknown region id throws NullPointerException on
            // the next field read.
            final CueRegion region = (CueRegion) regions.get(p.first);
            final CaptionCue.Builder cue = new CaptionCue.Builder();
            cue.bitmap = bitmap;
            cue.position = region.position;
            cue.positionAnchor = 0;
            cue.line = region.line;
            cue.lineType = 0;
            cue.lineAnchor = region.lineAnchor;
            cue.size = region.width;
            cue.bitmapHeight = region.height;
            cue.verticalType = region.verticalType;
            result.add(cue.build());
        }
        for (final Map.Entry entry : (Set<Map.Entry>) regionTextCues.entrySet()) {
            final CueRegion region = (CueRegion) regions.get(entry.getKey());
            final CaptionCue.Builder cue = (CaptionCue.Builder) entry.getValue();
            final SpannableStringBuilder cueSample = (SpannableStringBuilder) cue.text;
            // Drop marker spans, then collapse redundant spaces around line breaks
            for (Object obj : cueSample.getSpans(0, cueSample.length(), MarkerSpan.class)) {
                cueSample.replace(cueSample.getSpanStart(obj), cueSample.getSpanEnd(obj), "");
            }
            // Runs of spaces shrink to one: "a   b" becomes "a b". Deleting from i leaves the last
            // space of the run at i.
            for (int i = 0; i < cueSample.length(); i++) {
                if (cueSample.charAt(i) == ' ') {
                    int j = i + 1;
                    while (j < cueSample.length() && cueSample.charAt(j) == ' ') {
                        j++;
                    }
                    final int spacesCount = j - (i + 1);
                    if (spacesCount > 0) {
                        cueSample.delete(i, spacesCount + i);
                    }
                }
            }
            if (cueSample.length() > 0 && cueSample.charAt(0) == ' ') {
                cueSample.delete(0, 1);
            }
            // After a deletion i still advances, so "\n  x" would keep a space; the earlier
            // collapse to single spaces prevents that.
            for (int i = 0; i < cueSample.length() - 1; i++) {
                if (cueSample.charAt(i) == '\n' && cueSample.charAt(i + 1) == ' ') {
                    cueSample.delete(i + 1, i + 2);
                }
            }
            if (cueSample.length() > 0 && cueSample.charAt(cueSample.length() - 1) == ' ') {
                cueSample.delete(cueSample.length() - 1, cueSample.length());
            }
            for (int i = 0; i < cueSample.length() - 1; i++) {
                if (cueSample.charAt(i) == ' ' && cueSample.charAt(i + 1) == '\n') {
                    cueSample.delete(i, i + 1);
                }
            }
            if (cueSample.length() > 0 && cueSample.charAt(cueSample.length() - 1) == '\n') {
                cueSample.delete(cueSample.length() - 1, cueSample.length());
            }
            // Text cues take line, position, size and text size from their region, overwriting
            // what the builder already held.
            cue.line = region.line;
            cue.lineType = region.lineType;
            cue.lineAnchor = region.lineAnchor;
            cue.position = region.position;
            cue.size = region.width;
            cue.textSize = region.textSize;
            cue.textSizeType = region.textSizeType;
            cue.verticalType = region.verticalType;
            result.add(cue.build());
        }
        return result;
    }

    @Override
    public int eventCount() {
        return ((long[]) timestamps).length;
    }

    /**
     * Variant 2: every event time in the node tree is gathered into a sorted, deduplicated set and
     * copied into an ascending long array, which the binary search in nextEventIndex depends on.
     */
    public SubtitleCueSource(@NonNull CueNode timeline1, @NonNull HashMap cueMap1, @NonNull HashMap styles1, @NonNull HashMap imageData1) {
        this.variant = 2;
        this.timeline = timeline1;
        this.styles = styles1;
        this.imageData = imageData1;
        // Callers get a read-only view of cueMap; writes to the passed map still show through it.
        this.cueMap = Collections.unmodifiableMap(cueMap1);
        final TreeSet<Long> timestampsSet = new TreeSet<>();
        int i = 0;
        timeline1.collectTimes(timestampsSet, false);
        final long[] timestampsArray = new long[timestampsSet.size()];
        Iterator<Long> it = timestampsSet.iterator();
        while (it.hasNext()) {
            timestampsArray[i] = it.next().longValue();
            i++;
        }
        this.timestamps = timestampsArray;
    }

}
