/*
 * Custom view where the user traces a freehand outline over Utils.realBitmap and then gets the
 * enclosed region back as a bitmap with transparent surroundings. onSizeChanged paints the image
 * centred into an offscreen buffer. Touch events build mPath from smoothed curves, close it back
 * to the start on release, and move a marker circle with the finger. getCropedBitmap fills the
 * path as a blurred mask, draws the image through it, and trims the result to the image's size
 * from its centred offset. The view needs Utils.tmpBitmap and Utils.realBitmap set beforehand, and
 * writes Utils.mPath and Utils.outlineDrawn for other classes.
 */
package jalvovex.photo.cutpaste;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FreeCropView extends View {
    /**
     * These start from Utils.w and Utils.h and are only ever lowered, to the image size, by the
     * crop methods.
     */
    public int width = Utils.w;
    public int height = Utils.h;
    int imageHeight, imageWidth;


    float startX, startY;
    Bitmap b, image;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Path mPath;
    private Paint mPaint, circlePaint;
    private Path circlePath;
    Context context;

    private float mX, mY;
    private int centerX, centerY;
    private static final float TOUCH_TOLERANCE = 4;

    private Paint mBitmapPaint;
    private int circleWidth, cWidthbyTwo;

    public FreeCropView(Context c) {
        super(c);
        context = c;
        mPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        Utils.mPath = new Path();
        // centerX and centerY are still 0 here, so the rectangle runs from the origin to half the
        // image width and 20 px above the image height.
        Utils.mPath.addRect(centerX, centerY, Utils.tmpBitmap.getWidth() / 2,
                Utils.tmpBitmap.getHeight() - 20, Path.Direction.CW);

        circlePaint = new Paint();
        circlePath = new Path();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.BLUE);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeJoin(Paint.Join.MITER);
        circlePaint.setStrokeWidth(4f);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.RED);
        mPaint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(6);

        // Half of this, 25 px, is the inset used to test touch positions in ACTION_MOVE.
        circleWidth = 50;

        cWidthbyTwo = circleWidth / 2;


    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The buffer matches the view size and is rebuilt on each size change, which drops any
        // outline committed to the previous buffer.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        image = Utils.realBitmap;

        mCanvas = new Canvas(mBitmap);
        // Centring offsets: a 1080x1500 view with a 720x1000 image gives centerX 180 and centerY
        // 250; an image larger than the view gives negative offsets.
        centerX = (w - image.getWidth()) / 2;
        centerY = (h - image.getHeight()) / 2;
        mCanvas.drawBitmap(image, centerX, centerY, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The committed buffer is drawn first, then the live dashed path, then the finger circle
        // on top.
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

        canvas.drawPath(mPath, mPaint);


        canvas.drawPath(circlePath, circlePaint);


    }

    private void touch_start(float x, float y) {
        // Each new touch clears the path, so only the latest outline is ever cropped; the start
        // point is kept so touch_up can close the shape.
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
        startX = mX;
        startY = mY;
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Moves under 4 px on both axes are ignored, which keeps tiny jitters out of the path.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The midpoint of the last and current points ends each curve, with the last point as
            // control, so the path runs smoothly through midpoints; 100 to 110 ends at 105.
            int xplusMx = (int) ((mX + x) / 2);
            int yplusMy = (int) ((mY + y) / 2);
            // A midpoint under 5 is pushed to the last coordinate plus 5, so moving from 2 to 6
            // ends the curve at 7 rather than 4.
            if (xplusMx < 5)
                xplusMx = (int) (mX + 5);
            if (yplusMy < 5)
                yplusMy = (int) (mY + 5);

            mPath.quadTo(mX, mY, xplusMx, yplusMy);
            mX = x;
            mY = y;
            // circle marking the current touch point
            circlePath.reset();
            circlePath.addCircle(mX, mY, 30, Path.Direction.CW);

        }

    }

    private void touch_up() {
        // The outline is closed with a straight line back to the first touch point, then drawn
        // permanently into the buffer.
        mPath.lineTo(mX, mY);
        mPath.lineTo(startX, startY);
        circlePath.reset();
        // commit the path to our offscreen
        mCanvas.drawPath(mPath, mPaint);
    }

    public Bitmap getCropedBitmap() {
        // Utils.mPath now refers to this same Path object, so later touches that reset mPath also
        // change it.
        Utils.mPath = mPath;
        b = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawARGB(0, 0, 0, 0);

        Paint p = new Paint();
        p.setAntiAlias(true);

        // The path is filled with a blur radius of 20, giving the cut a soft edge instead of a
        // hard one.
        p.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
        c.drawPath(mPath, p);

        p.setMaskFilter(null);
        // SRC_IN keeps image pixels only where the blurred mask has alpha, so everything outside
        // the outline stays transparent.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(image, centerX, centerY, p);
        // imageWidth and imageHeight are set on ACTION_DOWN, so without a touch they are 0 and the
        // crop size is 0, which makes createBitmap throw.
        if (width > imageWidth) {
            width = imageWidth;
        }
        if (height > imageHeight) {
            height = imageHeight;
        }


        try {
            // With a 1080x1500 view, a 720x1000 image and width and height already at least 720
            // and 1000, this cuts (180, 250, 720, 1000); on an exception the full view-sized
            // bitmap is returned and the path is cleared.
            b = Bitmap.createBitmap(b, centerX, centerY, width, height);
        } catch (Exception e) {
            mPath.reset();
        }


        return b;
    }


    /**
     * Same masking as getCropedBitmap, but it uses the shared Utils.mPath on a Utils.w by Utils.h
     * canvas and places the given image at this view's centre offsets.
     */
    public Bitmap getDefaultCropedBitmap(Bitmap image) {

        Bitmap b = Bitmap.createBitmap(Utils.w, Utils.h,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawARGB(0, 0, 0, 0);

        Paint p = new Paint();
        p.setAntiAlias(true);

        p.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
        c.drawPath(Utils.mPath, p);

        p.setMaskFilter(null);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(image, centerX, centerY, p);
        if (width > image.getWidth()) {
            width = image.getWidth();
        }
        if (height > image.getHeight()) {
            height = image.getHeight();
        }

        try {
            b = Bitmap.createBitmap(b, centerX, centerY, width, height);
        } catch (Exception e) {
            Utils.mPath.reset();
        }
        return b;
    }

    /**
     * Variant of the default crop in which the caller supplies the image offsets used both to draw
     * and to cut.
     */
    public Bitmap PatBmp(Bitmap image, int cX, int cY) {

        Bitmap b = Bitmap.createBitmap(Utils.w, Utils.h,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawARGB(0, 0, 0, 0);

        Paint p = new Paint();
        p.setAntiAlias(true);

        p.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
        c.drawPath(Utils.mPath, p);

        p.setMaskFilter(null);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(image, cX, cY, p);
        if (width > image.getWidth()) {
            width = image.getWidth();
        }
        if (height > image.getHeight()) {
            height = image.getHeight();
        }

        try {
            b = Bitmap.createBitmap(b, cX, cY, width, height);
        } catch (Exception e) {
            Utils.mPath.reset();
        }

        return b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                // The image size is captured on each touch-down and is what getCropedBitmap uses
                // to cap the crop size.
                imageHeight = image.getHeight();
                imageWidth = image.getWidth();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // When the touch lies more than 25 px inside a box of the image's size anchored at
                // the view's top-left, the image is redrawn into the buffer, covering any outline
                // committed by an earlier touch_up.
                if (x > cWidthbyTwo && y > cWidthbyTwo
                        && x < (imageWidth - cWidthbyTwo)
                        && y < (imageHeight - cWidthbyTwo)) {
                    mCanvas.drawBitmap(image, centerX, centerY, mBitmapPaint);

                }
                touch_move(x, y);

                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                // Set on every release, even a plain tap, which is the signal CutImageActivity
                // checks before accepting a cut.
                Utils.outlineDrawn = true;
                invalidate();
                break;
        }

        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }


    /**
     * The output square side is the shorter edge and the circle fills that square; the picture is
     * drawn from its top-left corner.
     */
    public static Bitmap getCircularBitmap(Bitmap bitmap) {
        Bitmap output;

        if (bitmap.getWidth() > bitmap.getHeight()) {
            output = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        // For an 800x600 input the output is 600x600 and r is 300; the full bitmap is drawn at its
        // own size, so pixels past the square are clipped.
        float r = output.getWidth() / 2.0f;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(r, r, r, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
