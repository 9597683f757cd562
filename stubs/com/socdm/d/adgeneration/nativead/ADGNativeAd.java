/*
 * Stand-in for the Ad Generation SDK's native ad (see ADGSettings): the assets that the app's
 * native ad view shows, and the tap on the ad's view. The ad network is not rebuilt.
 */
package com.socdm.d.adgeneration.nativead;

import android.content.Context;
import android.view.View;

/** One native ad: its title, description and main image, and the listener of a tap on its view. */
public class ADGNativeAd {

    /** The ad's title. */
    public static class Title {
        private final String text;

        public Title(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /** A text asset of the ad, such as its description. */
    public static class Data {
        private final String value;

        public Data(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** An image asset: its URL and size in pixels. */
    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** Told when the ad's view is tapped. */
    public interface ADGNativeAdOnClickListener {
        void onClickAd();
    }

    private final Title title;
    private final Data desc;
    private final Image mainImage;

    public ADGNativeAd(Title title, Data desc, Image mainImage) {
        this.title = title;
        this.desc = desc;
        this.mainImage = mainImage;
    }

    public Title getTitle() {
        return title;
    }

    public Data getDesc() {
        return desc;
    }

    public Image getMainImage() {
        return mainImage;
    }

    /** Makes the ad's view tappable; a tap tells the listener, when one is given. */
    public void setClickEvent(Context context, View view, ADGNativeAdOnClickListener listener) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickAd();
            }
        });
    }
}
