/*
 * Holds an id and a display name, plus an optional latitude, longitude and timestamp in seconds.
 * There are three ways to build one: create shortens the name, fromLocation adds a position to
 * that, and fromJson restores the fields with Gson, bypassing create.
 */
package jp.co.cymefen.domain.entity.streetPass;

import android.location.Location;

import com.google.gson.Gson;

public class BleDataWrapper {
    private long id;
    private String name;
    /**
     * The position fields are boxed so that null means no position was set; fromLocation leaves
     * all three null when the Location is null.
     */
    private Double latitude;
    private Double longitude;
    private Long timestamp;

    private BleDataWrapper(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public static BleDataWrapper create(long id, String name) {
        String nameLocal = name;
        // A name longer than 11 characters keeps its first 11 and gains "...", so a 15-character
        // name becomes 14 characters. The name must not be null here.
        if (name.length() > 11) {
            nameLocal = name.substring(0, 11) + "...";
        }
        return new BleDataWrapper(id, nameLocal);
    }

    /**
     * Returns null when Gson throws on malformed JSON. The stored name comes back as written,
     * without create's truncation.
     */
    public static BleDataWrapper fromJson(String json) {
        BleDataWrapper bleData = null;
        try {
            Gson gson = new Gson();
            bleData = gson.fromJson(json, BleDataWrapper.class);
        } catch (Exception e) {
            return null;
        }

        return bleData;
    }

    public static BleDataWrapper fromLocation(long id, String name, Location location) {
        BleDataWrapper wrapper = BleDataWrapper.create(id, name);
        if (location != null) {
            wrapper.setLatitude(location.getLatitude());
            wrapper.setLongitude(location.getLongitude());
            // Location.getTime is in milliseconds, so integer division stores whole seconds: 1500
            // ms becomes 1.
            wrapper.setTimestamp(location.getTime() / 1000);
        }
        return wrapper;
    }

    public long getId() {
        return id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * Only the timestamp is checked, so a wrapper whose latitude was set by its setter but which
     * has no timestamp still counts as having no location.
     */
    public boolean hasNoLocation() {
        return timestamp == null;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
