/*
 * Counts the images held across a list of image lists.
 */
package jp.co.cymefen.presentation.viewmodel;

import java.util.List;

import jp.co.cymefen.domain.entity.Image;

public final class ThreeDimensionReplayViewModelKt {

    /**
     * Adds each inner list's size, so [[a, b], [c], []] gives 2 + 1 + 0 = 3, and an empty outer
     * list gives 0.
     */
    static final int getTotalImageCount(List<? extends List<Image>> imageLists) {
        int count = 0;
        for (List<Image> images : imageLists) {
            count += images.size();
        }

        return count;
    }
}
