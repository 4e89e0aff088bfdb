/*
 * Keeps app-wide values in memory through one lazily created instance, so every screen that calls
 * getInstance shares them. They are a first-time flag, a chosen LatLng, an int selection, a
 * pharmacy-search flag, a PharmacyItemBO list and three pharmacy strings. Nothing is persisted, so
 * a new process starts from the defaults.
 */
package app.com.d_doctor.utils;

import app.com.d_doctor.items.PharmacyItemBO;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * State kept for the running app: the chosen location, the fever answer and the last pharmacy
 * search.
 */
public class Singleton {

    private static Singleton instance;

    /**
     * Starts true, while every other field starts null, 0 or false.
     */
    private boolean isFirstTime = true;
    private LatLng latLng;
    private int tempSelected;
    private boolean isPharmacySearch;
    private ArrayList<PharmacyItemBO> pharmacyItemBOS;
    private String pharmacyName;
    private String pharmacyphon;
    private String pharmacyZipCode;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static Singleton getInstance() {
        if (instance == null) {
            instance = new Singleton();
        }
        return instance;
    }

    public boolean isFirstTime() {
        return isFirstTime;
    }

    public void setFirstTime(boolean firstTime) {
        isFirstTime = firstTime;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public int getTempSelected() {
        return tempSelected;
    }

    public void setTempSelected(int tempSelected) {
        this.tempSelected = tempSelected;
    }

    public boolean isPharmacySearch() {
        return isPharmacySearch;
    }

    public void setPharmacySearch(boolean pharmacySearch) {
        isPharmacySearch = pharmacySearch;
    }

    public ArrayList<PharmacyItemBO> getPharmacyItemBOS() {
        // Returns the stored list itself, so a change made by one caller is seen by every other
        // caller.
        return pharmacyItemBOS;
    }

    public void setPharmacyItemBOS(ArrayList<PharmacyItemBO> pharmacyItemBOS) {
        this.pharmacyItemBOS = pharmacyItemBOS;
    }

    public void setPharmacyName(String pharmacyName) {
        this.pharmacyName = pharmacyName;
    }

    public void setPharmacyphon(String pharmacyphon) {
        this.pharmacyphon = pharmacyphon;
    }

    public void setPharmacyZipCode(String pharmacyZipCode) {
        this.pharmacyZipCode = pharmacyZipCode;
    }
}
