package N5;

/** R's strings under the name that the download events and the summit sort read them by; aapt makes R from src/main/res. */
public final class N_2 extends R.string {
}
