/*
 * Holds a map id, its map directory size and a premium flag, all set only by the constructor; no
 * accessors are declared.
 */
package jp.co.cymefen.domain.entity.wear;

public class WearMapFileInfo {
    private boolean isPremium = false;
    private long mapDirSize;
    private long mapId;

    public WearMapFileInfo(long mapId, long mapDirSize, boolean isPremium) {
        this.mapId = mapId;
        this.mapDirSize = mapDirSize;
        this.isPremium = isPremium;
    }
}
