/*
 * Binds a LinearLayout row of seven TextViews, looked up by ID from statFirstText to
 * statSeventhText in that order. bind is the only factory. It returns only when all seven are
 * present and otherwise throws, naming the first missing one.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.ViewIds;

public final class StatRowBinding2 implements ViewBinding {
    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView seventhText;

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final TextView thirdText;

    /**
     * Kept private; getRoot exposes it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Parameters follow first-to-seventh order, unlike the field declarations above. Because every
     * text parameter has the same type, a positional slip at the call site would swap texts
     * without any error.
     */
    private StatRowBinding2(@NonNull LinearLayout rootLayout, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull TextView sixthText, @NonNull TextView seventhText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
    }

    @NonNull
    public static StatRowBinding2 bind(@NonNull View rootView) {
        // Each step overwrites id before looking up. If, say, the first three texts exist but the
        // fourth does not, the exception reports statFourthText and the last three are never
        // looked up.
        int id = ViewIds.statFirstText;
        TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            id = ViewIds.statSecondText;
            TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
                id = ViewIds.statThirdText;
                TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (thirdText != null) {
                    id = ViewIds.statFourthText;
                    TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (fourthText != null) {
                        id = ViewIds.statFifthText;
                        TextView fifthText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (fifthText != null) {
                            id = ViewIds.statSixthText;
                            TextView sixthText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (sixthText != null) {
                                id = ViewIds.statSeventhText;
                                TextView seventhText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (seventhText != null) {
                                    // The root is cast to LinearLayout last, so a root of another
                                    // type throws ClassCastException even when all seven texts are
                                    // present.
                                    return new StatRowBinding2((LinearLayout) rootView, firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
