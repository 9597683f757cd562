/*
 * Helpers for the walking pace chart. lineToSafely extends a Path one point at a time.
 * smoothPaceSplits returns a new list in which later percents are moving averages and each split
 * keeps its meter value.
 */
package jp.co.cymefen.presentation.view.chart;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import jp.co.cymefen.presentation.model.WalkingPaceSplit;

import o6.CollectionsKt;

public final class WalkingPaceChartViewKt {
  /**
   * An empty Path has no current point, so the first call starts the contour with moveTo instead
   * of drawing a line from the origin; later calls connect to the previous point.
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
    Iterable<WalkingPaceSplit.Split> iterable = splits;
    // Sized to the input, and the result always has the same count as the input; an empty input
    // gives an empty list.
    ArrayList<WalkingPaceSplit.Split> smoothed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
    int index = 0;
    for (Object item : iterable) {
      int nextIndex = index + 1;
      // Guards against the int index wrapping negative on a collection with more than
      // Integer.MAX_VALUE elements.
      if (index < 0) {
        CollectionsKt.throwIndexOverflow();
      }
      WalkingPaceSplit.Split split = (WalkingPaceSplit.Split) item;
      // Averages read the input list, not the smoothed one, so each window uses raw percents. For
      // percents 10, 20, 30, 40, 50, 60, the first five stay unchanged and the sixth becomes
      // (20+30+40+50+60)/5 = 40. A list of five or fewer splits keeps all its percents.
      if (index >= 5) {
        split = new WalkingPaceSplit.Split(split.getMeter(), (splits.get(index).getPercent() + splits.get(index - 1).getPercent() + splits.get(index - 2).getPercent() + splits.get(index - 3).getPercent() + splits.get(index - 4).getPercent()) / 5);
      }
      smoothed.add(split);
      index = nextIndex;
    }
    return smoothed;
  }
}
