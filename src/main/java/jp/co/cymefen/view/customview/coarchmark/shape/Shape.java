/*
 * Contract for a coach-mark shape that reports its width, height and total radius, takes padding,
 * follows a Target's geometry and draws itself onto a Canvas.
 */
package jp.co.cymefen.view.customview.coarchmark.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.cymefen.view.customview.coarchmark.target.Target;

public interface Shape {
    int getHeight();

    void draw(Canvas canvas, Paint paint, int position, int sideLength);

    int getTotalRadius();

    int getWidth();

    void setPadding(int padding);

    void updateTarget(final Target target);
}
