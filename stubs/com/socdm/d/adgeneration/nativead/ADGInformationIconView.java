/*
 * Stand-in for the Ad Generation SDK's ad-information mark (see ADGSettings), shown on a native
 * ad: a small grey square.
 */
package com.socdm.d.adgeneration.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/** The mark that tells a native ad as an ad. */
public class ADGInformationIconView extends View {

    public ADGInformationIconView(Context context, ADGNativeAd nativeAd) {
        super(context);
        int size = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
        setBackgroundColor(Color.GRAY);
    }
}
