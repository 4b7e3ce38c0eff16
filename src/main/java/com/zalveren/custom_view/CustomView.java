package com.zalveren.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalveren.model.TouchPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a photo fitted into the view and lets the user draw freehand marks on it with a finger.
 * Each stroke is one TouchPoint (its Path and Paint). Paths are kept in the photo's own pixel
 * coordinates, so getEditedBitmap can draw the marks onto a full-size copy of the photo.
 */
public class CustomView extends View {

    /**
     * Stroke width on screen, in dp.
     */
    private static final float STROKE_WIDTH_DP = 4f;

    private final List<TouchPoint> touchPoints = new ArrayList<>();
    private final Matrix imageMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private TouchPoint currentTouchPoint;

    public CustomView(Context context) {
        super(context);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The photo to mark. Marks drawn before are removed.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        touchPoints.clear();
        updateMatrix();
        invalidate();
    }

    /**
     * A copy of the photo, in its own size, with every mark drawn on it; null without a photo.
     */
    public Bitmap getEditedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Bitmap editedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(editedBitmap);
        for (TouchPoint touchPoint : touchPoints) {
            canvas.drawPath(touchPoint.getPath(), touchPoint.getPaint());
        }
        return editedBitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /**
     * Fits the photo into the view, centred, keeping its aspect ratio.
     */
    private void updateMatrix() {
        imageMatrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float dx = (getWidth() - bitmap.getWidth() * scale) / 2f;
            float dy = (getHeight() - bitmap.getHeight() * scale) / 2f;
            imageMatrix.setScale(scale, scale);
            imageMatrix.postTranslate(dx, dy);
        }
        imageMatrix.invert(inverseMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(imageMatrix);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        for (TouchPoint touchPoint : touchPoints) {
            canvas.drawPath(touchPoint.getPath(), touchPoint.getPaint());
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        inverseMatrix.mapPoints(point);
        float x = point[0];
        float y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentTouchPoint = new TouchPoint();
                currentTouchPoint.setId(touchPoints.size());
                Path path = new Path();
                path.moveTo(x, y);
                currentTouchPoint.setPath(path);
                currentTouchPoint.setPaint(newStrokePaint());
                currentTouchPoint.setSingleTabPoint(new PointF(x, y));
                currentTouchPoint.setMovingPoint(new PointF(x, y));
                touchPoints.add(currentTouchPoint);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentTouchPoint != null) {
                    PointF last = currentTouchPoint.getMovingPoint();
                    currentTouchPoint.getPath().quadTo(last.x, last.y, (x + last.x) / 2f, (y + last.y) / 2f);
                    currentTouchPoint.setMovingPoint(new PointF(x, y));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentTouchPoint != null) {
                    PointF start = currentTouchPoint.getSingleTabPoint();
                    if (start.x == x && start.y == y) {
                        // A tap without movement leaves a dot.
                        currentTouchPoint.getPath().lineTo(x + 0.1f, y + 0.1f);
                    } else {
                        currentTouchPoint.getPath().lineTo(x, y);
                    }
                    currentTouchPoint = null;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                currentTouchPoint = null;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Red round stroke; its width is set in photo pixels so it looks STROKE_WIDTH_DP wide on screen
     * and keeps that look on the saved photo.
     */
    private Paint newStrokePaint() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X] > 0 ? values[Matrix.MSCALE_X] : 1f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density / scale);
        return paint;
    }
}
