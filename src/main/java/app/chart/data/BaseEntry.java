/*
 * Abstract base holding a float y value and an untyped data payload.
 */
package app.chart.data;

public abstract class BaseEntry {


    public float y;


    public Object data;

    public BaseEntry() {
        y = 0f;
        data = null;
    }

    public float getY() { return y; }


}
