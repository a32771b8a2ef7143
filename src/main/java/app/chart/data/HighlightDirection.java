package app.chart.data;

/**
 * Three direction choices; no behaviour is attached to them here.
 */
public enum HighlightDirection {
    UP,
    DOWN,
    CLOSEST
}
