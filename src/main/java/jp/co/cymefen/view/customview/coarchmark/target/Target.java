/*
 * Supplies a target's bounding rectangle and point to coach-mark shapes.
 */
package jp.co.cymefen.view.customview.coarchmark.target;

import android.graphics.Point;
import android.graphics.Rect;

public interface Target {
    Rect getBounds();
    Point getPoint();
}
