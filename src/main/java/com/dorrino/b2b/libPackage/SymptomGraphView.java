package com.dorrino.b2b.libPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The symptom graph of app.ui.binding2.SymptomGraphBinding (its fourth view). The binding only
 * holds it; nothing in the program draws into it or reads from it yet, so it is a plain view that
 * layouts can inflate.
 */
public class SymptomGraphView extends View {

    public SymptomGraphView(Context context) {
        this(context, null);
    }

    public SymptomGraphView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SymptomGraphView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
