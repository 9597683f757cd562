/*
 * Single-method callback that is handed a Mapbox style manager to act on.
 */
package app.style.spec;

import com.mapbox.maps.MapboxStyleManager;

public interface StyleAction {
    void apply(MapboxStyleManager manager);
}
