package app.style.spec;

/**
 * The light of a style.
 */
public interface LightDefinition {
}
