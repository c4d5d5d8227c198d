/*
 * Shows a user image clipped to a mask shape that the user can drag, pinch-scale and rotate, with
 * an optional frame drawn over it. Touch events go to three gesture detectors whose listeners
 * change the shared scale, rotation and focus fields and then call invalidate. onDraw rebuilds one
 * matrix from those fields, places the mask and frame with it, and composites the result offscreen
 * before drawing it. Nothing is drawn until a mask is set, and bitmapUi must be set before a mask
 * is, because both onDraw and setCenterMask read its size.
 */
package advance.custom.gallary.view;

import advance.custom.gallary.touchlistener.MoveGestureDetector;
import advance.custom.gallary.touchlistener.RotateGestureDetector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class ImageViewTouch extends View {
	
	
	    /**
	     * Scale, rotation and focus are kept only in these fields and are read on every draw; the
	     * focus is where the mask's center lands, in the user image's pixel coordinates.
	     */
	    private float mScaleFactor = 1.f;
	    private float mRotationDegrees = 0.f;
	    private float mFocusX = 0.f;
	    private float mFocusY = 0.f;
	    private ScaleGestureDetector mScaleDetector;
		private MoveGestureDetector mMoveDetector;
	    private RotateGestureDetector mRotateDetector;
	    private final Matrix mMatrix = new Matrix();
	 
	    
	    Bitmap mask;		
		Bitmap bitmapUi ;
		Bitmap bitmapFrame=null;
		
		Paint paint;
		
		float ambientValue=0.5f;
		float specularValue=5f;
		float blurRadiusValue=5f;
	    
		EmbossMaskFilter embossMaskFilter ;

	    public ImageViewTouch(Context context) {
	        this(context, null);
	    }

	    public ImageViewTouch(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        
	        embossMaskFilter = new EmbossMaskFilter(new float[]{1f, 1f, 1f}, ambientValue, specularValue, blurRadiusValue);
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	    	mMoveDetector = new MoveGestureDetector(context, new MoveListener());
	        mRotateDetector = new RotateGestureDetector(context, new RotateListener());
	        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

	    }

	    /**
	     * Every event goes to all three detectors, so one two-finger gesture can move, scale and
	     * rotate together; returning true claims the gesture so the later move and up events keep
	     * arriving.
	     */
	    @Override
	    public boolean onTouchEvent(MotionEvent ev) {
	        // Let the ScaleGestureDetector inspect all events.
	        mScaleDetector.onTouchEvent(ev);
	        mMoveDetector.onTouchEvent(ev);
            mRotateDetector.onTouchEvent(ev);
	        return true;
	    }
	    
	    public void setUiImage(Bitmap model)
	    {
	    	this.bitmapUi=model;
	    	
	    }
	    
	    public void setMaskImage(Bitmap model)
	    {
	    	this.mask=model;
	    }
	    public void setFrameImage(Bitmap model)
	    {
	    	this.bitmapFrame=model;
	    	
	    }
	    
	    /**
	     * Width and height are divided as ints before being stored, so a 801x600 image centers the
	     * mask at (400, 300), shown at 0.4 of its size.
	     */
	    public void setCenterMask()
	    {
	    	mFocusX=bitmapUi.getWidth()/2;
	    	mFocusY=bitmapUi.getHeight()/2;
	    	mScaleFactor=.4f;
	    	invalidate();
	    }

	    @Override
	    public void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	        
	        if(mask!=null)
	        {
	        // Half the scaled mask size, so a 500x500 mask at scale 0.4 gives (100, 100), the
	        // mask's center after scaling.
	        final float scaledImageCenterX = (mask.getWidth()*mScaleFactor)/2;
	        final float scaledImageCenterY = (mask.getHeight()*mScaleFactor)/2;

	        // The order matters: scale first, then rotate about the scaled center, then translate
	        // so that center lands on the focus; with focus (400, 300) and center (100, 100) the
	        // shift is (300, 200).
	        mMatrix.reset();
	        mMatrix.postScale(mScaleFactor, mScaleFactor);
	        mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
	        mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY - scaledImageCenterY);

	        // A new offscreen bitmap the size of the user image is made on each draw, so anything
	        // outside those bounds is cut off.
	        Bitmap result = Bitmap.createBitmap(bitmapUi.getWidth(),bitmapUi.getHeight(),Bitmap.Config.ARGB_8888);
	        Canvas mCanvas =new Canvas(result);
			// With SRC_IN the user image keeps only the pixels where the mask just drawn has
			// alpha, so the mask must be drawn first and with no xfermode.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			mCanvas.drawBitmap(mask,mMatrix,null);
			mCanvas.drawBitmap(bitmapUi, 0, 0, paint);
	        if(bitmapFrame!=null)
	        {
		       	// The frame uses the same matrix as the mask, so it stays lined up with the
		       	// clipped area while moving, scaling or rotating.
		       	mCanvas.drawBitmap(bitmapFrame, mMatrix, null);

	        }
	        // The xfermode is cleared so the finished bitmap is drawn onto the view with normal
	        // blending, not clipped again.
	        paint.setXfermode(null);
	        canvas.drawBitmap(result, 0, 0, paint);
	       
	        }
	    
	    }
	
	    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
			@Override
	        public boolean onScale(ScaleGestureDetector detector) {
	            // Each callback gives a ratio since the last one, so the factor builds up by
	            // multiplying; from 15, a ratio of 1.5 gives 22.5, which the clamp below cuts to
	            // 20.
	            mScaleFactor *= detector.getScaleFactor();
	 
	            // Don't let the object get too small or too large.
	            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 20.0f));
	            invalidate();
	            return true;
	        }
			
	    }  
	
	    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
	        @Override
	        public boolean onMove(MoveGestureDetector detector) {
	            // Only the change since the last event is added, so dragging shifts the mask from
	            // wherever it already is.
	            PointF d = detector.getFocusDelta();
	            mFocusX += d.x;
	            mFocusY += d.y;
	            invalidate();
	            return true;    
	        }
	    }
	    
	    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
	        @Override
	        public boolean onRotate(RotateGestureDetector detector) {
	            // The angle is subtracted to turn the detector's delta into canvas rotation.
	            mRotationDegrees -= detector.getRotationDegreesDelta();
	            invalidate();
	            return true;
	        }
	    }
}
