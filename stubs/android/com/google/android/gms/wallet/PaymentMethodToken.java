// Stand-in for Google Pay's PaymentMethodToken: the token of a paid card.
package com.google.android.gms.wallet;

public final class PaymentMethodToken {
    private String token;

    private PaymentMethodToken() {
    }

    public String getToken() {
        return token;
    }
}
