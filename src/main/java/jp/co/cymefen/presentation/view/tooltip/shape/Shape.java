package jp.co.cymefen.presentation.view.tooltip.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.cymefen.presentation.view.tooltip.target.Target;

/**
 * A shape is an interface defining the functions required to create a view and be drawn on the
 * overlay.
 */
public interface Shape {
    int getHeight();

    int getWidth();

    int getTotalRadius();

    void setPadding(int padding);

    /**
     * Lets the shape follow a target that moved or resized.
     */
    void updateTarget(Target target);

    /**
     * The eraser paint is passed in so the shape can cut its outline out of the overlay at the
     * given offsets.
     */
    void draw(Canvas canvas, Paint eraser, int top, int left);
}
