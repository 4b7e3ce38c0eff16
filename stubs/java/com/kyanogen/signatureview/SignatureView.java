// Stand-in for the signature pad view of the signature-view library, which no registry serves: finger
// strokes are drawn in black on a white bitmap the size of the view.
package com.kyanogen.signatureview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SignatureView extends View {
    /** Pen width in dp. */
    private static final float PEN_WIDTH_DP = 3f;

    private final Paint penPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap signatureBitmap;
    private Canvas signatureCanvas;
    private float lastX;
    private float lastY;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        penPaint.setColor(Color.BLACK);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeJoin(Paint.Join.ROUND);
        penPaint.setStrokeCap(Paint.Cap.ROUND);
        penPaint.setStrokeWidth(PEN_WIDTH_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * A new size starts a new, blank bitmap (white, so a JPEG of it keeps the background).
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            signatureBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            signatureCanvas = new Canvas(signatureBitmap);
            signatureCanvas.drawColor(Color.WHITE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (signatureBitmap != null) {
            canvas.drawBitmap(signatureBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (signatureCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                signatureCanvas.drawPoint(x, y, penPaint);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    float hx = event.getHistoricalX(i);
                    float hy = event.getHistoricalY(i);
                    signatureCanvas.drawLine(lastX, lastY, hx, hy, penPaint);
                    lastX = hx;
                    lastY = hy;
                }
                signatureCanvas.drawLine(lastX, lastY, x, y, penPaint);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Erases every stroke.
     */
    public void clearCanvas() {
        if (signatureCanvas != null) {
            signatureCanvas.drawColor(Color.WHITE);
            invalidate();
        }
    }

    /**
     * The drawn signature at the view's size (null before the view has been laid out).
     */
    public Bitmap getSignatureBitmap() {
        return signatureBitmap;
    }
}
