/*
 * Draws every child of this LinearLayout rotated 180 degrees about the child's own centre, using
 * the static child transformations enabled in both constructors; with them off,
 * getChildStaticTransformation would not be consulted.
 */
package it.rendavia.championnext;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class Ruote extends LinearLayout {
	
	public Ruote(Context context) { 
		super(context);
		enableStaticTransformations();
	}

	public Ruote(Context context, AttributeSet attrs) {
		super(context, attrs);
		enableStaticTransformations();
	}

	private void enableStaticTransformations() {
		setStaticTransformationsEnabled(true);
	}

	@Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
      t.setTransformationType(Transformation.TYPE_MATRIX);

      Matrix m = t.getMatrix();
      m.reset();

      m.postRotate(180, (child.getWidth() / 2f), (child.getHeight() / 2f));

      return true;
    }
	
}
