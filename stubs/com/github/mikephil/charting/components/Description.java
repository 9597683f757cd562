// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// the description text of a chart (its text kept; the stand-in draws none).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
