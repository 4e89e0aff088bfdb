// Stand-in for Google Pay's PaymentData: what a completed payment sheet returns.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    private PaymentMethodToken paymentMethodToken;
    private CardInfo cardInfo;

    private PaymentData() {
    }

    /** Google Pay is not available here, so no result intent ever carries payment data. */
    public static PaymentData getFromIntent(Intent data) {
        return null;
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return paymentMethodToken;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }
}
