/*
 * Holds the state of one drawn item: a Path with the Paint used for it, optional user text with
 * its TextPaint, two points, a shape id, a rotation angle and an id. The class has only getters
 * and setters, and each setter stores the given reference as is. Drawing, hit-testing and rotation
 * are left to whatever code reads these values.
 */
package com.zalveren.model;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextPaint;

//Touch point to handle all path at once.
public class TouchPoint {
    private Path path;
    private TextPaint textPaint;
    private Paint paint;
    private String userText;
    /**
     * Both points start as fresh PointF objects at (0, 0), so their getters return a usable point
     * until a setter replaces it. The getters return the stored instance itself, so mutating the
     * returned point changes this TouchPoint.
     */
    private PointF movingPoint = new PointF();
    private PointF singleTabPoint = new PointF();
    private int shapeId;
    /**
     * Starts at -1 rather than 0, and code that reads it before setRotationAngle is called sees
     * -1. It is an int, so fractional angles cannot be stored.
     */
    private int rotationAngle = -1;
    private int id;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    public String getUserText() {
        return userText;
    }

    public void setUserText(String userText) {
        this.userText = userText;
    }

    public void setTextPaint(TextPaint textPaint) {
        this.textPaint = textPaint;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return path;
    }

    public PointF getMovingPoint() {
        return movingPoint;
    }

    public void setMovingPoint(PointF movingPoint) {
        this.movingPoint = movingPoint;
    }

    public PointF getSingleTabPoint() {
        return singleTabPoint;
    }

    public void setSingleTabPoint(PointF singleTabPoint) {
        this.singleTabPoint = singleTabPoint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public Paint getPaint() {
        return paint;
    }

    public int getShapeId() {
        return shapeId;
    }

    public void setShapeId(int shapeId) {
        this.shapeId = shapeId;
    }

}
