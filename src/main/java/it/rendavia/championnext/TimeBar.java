/*
 * Sizes the "progress" and "pattern" layers of a LayerDrawable to progress/max before every draw,
 * then lets ProgressBar paint them on a canvas turned about the view centre. setProgress triggers
 * a redraw for each change, so the bar follows every update.
 */
package it.rendavia.championnext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Progress bar used as a time bar, drawn rotated by 180 degrees.
 */
public class TimeBar extends ProgressBar {

	public TimeBar(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public TimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeBar(Context context) {
        super(context);
    }
    
    /**
     * Progress divided by max, e.g. 30 of 120 gives 0.25; a max of 0 or less returns 0 instead of
     * dividing by zero.
     */
    private float progressFraction(int progress) {
		int max = getMax();
		if (max > 0) {
			return ((float)progress)/(float)max;
		} else {
			return 0.0f;
		}
    }

    /**
     * Does nothing unless the progress drawable is a LayerDrawable. Width comes from the whole
     * drawable's bounds, so a fraction of 0.25 on 200 px gives (int)(50 + 0.5) = 50 px for the
     * progress layer.
     */
    private void drawProgressLayers() {
    	Drawable progressDrawable = getProgressDrawable();
    	if (progressDrawable != null && progressDrawable instanceof LayerDrawable) {
    		LayerDrawable layers = (LayerDrawable)progressDrawable;
        	float fraction = progressFraction(getProgress());    	

    		Drawable progressLayer = layers.findDrawableByLayerId(R.id.progress);
    		
    		int fullWidth = layers.getBounds().right - layers.getBounds().left;

    		if (progressLayer != null) {
    			Rect progBounds = progressLayer.getBounds();
	    		int progWidth = (int)(fraction*(float)fullWidth + 0.5f);
	    		progBounds.right = progBounds.left + progWidth;

	    		progressLayer.setBounds(progBounds);
    		}

    		Drawable patternLayer = layers.findDrawableByLayerId(R.id.pattern);
    		if (patternLayer != null) {
    			if (progressLayer != null) {
	    			// Match the size of the pattern layer to that of the progress layer but shrink by 1px on each side.
	    			Rect rect = progressLayer.copyBounds();
	
	    			int left = rect.left;
	    			int right = rect.right;
	
	    			// Each side moves inward only if the rectangle stays non-inverted: a 1 px rect
	    			// collapses to zero width at its right edge, and a 0 px rect stays unchanged.
	    			left = left + 1 <= right ? left + 1 : left;
	    			right = right - 1 >= left ? right - 1 : right;
	
	    			rect.left = left;
	    			rect.right = right;
	
	    			patternLayer.setBounds(rect);
    			} else {
    				// Without a progress layer the pattern layer itself is cut to the progress
    				// fraction, with the same rounding.
    				Rect bounds = patternLayer.getBounds();
    				bounds.right = (int)((float)fullWidth*fraction + 0.5f) + bounds.left;

    				patternLayer.setBounds(bounds);
    			}
    		}
    	}
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // save and restore confine the rotation to this view's drawing; the layers are resized
        // before super.onDraw paints them.
        canvas.save();
    	// Rotate the canvas 180 degrees around the view's centre.
    	float cy = getHeight()/2.0f;
    	canvas.rotate(180.0f, getWidth()/2.0f, cy);
		drawProgressLayers();
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public synchronized void setProgress(int progress) {
    	super.setProgress(progress);

    	// Force this view to redraw now.
		invalidate();
    }

}
