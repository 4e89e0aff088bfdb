// Stand-in for Google Play services' UserAddress: the name on a billing address.
package com.google.android.gms.identity.intents.model;

public final class UserAddress {
    private String name;

    private UserAddress() {
    }

    public String getName() {
        return name;
    }
}
