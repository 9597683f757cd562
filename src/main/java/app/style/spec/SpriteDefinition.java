package app.style.spec;

/**
 * The sprite (icon sheet) of a style.
 */
public interface SpriteDefinition {
}
