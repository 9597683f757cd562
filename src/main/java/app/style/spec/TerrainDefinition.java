package app.style.spec;

/**
 * The terrain of a style.
 */
public interface TerrainDefinition {
}
