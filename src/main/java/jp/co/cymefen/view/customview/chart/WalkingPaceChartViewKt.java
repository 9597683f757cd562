/*
 * Helpers for drawing a walking pace chart: one adds a point to a Path, and the other smooths
 * split percents with a trailing five-point average.
 */
package jp.co.cymefen.view.customview.chart;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.cymefen.view.model.WalkingPaceSplit;

import kotlin.collections.CollectionsKt;

public final class WalkingPaceChartViewKt {

    /**
     * An empty path gets moveTo, so the first point starts a new contour instead of being joined
     * by a line from the origin.
     */
    static final void lineToSafely(Path path, float x, float y) {
        if (path.isEmpty()) {
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }
    }

    // From the sixth split on, each percent is the average of that split and the four before it.
    static final List<WalkingPaceSplit.Split> smoothPaceSplits(List<WalkingPaceSplit.Split> splits) {
        List<WalkingPaceSplit.Split> smoothedSplits = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(splits, 10));
        int index = 0;

        Iterator<WalkingPaceSplit.Split> iterator = splits.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int currentIndex = index++;
            if (currentIndex < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            WalkingPaceSplit.Split split = (WalkingPaceSplit.Split) item;
            // Averages read the input list, not already smoothed values, and integer division
            // truncates: percents 10,20,30,40,50,61 give index 5 the value 201/5 = 40, while
            // indexes 0 to 4 pass through unchanged.
            if (currentIndex >= 5) {
                int sum = splits.get(currentIndex).getPercent() + splits.get(currentIndex - 1).getPercent() + splits.get(currentIndex - 2).getPercent() + splits.get(currentIndex - 3).getPercent() + splits.get(currentIndex - 4).getPercent();
                split = new WalkingPaceSplit.Split(split.getMeter(), sum / 5);
            }

            smoothedSplits.add(split);
        }

        return smoothedSplits;
    }
}
