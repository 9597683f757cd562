package S5;

/** R's styles under the name that the code reads them by; aapt makes R from src/main/res. */
public final class A_2 extends R.style {
}
