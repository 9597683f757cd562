/*
 * Getter-only description of a map style: untyped lists of layers, sources, images and custom
 * layers, plus light, terrain, sky, fog, projection, sprite and transition values.
 */
package app.style.spec;

import com.mapbox.maps.TransitionOptions;

import java.util.List;

public interface StyleDefinition {
    List getLayers();

    List getSources();

    String getStyleId();

    StyleComponent getBackground();

    LightDefinition getLight();

    TerrainDefinition getTerrain();

    TransitionOptions getTransition();

    List getImages();

    SpriteDefinition getSprite();

    ProjectionDefinition getProjection();

    StyleComponent getFog();

    SkyDefinition getSky();

    List getCustomLayers();
}
