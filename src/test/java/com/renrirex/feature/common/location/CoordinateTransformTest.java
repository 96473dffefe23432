/*
 * Checks the coordinate conversions at one point inside China against fixed expected values,
 * within 1e-9. It also checks that a point outside China comes back from the WGS84-to-GCJ02
 * conversion exactly as given, and that CoordinateType.parse returns null for a name it does not
 * know.
 */
package com.renrirex.feature.common.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CoordinateTransformTest {

    @Test
    public void convertsKnownPointsAndLeavesOutsideChinaUnchanged() {
        // Published reference values for (116.404, 39.915)
        assertArrayEquals(new double[]{116.41024449916938, 39.91640428150164},
                CoordinateTransform.transformWGS84ToGCJ02(116.404, 39.915), 1e-9);
        // BD09 here is converted from the same pair taken as GCJ02 input, not from the GCJ02
        // result above.
        Coordinate bd = CoordinateTransform.convertGCJ02ToBD09(116.404, 39.915);
        assertEquals(116.41036949371029, bd.getLongitude(), 1e-9);
        assertEquals(39.92133699351021, bd.getLatitude(), 1e-9);
        // London is outside China
        assertArrayEquals(new double[]{-0.1276, 51.5072},
                CoordinateTransform.transformWGS84ToGCJ02(-0.1276, 51.5072), 0);
    }

    @Test
    public void parsesTypeNamesAndRejectsUnknown() {
        assertEquals(CoordinateType.BD09, CoordinateType.parse("BD09"));
        // An unknown name gives null, not an exception.
        assertNull(CoordinateType.parse("UTM"));
    }
}
