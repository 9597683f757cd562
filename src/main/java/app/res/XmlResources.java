package app.res;

/** R's XML resources under the name that the code reads them by; aapt makes R from src/main/res. */
public final class XmlResources extends R.xml {
}
