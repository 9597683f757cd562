package app.style.spec;

/**
 * A part of a style given as a whole, such as its background or fog.
 */
public interface StyleComponent {
}
