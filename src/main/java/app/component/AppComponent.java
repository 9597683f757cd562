package app.component;

import base.BaseComponent;
import base.DefaultComponent;

public interface AppComponent extends BaseComponent, DefaultComponent {
    /**
     * Holds static forwarders so callers can reach DefaultComponent's default behaviour through
     * the AppComponent type.
     */
    abstract class DefaultImpls {
        // Delegates to the default implementation inherited from DefaultComponent.
        public static void applyDefault(AppComponent component) {
            DefaultComponent.DefaultImpls.applyDefault(component);
        }
    }
}
