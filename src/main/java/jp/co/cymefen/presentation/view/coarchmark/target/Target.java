/*
 * Supplies a point and a bounding rectangle that a Shape is placed around.
 */
package jp.co.cymefen.presentation.view.coarchmark.target;

import android.graphics.Point;
import android.graphics.Rect;

public interface Target {
    Point getPoint();

    Rect getBounds();
}
