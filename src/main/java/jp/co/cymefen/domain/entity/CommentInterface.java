package jp.co.cymefen.domain.entity;

/**
 * Shared read view of a comment; only the body can be changed through it.
 */
public interface CommentInterface {
    public abstract String getBody();

    public abstract long getCreatedAt();

    public abstract long getId();

    public abstract Stamp getStamp();

    public abstract User getUser();

    public abstract void setBody(String body);
}
