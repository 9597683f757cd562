/*
 * Pairs a GraphData kind (distance, calorie or elevation) with a float value; both are set in the
 * constructor and have getters but no setters.
 */
package jp.co.cymefen.domain.entity;

public class DashBordGraphData {
    public enum GraphData {
        DISTANCE, CALORIE, ELEVATION
    }

    private GraphData graphData;
    private float data;

    public DashBordGraphData(GraphData graphData, float data) {
        this.graphData = graphData;
        this.data = data;
    }

    public float getData() {
        return data;
    }

    public GraphData getGraphData() {
        return graphData;
    }
}
