package app.ui.binding2;

import android.graphics.Matrix;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;
import android.view.LayoutInflater;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.dorrino.b2b.R;
import com.dorrino.b2b.widgets.QuicksandTextView;

/**
 * Kinds 0 to 2 hold the views of a layout; kind 3 holds the matrices that map
 * chart values to pixels and back.
 */
public class ChartTransformer implements ViewBinding {
	/** scales values to the content area */
	public final Object scaleMatrix;

	/** shifts points by the content offsets */
	public final Object offsetMatrix;

	/** scratch matrix for inversions */
	public final Object tempMatrix;

	/**
	 * A two-float array reused by pixelToValue, so concurrent calls on one instance overwrite each
	 * other.
	 */
	public final Object pointBuffer;


	public final Object viewPortHandler;
	/**
	 * Kind 3 comes only from the viewport constructor; getRoot casts scaleMatrix to a view for any
	 * other kind, so it must not be called on a kind 3 instance.
	 */
	public final int kind;

	/**
	 * Takes a point from the shared pool and returns it filled; the caller owns it from then on.
	 */
	public MPPointD getValueForPixel(float x, float y) {

		MPPointD pt = MPPointD.getInstance(0, 0);

		pt.x = 0;
		pt.y = 0;

		pixelToValue(x, y, pt);

		return pt;
	}

	/**
	 * Transforms a pixel point into a value and stores it in the given point.
	 */
	public void pixelToValue(float x, float y, MPPointD outputPoint) {

		// Fails with a cast error unless built by the viewport constructor.
		float[] vals = (float[]) pointBuffer;
		vals[0] = x;
		vals[1] = y;

		pixelToValuePoints(vals);

		outputPoint.x = vals[0];
		outputPoint.y = vals[1];
	}

	/**
	 * Transforms the given array of touch positions (pixels) (x, y, x, y, ...)
	 * into values on the chart. This method modifies the array in-place, so
	 * make sure to pass in a copy if you do not want to modify the array in-
	 * place.
	 *
	 */
	public void pixelToValuePoints(float[] pixelArray) {

		// The inverses run in the reverse order of valueToPixelPoints: offset, then view, then
		// scale. Each invert overwrites tmpMatrix, so every mapPoints must follow its own invert.
		Matrix tmpMatrix = (Matrix) tempMatrix;
		tmpMatrix.reset();
		// invert all matrixes to determine the original offset
		((Matrix) offsetMatrix).invert(tmpMatrix);

		tmpMatrix.mapPoints(pixelArray);

		((ViewPortHandler) viewPortHandler).getMatrixTouch().invert(tmpMatrix);

		tmpMatrix.mapPoints(pixelArray);

		((Matrix) scaleMatrix).invert(tmpMatrix);

		tmpMatrix.mapPoints(pixelArray);
	}

	/**
	 * Transforms the given array of values (x, y, x, y, ...) into pixels on
	 * their corresponding position into the chart. This method modifies the
	 * array in-place, so make sure to pass in a copy if you do not want to
	 * modify the array in-place.
	 *
	 */
	public void valueToPixelPoints(float[] valuePoints) {

		((Matrix) scaleMatrix).mapPoints(valuePoints);

		((ViewPortHandler) viewPortHandler).getMatrixTouch().mapPoints(valuePoints);

		((Matrix) offsetMatrix).mapPoints(valuePoints);
	}

	/**
	 * Moves the origin to the bottom left of the content area: left edge in x, chart height minus
	 * the bottom offset in y, matching the y flip in updateScaleMatrix.
	 */
	public void resetOffsetMatrix() {

		((Matrix) offsetMatrix).reset();

		((Matrix) offsetMatrix).postTranslate(((ViewPortHandler) viewPortHandler).getContentRect().left,
				((ViewPortHandler) viewPortHandler).getChartHeight() - ((ViewPortHandler) viewPortHandler).offsetBottom());
	}

	/**
	 * Updates the scale matrix so that the given value range fills the
	 * content area.
	 */
	public void updateScaleMatrix(float minX, float rangeX, float rangeY, float minY) {
		// Example: a content area 400 wide with rangeX 100 gives 4 pixels per x unit.
		ViewPortHandler handler = ((ViewPortHandler) viewPortHandler);

		float valueX = handler.getContentRect().width() / rangeX;
		float valueY = handler.getContentRect().height() / rangeY;

		// Prevent from division by 0
		if (Float.isInfinite(valueX))
			valueX = 0.f;

		// A zero range yields an infinite scale; zero is used instead, collapsing that axis to one
		// line.
		if (Float.isInfinite(valueY))
			valueY = 0.f;

		Matrix mat = (Matrix) scaleMatrix;
		mat.reset();
		// Translating first makes minX and minY map to 0; the negative y scale then makes values
		// grow upward on screen.
		mat.postTranslate(-minX, -minY);
		mat.postScale(valueX, -valueY);
	}

	@Override
	public View getRoot() {
		switch (kind) {
			case 0:
				ConstraintLayout layout = (ConstraintLayout) scaleMatrix;
				return layout;
			case 1:
				ConstraintLayout constraintLayout = (ConstraintLayout) scaleMatrix;
				return constraintLayout;
			default:
				ConstraintLayout constraintLayout3 = (ConstraintLayout) scaleMatrix;
				return constraintLayout3;
		}
	}

	/**
	 * Builds kind 3: fresh matrices plus a two-float buffer for single-point conversion.
	 */
	public ChartTransformer(ViewPortHandler maViewPortHandler) {
		kind = 3;
		scaleMatrix = new Matrix();
		offsetMatrix = new Matrix();
		tempMatrix = new Matrix();
		pointBuffer = new float[2];
		new Matrix();
		new Matrix();

		this.viewPortHandler = maViewPortHandler;
	}

	/**
	 * Stores the views of layouts of kinds 0 to 2 in the Object fields under matrix names;
	 * scaleMatrix holds the root.
	 */
	public ChartTransformer(Object valueMatrix, Object valueOffsetMatrix, Object viewZoomMatrix, Object mPathBuffer, Object matrixBuffer, int i) {
		this.kind = i;

		this.scaleMatrix = valueMatrix;
		this.offsetMatrix = valueOffsetMatrix;
		this.viewPortHandler = viewZoomMatrix;
		this.tempMatrix = mPathBuffer;
		this.pointBuffer = matrixBuffer;

	}

	/**
	 * Inflates goals_core_goals_page (kind 0), one page of a core value's goals: the root
	 * (scaleMatrix), the empty-state group the fragment shows for an empty list (offsetMatrix), the
	 * title (pointBuffer), the subtitle (tempMatrix) and the goals list (viewPortHandler). A missing
	 * view throws naming it.
	 */
	public static ChartTransformer inflate(LayoutInflater inflater) {
		View root = inflater.inflate(R.layout.goals_core_goals_page, null, false);
		int[] ids = {
				R.id.goals_core_goals_page_empty_state,
				R.id.goals_core_goals_page_title,
				R.id.goals_core_goals_page_subtitle,
				R.id.goals_core_goals_page_list
		};
		View[] views = new View[ids.length];
		for (int i = 0; i < ids.length; i++) {
			views[i] = ViewBindings.findChildViewById(root, ids[i]);
			if (views[i] == null) {
				throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
			}
		}
		return new ChartTransformer((ConstraintLayout) root, (Group) views[0],
				(RecyclerView) views[3], (QuicksandTextView) views[2], (QuicksandTextView) views[1], 0);
	}
}
