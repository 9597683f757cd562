package jp.co.cymefen.view.model;

/**
 * Contract for a content area of width and height surrounded by four margins; setters take plain
 * ints with no range check at this level.
 */
public abstract class GridParams {

    /**
     * Always 0, a fixed marker value that no shown code reads.
     */
    public static final int $stable = 0;

    public abstract int getBottom();

    public abstract int getContentHeight();

    public abstract int getContentWidth();

    public abstract int getLeft();

    public abstract int getRight();

    public abstract int getTop();

    public abstract void setBottom(int margin);

    public abstract void setContentHeight(int value);

    public abstract void setContentWidth(int value);

    public abstract void setLeft(int margin);

    public abstract void setRight(int margin);

    public abstract void setTop(int margin);
}
