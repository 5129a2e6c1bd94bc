/*
 * Gives a snapshot of the device's timezone offset and, when location is enabled and permitted,
 * its last known position. LocationProvider is a lazily created singleton. getDeviceLocation
 * always fills the offset. It then asks the network and GPS providers for their last fixes, keeps
 * the newer one and turns it into a LocationFix with its age. Missing permissions, a disabled
 * setting or provider errors leave location null.
 */
package com.tappx.ads;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DeviceLocation {
    public final String timezoneOffset;
    /**
     * Null when location is disabled, not permitted or unavailable.
     */
    public final LocationFix location;

    public DeviceLocation(String timezoneOffset, LocationFix location) {
        this.timezoneOffset = timezoneOffset;
        this.location = location;
    }


    public static class LocationFix {
        public final double latitude;
        public final double longitude;
        /**
         * Accuracy in metres, truncated to a whole number (12.7 becomes 12).
         */
        public final long accuracy;
        /**
         * Milliseconds between the fix time and the moment the fix was read.
         */
        public final long ageMillis;
        public LocationFix(double latitude, double longitude, long accuracy, long ageMillis) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.accuracy = accuracy;
            this.ageMillis = ageMillis;
        }
    }

    public static class LocationProvider {
        /**
         * Volatile, so that the double-checked locking in getInstance publishes a fully built
         * provider.
         */
        private static volatile LocationProvider instance;

        private final LocationSettings locationSource;
        private final Context context;

        public LocationProvider(Context context, LocationSettings locationSource) {
            this.context = context;
            this.locationSource = locationSource;
        }

        public final static LocationProvider getInstance(Context context) {
            if (instance == null) {
                synchronized (LocationProvider.class) {
                    if (instance == null) {
                        // The context of the first caller is the one kept for the singleton's
                        // lifetime.
                        instance = new LocationProvider(context, ServiceLocator.getInstance(context).getLocationSettings());
                    }
                }
            }
            return instance;
        }

        private Location getFineLocation() {
            // GPS is read only with fine-location permission.
            if (!Permissions.isGranted(this.context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                return null;
            }
            return getLastKnown(LocationManager.GPS_PROVIDER);
        }

        private Location getBestLocation() {
            // When both providers have a fix the newer wins; for example network at 1000 and GPS
            // at 2000 gives the GPS fix.
            return newerOf(getCoarseLocation(), getFineLocation());
        }

        private Location getCoarseLocation() {
            // Either permission is enough for the network provider, because fine permission also
            // covers coarse.
            if (!Permissions.isGranted(this.context, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !Permissions.isGranted(this.context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return null;
            }
            return getLastKnown(LocationManager.NETWORK_PROVIDER);
        }

        private String getTimezoneOffset() {
            // The instant is the current time. Formatting with "Z" uses the default timezone, so
            // the result is the device offset, for example "+0100" or "-0500".
            Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
            return new SimpleDateFormat("Z", Locale.US).format(date);
        }

        public DeviceLocation getDeviceLocation() {
            String timezoneOffset = getTimezoneOffset();

            LocationFix location = getLocationFix();

            return new DeviceLocation(timezoneOffset, location);
        }
        private LocationFix getLocationFix() {
            // With location turned off in settings, no provider is queried.
            if (!this.locationSource.isEnabled()) {
                return null;
            }

            Location location = getBestLocation();
            if (location == null) {
                return null;
            }

            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            long accuracy = (long) location.getAccuracy();
            // Uses the wall clock, so a fix stamped in the future gives a negative age.
            long ageMillis = System.currentTimeMillis() - location.getTime();

            return new LocationFix(latitude, longitude, accuracy, ageMillis);
        }

        private Location getLastKnown(String provider) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                return manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException ex) {
                ex.printStackTrace();
            }
            return null;
        }

        private Location newerOf(Location location1, Location location2) {
            if (location1 == null) {
                return location2;
            }

            // Ties go to location2, which is the GPS fix when called from getBestLocation.
            if (location2 == null || location1.getTime() > location2.getTime()) {
                return location1;
            }

            return location2;
        }
    }
}
