/*
 * Gathers the device's connection type and subtype plus SIM and network operator details into an
 * immutable value object. Provider2 is a process-wide singleton bound to the application context;
 * its collect method reads ConnectivityManager only when the app holds ACCESS_NETWORK_STATE, then
 * reads six TelephonyManager values. Any field in the result may be null: a missing permission, no
 * active network, no telephony service, a thrown exception or a blank string each leave the
 * affected fields null.
 */
package com.tappx.ads;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Hold the network info
 */
public final class DeviceNetworkInfo {

    /**
     * Type and subtype come from NetworkInfo's type and subtype names; the remaining six come from
     * TelephonyManager, already turned to null when blank.
     */
    public final String type;
    public final String subtype;
    public final String simOperator;
    public final String simOperatorName;
    public final String simCountry;
    public final String networkOperator;
    public final String networkOperatorName;
    public final String networkCountry;

    public DeviceNetworkInfo(String type, String subtype,
                      String simOperator, String simOperatorName, String simCountry,
                      String networkOperator, String networkOperatorName, String networkCountry) {

        this.type        = type;
        this.subtype     = subtype;
        this.simOperator = simOperator;
        this.simOperatorName = simOperatorName;
        this.simCountry  = simCountry;
        this.networkOperator = networkOperator;
        this.networkOperatorName = networkOperatorName;
        this.networkCountry = networkCountry;
    }

    public static class Provider2 {

        /**
         * volatile makes the instance written inside the lock visible to threads that read it in
         * the first, unlocked check.
         */
        private static volatile Provider2 instance = null;
        private final Context context;

        public Provider2(Context context) {
            this.context = context;
        }

        /**
         * Double-checked locking: only the first caller's context is used, converted to its
         * application context, and later calls ignore their argument. Calling the public
         * constructor directly creates a separate instance holding the context as given.
         */
        public static final Provider2 getInstance(Context context) {
            if(instance == null) {
                synchronized (Provider2.class) {
                    if(instance == null) {
                        instance = new Provider2(context.getApplicationContext());
                    }
                }
            }

            return instance;
        }

        /**
         * Maps null and whitespace-only values to null and keeps the rest unchanged, e.g. " "
         * becomes null while "abc" is returned as is.
         */
        private String nullIfBlank(String value) {
            if (value != null && value.trim().isEmpty()) {
                value = null;
            }

            return value;
        }

        private String getSimOperator(TelephonyManager telephonyManager) {
            String result;

            // Any exception thrown by the getter yields null instead of aborting collect; the five
            // getters below follow the same pattern.
            try {
                result = telephonyManager.getSimOperator();
            } catch (Exception ignored) {
                result = null;
            }

            return result;
        }
        private String getSimOperatorName(TelephonyManager telephonyManager) {
            String result;

            try {
                result = telephonyManager.getSimOperatorName();
            } catch (Exception ignored) {
                result = null;
            }

            return result;
        }
        private String getSimCountryIso(TelephonyManager telephonyManager) {
            String result;

            try {
                result = telephonyManager.getSimCountryIso();
            } catch (Exception ignored) {
                result = null;
            }

            return result;
        }
        private String getNetworkOperator(TelephonyManager telephonyManager) {
            String result;

            try {
                result = telephonyManager.getNetworkOperator();
            } catch (Exception ignored) {
                result = null;
            }

            return result;
        }
        private String getNetworkOperatorName(TelephonyManager telephonyManager) {
            String result;

            try {
                result = telephonyManager.getNetworkOperatorName();
            } catch (Exception ignored) {
                result = null;
            }

            return result;
        }
        private String getNetworkCountryIso(TelephonyManager telephonyManager) {
            String result;

            try {
                result = telephonyManager.getNetworkCountryIso();
            } catch (Exception ignored) {
                result = null;
            }

            return result;
        }

        public DeviceNetworkInfo collect() {
            String networkType = null;
            String networkSubType = null;
            String simOperator = null;
            String simOperatorName = null;

            String simCountry = null;
            String networkOperator = null;
            String networkOperatorName = null;
            String networkCountry = null;

            // Without the permission the connectivity lookup is skipped and type and subtype stay
            // null.
            if (ScreenUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo info = connectivityManager.getActiveNetworkInfo();

                // getActiveNetworkInfo returns null when no network is active, which also leaves
                // type and subtype null.
                if (info != null) {
                    networkType = info.getTypeName();
                    networkSubType = info.getSubtypeName();
                }
            }

            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // When the telephony service is unavailable, all six operator and country fields stay
            // null.
            if (telephonyManager != null) {
                simOperator = nullIfBlank(getSimOperator(telephonyManager));
                simOperatorName = nullIfBlank(getSimOperatorName(telephonyManager));
                simCountry = nullIfBlank(getSimCountryIso(telephonyManager));
                networkOperator = nullIfBlank(getNetworkOperator(telephonyManager));
                networkOperatorName = nullIfBlank(getNetworkOperatorName(telephonyManager));
                networkCountry = nullIfBlank(getNetworkCountryIso(telephonyManager));
            }
            // Arguments follow the constructor's order: connection fields first, then SIM fields,
            // then network operator fields.
            return new DeviceNetworkInfo(
                    networkType,
                    networkSubType,
                    simOperator,
                    simOperatorName,
                    simCountry,
                    networkOperator,
                    networkOperatorName,
                    networkCountry
            );
        }
    }
}
