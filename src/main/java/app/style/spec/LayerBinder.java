/*
 * Declares a callback that attaches something to a Mapbox style manager at a layer position, and a
 * static helper that fills in a defaulted position argument from a bitmask.
 */
package app.style.spec;

import com.mapbox.maps.LayerPosition;
import com.mapbox.maps.MapboxStyleManager;

public interface LayerBinder {
    void bindTo(MapboxStyleManager manager, LayerPosition LayerPosition);

    public abstract class BindDefaults {
        public static void bindToWithDefaults(LayerBinder binder, MapboxStyleManager manager, LayerPosition LayerPosition, int mask, Object markers) {
            if (markers != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bindTo");
            } else {
                // When bit value 2 is set in mask, null replaces the position: mask 2 binds with
                // null, mask 0 passes the given position.
                binder.bindTo(manager, (mask & 2) != 0 ? null : LayerPosition);
            }
        }
    }
}
