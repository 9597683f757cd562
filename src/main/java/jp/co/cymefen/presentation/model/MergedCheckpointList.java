/*
 * Merges an ordered list of checkpoints into one MergedCheckpoint per landmark id, kept in order
 * of first appearance. Each checkpoint's position and pass time are recorded on the matching
 * entry. For landmarks A, B, A the result holds A with positions 0 and 2, then B with position 1.
 * The inner iterator walks the merged entries in that order.
 */
package jp.co.cymefen.presentation.model;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.cymefen.domain.entity.Checkpoint;

public class MergedCheckpointList {
    private ArrayList<MergedCheckpoint> mergedCheckpoints;

    public MergedCheckpointList(ArrayList<Checkpoint> checkpoints) {
        this.mergedCheckpoints = new ArrayList<>();
        // A null input leaves the merged list empty instead of failing.
        if (checkpoints == null) return;

        for (int i = 0; i < checkpoints.size(); i++) {
            Checkpoint checkpoint = checkpoints.get(i);
            MergedCheckpoint mergedCheckpoint = findMergedCheckpoint(checkpoint);
            if (mergedCheckpoint == null) {
                mergedCheckpoint = new MergedCheckpoint(checkpoint.getLandmark());
                // The position i is the value that getReadableText later shows plus one.
                mergedCheckpoint.addPassAt(i, checkpoint.getPassAt());
                mergedCheckpoints.add(mergedCheckpoint);
            } else {
                mergedCheckpoint.addPassAt(i, checkpoint.getPassAt());
            }
        }
    }

    private MergedCheckpoint findMergedCheckpoint(Checkpoint checkpoint) {
        for (MergedCheckpoint mergedCheckpoint : mergedCheckpoints) {
            // This is a linear scan by landmark id, so building the list takes time proportional
            // to the number of checkpoints times the number of distinct landmarks.
            if (mergedCheckpoint.getLandmark().getId() == checkpoint.getLandmark().getId()) return mergedCheckpoint;
        }
        return null;
    }

    public Iterator<MergedCheckpoint> iterator() {
        return new MergedLandmarkArrayListIterator(mergedCheckpoints);
    }

    private class MergedLandmarkArrayListIterator implements Iterator<MergedCheckpoint> {
        ArrayList<MergedCheckpoint> mergedCheckpoints;
        int index;

        MergedLandmarkArrayListIterator(ArrayList<MergedCheckpoint> mergedCheckpoints) {
            this.mergedCheckpoints = mergedCheckpoints;
            index = 0;
        }

        @Override
        public boolean hasNext() {
            return index < mergedCheckpoints.size();
        }

        @Override
        public MergedCheckpoint next() {
            // Calling next past the end throws from ArrayList.get, so callers must check hasNext
            // first.
            MergedCheckpoint next = mergedCheckpoints.get(index);
            index++;
            return next;
        }
    }
}
