/*
 * Converts a length to centimetres by multiplying it by its unit's factor from a fixed map; a list
 * of speed unit labels sits beside it.
 */
package app.download;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UnitConverter {
    public static final Map<String, Double> UNIT_FACTORS;
    public static final String[] SPEED_UNITS;

    static {
        Pair[] pairs = new Pair[6];
        // Each factor is centimetres per unit, so cm is 1.0.
        pairs[0] = new Pair<>("mm", 0.1);
        pairs[1] = new Pair<>("cm", 1.0);
        pairs[2] = new Pair<>("m", 100.0);
        pairs[3] = new Pair<>("in", 2.54);
        pairs[4] = new Pair<>("ft", 30.48);
        pairs[5] = new Pair<>("yd", 91.44);
        UNIT_FACTORS = MapsKt.mapOf(pairs);
        SPEED_UNITS = new String[]{"km/h", "m/s", "mph", "ft/s"};
    }

    public static final double convert(double value, String unit) {
        Object factor = UNIT_FACTORS.get(unit);
        // A unit missing from UNIT_FACTORS, including any entry of SPEED_UNITS, throws here.
        Intrinsics.checkNotNull(factor);
        // Example: convert(3, "ft") gives 30.48 * 3 = 91.44, one yard.
        return ((Number)factor).doubleValue() * value;
    }
}
