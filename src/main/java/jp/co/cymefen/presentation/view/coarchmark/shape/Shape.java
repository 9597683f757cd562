/*
 * An outline sized to a Target. It reports its width, height and total radius, takes padding,
 * paints itself with a given Canvas and Paint at x, y, and can be switched to another target.
 */
package jp.co.cymefen.presentation.view.coarchmark.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.cymefen.presentation.view.coarchmark.target.Target;

public interface Shape {
    int getWidth();

    int getHeight();

    int getTotalRadius();

    void setPadding(int padding);

    void draw(Canvas canvas, Paint paint, int x, int y);

    void updateTarget(Target newTarget);
}
