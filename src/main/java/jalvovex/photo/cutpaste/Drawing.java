/*
 * Holds one stroke: a Path with its own copy of the Paint used to draw it, plus separate stroke
 * width and colour values.
 */
package jalvovex.photo.cutpaste;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class Drawing {
    private Path path;
    private Paint paint;

    private int strokeWidth;
    private int color;

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public Drawing(Path p, int strokeWidth, int color, Paint paintDrawing) {
        // The Paint copy constructor is used, so later changes to the caller's paint do not affect
        // this stroke.
        this.paint = new Paint(paintDrawing);
        path = p;
        this.strokeWidth = strokeWidth;
        setColor(color);
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path p) {
        path = p;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Only path and paint are used here; the strokeWidth and color fields play no part in drawing.
     */
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
