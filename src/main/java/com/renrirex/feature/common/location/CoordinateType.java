package com.renrirex.feature.common.location;

/**
 * 坐标系类型
 */
public enum CoordinateType {
    WGS84, GCJ02, BD09;

    /**
     * @return the type of that name, or null when there is none
     */
    public static CoordinateType parse(String name) {
        for (CoordinateType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
