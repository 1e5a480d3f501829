/*
 * Binds the root_layout screen with no variant switch, so each field always holds the same kind of
 * view. inflate inflates the layout, optionally attaches it, and hands the root to bind. bind
 * resolves twenty-two children through find, which throws a NullPointerException naming any
 * missing id, and passes them to the constructor. It then fills the two mutable labels. Java
 * evaluates arguments left to right, so the id reported is the first missing one in argument
 * order.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.widgets.QuicksandButton;
import com.dorrino.b2b.widgets.QuicksandEditText;
import com.dorrino.b2b.widgets.QuicksandTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrino.b2b.R;

public final class RootLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Stores each view in a renamed field. sbFilter is stored twice, as seekBar and progressBar,
     * so both names refer to one seek bar. tvListName2 becomes valueOne and tvListName1 becomes
     * valueTwo, in that order.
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
        this.progressBar = sbFilter;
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
        // The root never changes, since the class has no variants.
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


    /** The seek bar under the name the reset click uses. */
    @NonNull
    public final AppCompatSeekBar progressBar;

    /** The last two rating labels; set by bind (null on a binding built from the constructor alone). */
    public QuicksandTextView labelSeven;
    public QuicksandTextView labelEight;

    @NonNull
    public static RootLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RootLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for it. attachToRoot stays
        // false, and attaching happens on the next line.
        View root = inflater.inflate(R.layout.root_layout, parent, false);
        // If attachToParent is true but parent is null, nothing is attached and no error is
        // raised.
        if (attachToParent && parent != null) parent.addView(root);
        // bind runs on the root whether or not it was attached.
        return bind(root);
    }

    /** Binds root_layout; a missing view throws naming its id. */
    @NonNull
    public static RootLayoutBinding bind(@NonNull View root) {
        // Every argument is resolved before the constructor runs, so a missing view means no
        // binding is built. The casts assume each id's view has the stated type.
        RootLayoutBinding binding = new RootLayoutBinding((ConstraintLayout) root,
                (ConstraintLayout) find(root, R.id.rl_cl_root),
                (ConstraintLayout) find(root, R.id.rl_cl_fab),
                (QuicksandEditText) find(root, R.id.rl_et_search_box),
                (AppCompatImageView) find(root, R.id.rl_iv_list_image),
                (AppCompatImageView) find(root, R.id.rl_iv_list_image_2),
                (AppCompatImageView) find(root, R.id.rl_iv_exp_image),
                (AppCompatImageView) find(root, R.id.rl_iv_act_image),
                (QuicksandButton) find(root, R.id.rl_btn_filter),
                (QuicksandButton) find(root, R.id.rl_btn_todo),
                (AppCompatSeekBar) find(root, R.id.rl_sb_filter),
                (QuicksandTextView) find(root, R.id.rl_tv_label_headline),
                (QuicksandTextView) find(root, R.id.rl_tv_review),
                (QuicksandTextView) find(root, R.id.rl_tv_label_date),
                (QuicksandTextView) find(root, R.id.rl_tv_date),
                (QuicksandTextView) find(root, R.id.rl_tv_alert_date),
                (QuicksandTextView) find(root, R.id.rl_tv_exp_name),
                (QuicksandTextView) find(root, R.id.rl_tv_list_name_2),
                (QuicksandTextView) find(root, R.id.rl_tv_list_name_1),
                (QuicksandTextView) find(root, R.id.rl_tv_list_alert),
                (QuicksandTextView) find(root, R.id.rl_tv_alert_type),
                (QuicksandTextView) find(root, R.id.rl_tv_alert_count),
                (QuicksandTextView) find(root, R.id.rl_tv_act_name));
        // A missing label here still throws, and the binding already built is discarded.
        binding.labelSeven = (QuicksandTextView) find(root, R.id.rl_label_seven);
        binding.labelEight = (QuicksandTextView) find(root, R.id.rl_label_eight);
        return binding;
    }

    private static View find(View root, int id) {
        // findChildViewById returns null when the id is not found. Turning that into an exception
        // keeps every @NonNull field non-null.
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
