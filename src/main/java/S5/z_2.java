package S5;

/** R's strings under the name that the code reads them by; aapt makes R from src/main/res. */
public final class z_2 extends R.string {
}
