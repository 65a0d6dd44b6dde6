/*
 * Process-wide location holder built on the platform LocationManager. If either location
 * permission is granted, startLocalService registers this listener with every enabled non-passive
 * provider and seeds the coordinates from a last known fix. Each update stores latitude and
 * longitude as strings, then reverse-geocodes on a new thread into adCode. The getters return
 * empty strings until the first fix. stopLocalService unregisters, and the stored values stay as
 * they are.
 */
package com.kt.shuding.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

/**
 * 定位（系统 LocationManager），未定位到时地区、经纬度都为 ""
 */
public class LocationHelper implements LocationListener {

    private static LocationHelper mInstance;

    private Context mContext;
    private LocationManager mLocationManager;
    /**
     * This is volatile because the geocoding thread writes it while other threads read it.
     * latitude and longitude are written on the main looper or on the thread that calls
     * startLocalService.
     */
    private volatile String adCode = "";
    private String latitude = "";
    private String longitude = "";

    public static synchronized LocationHelper getInstance() {
        if (mInstance == null) {
            mInstance = new LocationHelper();
        }
        return mInstance;
    }

    /**
     * 开始定位，没有定位权限时不定位
     */
    @SuppressLint("MissingPermission")
    public void startLocalService(Context context) {
        // The application context is kept, so the singleton holds no Activity.
        mContext = context.getApplicationContext();
        // The method returns only when both permissions are denied; either one is enough to go on.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager == null) {
            return;
        }
        for (String provider : mLocationManager.getProviders(true)) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                Location last = mLocationManager.getLastKnownLocation(provider);
                // Only the first provider with a cached fix seeds the values. The call sets
                // latitude, so later providers find it non-empty and skip this step.
                if (last != null && TextUtils.isEmpty(latitude)) {
                    onLocationChanged(last);
                }
                // Updates come at most every 60000 ms and 100 m, and are delivered on the main
                // looper whichever thread calls this.
                mLocationManager.requestLocationUpdates(provider, 60000, 100, this, Looper.getMainLooper());
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopLocalService() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
            mLocationManager = null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        Context context = mContext;
        // Without a context or a geocoder, only the coordinates change and adCode keeps its last
        // value.
        if (context == null || !Geocoder.isPresent()) {
            return;
        }
        //地区，反地理编码较慢，放在子线程
        new Thread(() -> {
            try {
                List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address address = list.get(0);
                    // The district is used first, and the city if there is none. When both are
                    // empty, adCode stays as it was.
                    String area = address.getSubLocality();
                    if (TextUtils.isEmpty(area)) {
                        area = address.getLocality();
                    }
                    if (!TextUtils.isEmpty(area)) {
                        adCode = area;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public String getAdCode() {
        return adCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
