package jp.co.cymefen.presentation.view.tooltip.target;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Target represents a simple point in the view.
 */
public interface Target {
    /**
     * Returns the actual point on the view.
     */
    Point getPoint();

    /**
     * Returns the bounds of the target.
     */
    Rect getBounds();
}
