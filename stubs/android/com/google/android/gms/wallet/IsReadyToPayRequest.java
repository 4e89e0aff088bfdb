// Stand-in for Google Pay's IsReadyToPayRequest: the payment methods to check.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects payment method codes, keeping duplicates; nothing in this stub reads them back.
 */
public final class IsReadyToPayRequest {
    private final List<Integer> allowedPaymentMethods = new ArrayList<>();

    private IsReadyToPayRequest() {
    }

    public static Builder newBuilder() {
        return new IsReadyToPayRequest().new Builder();
    }

    public final class Builder {
        public Builder addAllowedPaymentMethod(int method) {
            allowedPaymentMethods.add(method);
            return this;
        }

        public IsReadyToPayRequest build() {
            return IsReadyToPayRequest.this;
        }
    }
}
