package app.style.spec;

/**
 * The map projection of a style.
 */
public interface ProjectionDefinition {
}
