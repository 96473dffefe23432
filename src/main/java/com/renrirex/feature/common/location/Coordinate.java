/*
 * Immutable longitude and latitude pair, set once in the constructor with no range check;
 * CoordinateTransform returns its BD09 results in it.
 */
package com.renrirex.feature.common.location;

/**
 * 经纬度坐标(经度在前)
 */
public class Coordinate {
    private final double longitude;
    private final double latitude;

    public Coordinate(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
