package res;

/** R's menus under the name that the code reads them by; aapt makes R from src/main/res. */
public final class MenuIds extends R.menu {
}
