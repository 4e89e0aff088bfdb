// Stand-in for Google Pay's PaymentMethodTokenizationParameters: how a paid card is tokenized.
package com.google.android.gms.wallet;

import android.os.Bundle;

/**
 * Keeps the tokenization type and string parameters, where a repeated name replaces its earlier
 * value; nothing in this stub reads them back.
 */
public final class PaymentMethodTokenizationParameters {
    private int tokenizationType;
    private final Bundle parameters = new Bundle();

    private PaymentMethodTokenizationParameters() {
    }

    public static Builder newBuilder() {
        return new PaymentMethodTokenizationParameters().new Builder();
    }

    public final class Builder {
        public Builder setPaymentMethodTokenizationType(int type) {
            tokenizationType = type;
            return this;
        }

        public Builder addParameter(String name, String value) {
            parameters.putString(name, value);
            return this;
        }

        public PaymentMethodTokenizationParameters build() {
            return PaymentMethodTokenizationParameters.this;
        }
    }
}
