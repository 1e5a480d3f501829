package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandEditText;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Single-layout binding with no variants; every field is set once by the constructor.
 */
public final class RootLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Parameters are stored by position, and several field names do not follow the parameter names
     * (labelSix gets tvExpName, valueOne gets tvListName2), so keep that mapping when adding
     * views.
     */
    public RootLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clFab,
            @NonNull QuicksandEditText etSearchBox, @NonNull AppCompatImageView ivListImage,
            @NonNull AppCompatImageView ivListImage2, @NonNull AppCompatImageView ivExpImage,
            @NonNull AppCompatImageView ivActImage, @NonNull QuicksandButton btnFilter,
            @NonNull QuicksandButton btnTodo, @NonNull AppCompatSeekBar sbFilter,
            @NonNull QuicksandTextView tvLabelHeadline, @NonNull QuicksandTextView tvReview,
            @NonNull QuicksandTextView tvLabelDate, @NonNull QuicksandTextView tvDate,
            @NonNull QuicksandTextView tvAlertDate, @NonNull QuicksandTextView tvExpName,
            @NonNull QuicksandTextView tvListName2, @NonNull QuicksandTextView tvListName1,
            @NonNull QuicksandTextView tvListAlert, @NonNull QuicksandTextView tvAlertType,
            @NonNull QuicksandTextView tvAlertCount, @NonNull QuicksandTextView tvActName) {
        this.rootLayout = rootView;
        this.headerLayout = clRoot;
        this.footerLayout = clFab;
        this.inputField = etSearchBox;
        this.iconOne = ivListImage;
        this.iconTwo = ivListImage2;
        this.iconThree = ivExpImage;
        this.iconFour = ivActImage;
        this.primaryButton = btnFilter;
        this.secondaryButton = btnTodo;
        this.seekBar = sbFilter;
        this.labelOne = tvLabelHeadline;
        this.labelTwo = tvReview;
        this.labelThree = tvLabelDate;
        this.labelFour = tvDate;
        this.labelFive = tvAlertDate;
        this.labelSix = tvExpName;
        this.valueOne = tvListName2;
        this.valueTwo = tvListName1;
        this.valueThree = tvListAlert;
        this.valueFour = tvAlertType;
        this.valueFive = tvAlertCount;
        this.valueSix = tvActName;
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Always the rootView passed to the constructor.
        return rootLayout;
    }

  @NonNull
  public final AppCompatImageView iconTwo;
  @NonNull
  public final QuicksandButton primaryButton;
  @NonNull
  public final AppCompatImageView iconFour;
  @NonNull
  public final ConstraintLayout footerLayout;
  @NonNull
  public final QuicksandTextView valueFour;
  @NonNull
  public final QuicksandTextView labelFive;
  @NonNull
  public final QuicksandTextView labelSix;
  @NonNull
  public final AppCompatImageView iconOne;
  @NonNull
  public final QuicksandTextView valueTwo;
  @NonNull
  public final QuicksandTextView valueThree;
  @NonNull
  public final QuicksandEditText inputField;
  @NonNull
  public final QuicksandButton secondaryButton;
  @NonNull
  public final QuicksandTextView labelFour;
  @NonNull
  public final QuicksandTextView labelOne;
  @NonNull
  public final QuicksandTextView labelThree;
  @NonNull
  public final QuicksandTextView labelTwo;
  @NonNull
  public final QuicksandTextView valueOne;
  @NonNull
  public final ConstraintLayout headerLayout;
  @NonNull
  public final QuicksandTextView valueFive;
  @NonNull
  public final AppCompatImageView iconThree;
  @NonNull
  public final QuicksandTextView valueSix;
  @NonNull
  public final AppCompatSeekBar seekBar;

}
