package Z6;

/** R's layouts under the name that the code reads them by; aapt makes R from src/main/res. */
public final class l_2 extends R.layout {
}
