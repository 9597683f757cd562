// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// the description text of a chart; the stand-in draws none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
