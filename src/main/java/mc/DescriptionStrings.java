package mc;

/** R's strings under the name that the safe-watch events read them by; aapt makes R from src/main/res. */
public final class DescriptionStrings extends R.string {
}
