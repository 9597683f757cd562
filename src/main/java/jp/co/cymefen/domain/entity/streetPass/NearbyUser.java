/*
 * Represents one pass-by with another user: the user, the time it happened and an optional
 * position with vertical and horizontal accuracy. fromDbStreetPass builds one from a stored
 * StreetPass row and falls back to an all-zero position when any position column is null. The
 * static helpers filter a list of passes by user id and collect the users from a list. equals and
 * hashCode cover every field, including id, which stays 0 unless setId is called.
 */
package jp.co.cymefen.domain.entity.streetPass;

import java.io.Serializable;
import java.util.ArrayList;

import app.db2.StreetPass;
import jp.co.cymefen.domain.entity.User;
import jp.co.cymefen.util.CollectionUtils;

public class NearbyUser implements Serializable {
    /**
     * Starts at 0 and changes only through setId. Because it takes part in equals and hashCode,
     * setting it after the object is in a hash-based collection changes its hash there.
     */
    private long id = 0L;
    private User user;
    private double verticalAccuracy;
    private double longitude;
    private double latitude;
    private double altitude;
    private long passAt;
    private double horizontalAccuracy;

    /**
     * Every coordinate and accuracy becomes 0, so a pass without a position cannot be told apart
     * from one really recorded at 0.
     */
    public NearbyUser(User user, long passAt) {
        // The 0L literals widen to double for the five double parameters, and passAt is passed
        // through unchanged.
        this(user, 0L, 0L, 0L, 0L, passAt, 0L);
    }

    public NearbyUser(User user, double verticalAccuracy, double longitude, double latitude, double altitude,
                      long passAt, double horizontalAccuracy) {
        this.user = user;
        this.verticalAccuracy = verticalAccuracy;
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
        this.passAt = passAt;
        this.horizontalAccuracy = horizontalAccuracy;
    }

    public static NearbyUser fromDbStreetPass(StreetPass dbStreetPass) {
        User user = new User(dbStreetPass.getUserId());
        // All five position columns must be non-null. If any one is null the whole position is
        // dropped, so a row with latitude and longitude but no altitude gets zeros everywhere.
        if (dbStreetPass.getLatitude() == null || dbStreetPass.getLongitude() == null || dbStreetPass.getAltitude() == null || dbStreetPass.getHorizontalAccuracy() == null || dbStreetPass.getVerticalAccuracy() == null) {
            return new NearbyUser(user, dbStreetPass.getTime());
        }

        // The arguments follow the constructor's order: vertical accuracy, longitude, latitude,
        // altitude, time, horizontal accuracy. Swapping latitude and longitude here would compile
        // silently.
        return new NearbyUser(user, dbStreetPass.getVerticalAccuracy(), dbStreetPass.getLongitude(), dbStreetPass.getLatitude(), dbStreetPass.getAltitude(), dbStreetPass.getTime(), dbStreetPass.getHorizontalAccuracy());
    }

    // filteredUsersに含まれるユーザーのすれ違いだけを返す
    public static ArrayList<NearbyUser> getExtractedServerStreetPasses(ArrayList<NearbyUser> streetPasses, ArrayList<User> filteredUsers) {
        ArrayList<NearbyUser> results = new ArrayList<>();
        // If either list counts as empty by CollectionUtils.isEmpty, the result is a new empty
        // list, never null.
        if (CollectionUtils.isEmpty(streetPasses) || CollectionUtils.isEmpty(filteredUsers)) {
            return results;
        }
        // Every pass is compared against every filtered user, and the output keeps the order of
        // streetPasses. A pass is added once per matching entry, so a user listed twice in
        // filteredUsers yields that pass twice. Each pass must have a non-null user.
        for (NearbyUser serverStreetPass : streetPasses) {
            for (User filteredUser : filteredUsers) {
                if (serverStreetPass.getUser().getId() == filteredUser.getId()) {
                    results.add(serverStreetPass);
                }
            }
        }
        return results;
    }

    public static ArrayList<User> getUsers(ArrayList<NearbyUser> streetPasses) {
        ArrayList<User> users = new ArrayList<>();
        // A null or empty input gives a new empty list. Otherwise there is one entry per pass in
        // the same order, and a user who passed several times appears several times.
        if (streetPasses == null || streetPasses.size() == 0) {
            return users;
        }
        for (NearbyUser pass : streetPasses) {
            users.add(pass.getUser());
        }
        return users;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so an instance of a subclass never equals a NearbyUser.
        if (o == null || NearbyUser.class != o.getClass()) return false;

        NearbyUser that = (NearbyUser) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the doubleToLongBits values used in hashCode, so equal objects get equal hashes.
        if (Double.compare(that.verticalAccuracy, verticalAccuracy) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.altitude, altitude) != 0) return false;
        if (passAt != that.passAt) return false;
        if (Double.compare(that.horizontalAccuracy, horizontalAccuracy) != 0) return false;
        if (id != that.id) return false;
        return user != null ? user.equals(that.user) : that.user == null;

    }

    @Override
    public int hashCode() {
        // Folds in every field that equals compares, multiplying by 31 at each step. Each long, or
        // the bits of each double, is reduced to an int by XOR-ing its high and low 32-bit halves.
        int result;
        long temp;
        result = user != null ? user.hashCode() : 0;
        temp = Double.doubleToLongBits(verticalAccuracy);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(altitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (passAt ^ (passAt >>> 32));
        temp = Double.doubleToLongBits(horizontalAccuracy);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (id ^ (id >>> 32));
        return result;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getPassAt() {
        return passAt;
    }

    public User getUser() {
        return user;
    }

    public double getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setHorizontalAccuracy(double horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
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

    public void setPassAt(long passAt) {
        this.passAt = passAt;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVerticalAccuracy(double verticalAccuracy) {
        this.verticalAccuracy = verticalAccuracy;
    }
}
