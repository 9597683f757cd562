package jp.co.cymefen.domain.entity.dao;

import java.util.List;

import jp.co.cymefen.database.DbLandmark;
import jp.co.cymefen.database.Label;
import jp.co.cymefen.database.DbMapLine;
import jp.co.cymefen.database.OfflineMapRecord;

/**
 * Holds one offline map record together with its labels, lines and landmarks. The lists are stored
 * and returned as given, so callers share the same instances.
 */
public class DbMapRelation {
    private OfflineMapRecord dbCymefen;
    private List<Label> labels;
    private List<DbMapLine> lines;
    private List<DbLandmark> landmarks;

    public DbMapRelation(OfflineMapRecord dbCymefen, List<Label> labels, List<DbMapLine> lines, List<DbLandmark> landmarks) {
        this.dbCymefen = dbCymefen;
        this.labels = labels;
        this.lines = lines;
        this.landmarks = landmarks;
    }

    public OfflineMapRecord getDbCymefen() {
        return dbCymefen;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public List<DbLandmark> getLandmarks() {
        return landmarks;
    }

    public List<DbMapLine> getLines() {
        return lines;
    }
}
