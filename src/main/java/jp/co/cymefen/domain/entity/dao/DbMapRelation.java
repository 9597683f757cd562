/*
 * Bundles one DbMap with its label, line and landmark lists so they can be passed around as a
 * single value. The constructor stores all four references exactly as given, without null checks
 * or copies, so callers share the same lists.
 */
package jp.co.cymefen.domain.entity.dao;

import java.util.List;

import app.db2.DbLandmark;
import app.db2.DbMap;
import app.db2.DbMapLabel;
import app.db2.DbMapLine;

public class DbMapRelation {
    private DbMap dbCymefen;
    private List<DbMapLabel> labels;
    private List<DbMapLine> lines;
    private List<DbLandmark> landmarks;

    public DbMapRelation(DbMap dbCymefen, List<DbMapLabel> labels, List<DbMapLine> lines, List<DbLandmark> landmarks) {
        this.dbCymefen = dbCymefen;
        this.labels = labels;
        this.lines = lines;
        this.landmarks = landmarks;
    }

    public DbMap getDbCymefen() {
        return dbCymefen;
    }

    public List<DbMapLabel> getLabels() {
        return labels;
    }

    public List<DbLandmark> getLandmarks() {
        return landmarks;
    }

    public List<DbMapLine> getLines() {
        return lines;
    }
}
