package app.style.spec;

/**
 * The sky of a style.
 */
public interface SkyDefinition {
}
