/*
 * Abstract holder of six mutable ints: left, top, right and bottom, plus content width and height.
 * Each is exposed as an abstract getter and setter pair, so subclasses choose the storage. No
 * ranges or units are enforced at this level.
 */
package jp.co.cymefen.presentation.model;

public abstract class GridParams {

    public abstract int getLeft();

    public abstract void setLeft(int left);

    public abstract int getTop();

    public abstract void setTop(int top);

    public abstract int getRight();

    public abstract void setRight(int right);

    public abstract int getBottom();

    public abstract void setBottom(int bottom);

    public abstract int getContentWidth();

    public abstract void setContentWidth(int contentWidth);

    public abstract int getContentHeight();

    public abstract void setContentHeight(int contentHeight);
}
