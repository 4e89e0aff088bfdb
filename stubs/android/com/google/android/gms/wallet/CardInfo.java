// Stand-in for Google Pay's CardInfo: the paid card's billing address.
package com.google.android.gms.wallet;

import com.google.android.gms.identity.intents.model.UserAddress;

public final class CardInfo {
    private UserAddress billingAddress;

    private CardInfo() {
    }

    public UserAddress getBillingAddress() {
        return billingAddress;
    }
}
