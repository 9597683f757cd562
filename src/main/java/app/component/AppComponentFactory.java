package app.component;

public abstract class AppComponentFactory {
    /**
     * Returns a new AppComponentImpl on every call, so each caller gets its own instance.
     */
    public static final AppComponent createComponent() {
        return new AppComponentImpl();
    }
}
