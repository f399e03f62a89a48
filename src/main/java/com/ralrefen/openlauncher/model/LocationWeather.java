/*
 * Names a place by an id and its coordinates. It is immutable and can go through Java
 * serialization.
 */
package com.ralrefen.openlauncher.model;

import java.io.Serializable;

/**
 * A place the weather is shown for, asked for by its coordinates. Id "1" is the device's own
 * location, which the home-screen widgets read; its coordinates are NaN while the device has no
 * location fix.
 */
public class LocationWeather implements Serializable {
    public static final String DEVICE_ID = "1";

    private final String id;
    private final double lat;
    private final double lon;

    public LocationWeather(String id, double lat, double lon) {
        this.id = id;
        this.lat = lat;
        this.lon = lon;
    }

    public String getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public boolean hasCoordinates() {
        // NaN never equals itself, so isNaN is needed. If either coordinate is NaN, as for the
        // device entry without a fix, this is false.
        return !Double.isNaN(lat) && !Double.isNaN(lon);
    }
}
