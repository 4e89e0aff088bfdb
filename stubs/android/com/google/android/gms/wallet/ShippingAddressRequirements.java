// Stand-in for Google Pay's ShippingAddressRequirements: the countries a payment request ships to.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collects allowed country codes, keeping duplicates, into the instance that build() returns.
 */
public final class ShippingAddressRequirements {
    private final List<String> allowedCountryCodes = new ArrayList<>();

    private ShippingAddressRequirements() {
    }

    public static Builder newBuilder() {
        return new ShippingAddressRequirements().new Builder();
    }

    public final class Builder {
        public Builder addAllowedCountryCodes(Collection<String> countryCodes) {
            allowedCountryCodes.addAll(countryCodes);
            return this;
        }

        public ShippingAddressRequirements build() {
            return ShippingAddressRequirements.this;
        }
    }
}
