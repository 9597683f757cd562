/*
 * Image backed by a Uri that always reports isUploaded as false; the private constructor leaves
 * create as the only way to build one.
 */
package jp.co.cymefen.domain.entity;

import android.net.Uri;

public class UnUploadedImage extends Image {
    private Uri uri;

    public static UnUploadedImage create(Uri uri) {
        UnUploadedImage unUploadedImage = new UnUploadedImage();
        unUploadedImage.uri = uri;
        return unUploadedImage;
    }

    private UnUploadedImage() {
    }

    public Uri getUri() {
        return this.uri;
    }

    @Override
    public boolean isUploaded() {
        return false;
    }
}
