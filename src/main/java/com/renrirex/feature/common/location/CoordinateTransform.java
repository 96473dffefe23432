/*
 * Static, stateless conversions between map datums. A WGS84 point is moved to GCJ02 by offsets
 * computed from two polynomial-and-sine series. A GCJ02 point is moved to BD09 by nudging its
 * polar form. The two steps are independent, so going from WGS84 to BD09 needs
 * transformWGS84ToGCJ02 first and its result passed to convertGCJ02ToBD09.
 */
package com.renrirex.feature.common.location;

/**
 * 坐标系转换:WGS84 -> GCJ02(国测局)-> BD09(百度)
 */
public class CoordinateTransform {
    private static final double PI = Math.PI;
    private static final double X_PI = PI * 3000.0 / 180.0;
    // 克拉索夫斯基椭球长半轴与偏心率平方
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * @return {lng, lat} in GCJ02; points outside China are returned unchanged
     */
    public static double[] transformWGS84ToGCJ02(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        // magic becomes 1 - EE * sin²(lat); at the equator it is exactly 1.
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // (A * (1 - EE)) / (magic * sqrtMagic) is the meridian radius of curvature at this
        // latitude, and A / sqrtMagic * cos(radLat) is the radius of the parallel. Dividing by
        // them times PI/180 turns the raw series offsets into degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        // outOfChina rejects latitudes above 55.8271, so cos(radLat) stays well above zero and
        // this division cannot blow up.
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{lng + dLng, lat + dLat};
    }

    public static Coordinate convertGCJ02ToBD09(double lng, double lat) {
        // Works on the point's polar form: radius z and angle theta each get a small nudge that
        // depends on the other coordinate, then the point is rebuilt and shifted by a constant
        // offset.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new Coordinate(z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006);
    }

    private static boolean outOfChina(double lng, double lat) {
        // This is a plain bounding box, so a point exactly on the edge, for example lng 72.004,
        // counts as inside and is transformed.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        // Math.abs keeps the square root defined for points west of the reference longitude, where
        // x is negative.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
