/*
 * Holds the views of a symptom-graph panel: a SymptomGraphView, two seek bars, six labels, two
 * captions, two buttons, title, subtitle and value texts, an icon, three dividers and an inner
 * panel. The constructor only stores the views it is given, and getRoot returns the root
 * ConstraintLayout.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.libPackage.SymptomGraphView;
import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

public final class SymptomGraphBinding implements ViewBinding {
    public final QuicksandButton buttonFirst;

    public final QuicksandButton buttonSecond;

    public final QuicksandTextView captionFirst;

    public final QuicksandTextView captionSecond;

    public final View dividerBottom;

    public final View dividerEnd;

    public final View dividerTop;

    public final QuicksandTextView labelFifth;

    public final QuicksandTextView labelFirst;

    public final QuicksandTextView labelFourth;

    public final QuicksandTextView labelSecond;

    public final QuicksandTextView labelSixth;

    public final QuicksandTextView labelThird;

    public final ConstraintLayout panel;

    public final ConstraintLayout rootLayout;

    public final SeekBar seekBarFirst;

    public final SeekBar seekBarSecond;

    /**
     * The binding only holds a reference to this graph view and calls nothing on it.
     */
    public final SymptomGraphView symptomGraph;

    public final QuicksandTextView titleText;

    public final AppCompatImageView iconImage;

    public final QuicksandTextView subtitleText;

    public final QuicksandTextView valueText;

    /**
     * Takes 22 views with the root first, in an order that differs from the fields. Many
     * neighbouring parameters are QuicksandTextView, so a positional mix-up still compiles and
     * appears only at runtime.
     */
    public SymptomGraphBinding(ConstraintLayout rootLayout, QuicksandTextView captionFirst,
            QuicksandTextView captionSecond, SymptomGraphView symptomGraph, QuicksandButton buttonFirst,
            QuicksandButton buttonSecond, View dividerTop, QuicksandTextView labelFirst,
            QuicksandTextView labelSecond, QuicksandTextView labelThird, QuicksandTextView labelFourth,
            QuicksandTextView labelFifth, QuicksandTextView labelSixth, SeekBar seekBarFirst,
            SeekBar seekBarSecond, QuicksandTextView titleText, ConstraintLayout panel,
            AppCompatImageView iconImage, QuicksandTextView subtitleText, QuicksandTextView valueText,
            View dividerBottom, View dividerEnd) {
        this.rootLayout = rootLayout;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.captionFirst = captionFirst;
        this.captionSecond = captionSecond;
        this.dividerBottom = dividerBottom;
        this.dividerEnd = dividerEnd;
        this.dividerTop = dividerTop;
        this.labelFifth = labelFifth;
        this.labelFirst = labelFirst;
        this.labelFourth = labelFourth;
        this.labelSecond = labelSecond;
        this.labelSixth = labelSixth;
        this.labelThird = labelThird;
        this.panel = panel;
        this.seekBarFirst = seekBarFirst;
        this.seekBarSecond = seekBarSecond;
        this.symptomGraph = symptomGraph;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    public final View getRoot() {
        // rootLayout is the view to attach; panel is a separate inner layout.
        return this.rootLayout;
    }

}
