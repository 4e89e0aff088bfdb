// Stand-in for Google Pay's CardRequirements: the cards a payment request accepts.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collects card networks and the prepaid and billing-address choices into the instance that
 * build() returns; nothing in this stub reads them back.
 */
public final class CardRequirements {
    private final List<Integer> allowedCardNetworks = new ArrayList<>();
    private boolean allowPrepaidCards = true;
    private boolean billingAddressRequired;
    private int billingAddressFormat;

    private CardRequirements() {
    }

    public static Builder newBuilder() {
        return new CardRequirements().new Builder();
    }

    public final class Builder {
        public Builder addAllowedCardNetworks(Collection<Integer> networks) {
            allowedCardNetworks.addAll(networks);
            return this;
        }

        public Builder setAllowPrepaidCards(boolean allow) {
            allowPrepaidCards = allow;
            return this;
        }

        public Builder setBillingAddressRequired(boolean required) {
            billingAddressRequired = required;
            return this;
        }

        public Builder setBillingAddressFormat(int format) {
            billingAddressFormat = format;
            return this;
        }

        public CardRequirements build() {
            return CardRequirements.this;
        }
    }
}
