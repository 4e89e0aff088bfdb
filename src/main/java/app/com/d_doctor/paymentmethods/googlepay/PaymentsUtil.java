/*
 * Builds the Google Pay API objects this app needs: a payments client bound to the test
 * environment, a readiness query, a transaction total, and payment data requests that pair a
 * TransactionInfo with tokenization parameters and card requirements. The caller first gets a
 * PaymentsClient, which isReadyToPay needs. It then builds a TransactionInfo with
 * createTransaction, often from an amount formatted by microsToString, and passes it to one of the
 * public request builders. Both public builders that take a TransactionInfo funnel into one
 * private overload, so they share the same shipping, billing and card settings and differ only in
 * their tokenization parameters.
 */
package app.com.d_doctor.paymentmethods.googlepay;

import android.app.Activity;
import android.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.CardRequirements;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.ShippingAddressRequirements;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

/**
 * Contains helper static methods for dealing with the Payments API.
 */
public class PaymentsUtil {

    /**
     * Divisor for microsToString, where one currency unit equals 1,000,000 micros.
     */
    private static final BigDecimal MICROS = new BigDecimal(1000000d);

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private PaymentsUtil() {}

    /**
     * Create an instance of {@link PaymentsClient} in the test environment.
     *
     * @param activity is used as the Google Pay API client's host Activity context
     * @return an instance of {@link PaymentsClient}
     */
    public static PaymentsClient createPaymentsClient(Activity activity) {
        // Every request sent through the returned client runs in the Google Pay test environment,
        // because the environment is fixed here and not passed in.
        Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_TEST)
                .build();
        return Wallet.getPaymentsClient(activity, walletOptions);
    }

    /**
     * An object describing information requested in a Google Pay payment sheet
     *
     * @return payment data request object.
     */
    public static PaymentDataRequest createPaymentDataRequest(TransactionInfo transactionInfo) {
        // Gateway tokenization starts with a fixed "gateway" entry and then appends every pair
        // from Constants, in the order that collection yields them.
        PaymentMethodTokenizationParameters.Builder paramsBuilder =
                PaymentMethodTokenizationParameters.newBuilder()
                        .setPaymentMethodTokenizationType(
                                WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
                        .addParameter("gateway", "example");

        // Add the additional gateway parameters from Constants
        for (Pair<String, String> pair : Constants.GATEWAY_TOKENIZATION_PARAMETERS) {
            paramsBuilder.addParameter(pair.first, pair.second);
        }

        // Hands off to the private overload, so this request gets the same card, shipping and
        // billing rules as the direct variant.
        return createPaymentDataRequest(transactionInfo, paramsBuilder.build());
    }

    /**
     * Alternative integration method using DIRECT tokenizationType.
     */
    public static PaymentDataRequest createPaymentDataRequestDirect(TransactionInfo transactionInfo) {
        // Uses DIRECT tokenization with a "publicKey" parameter instead of a gateway name;
        // everything else comes from the shared overload below.
        PaymentMethodTokenizationParameters.Builder paramsBuilder =
                PaymentMethodTokenizationParameters.newBuilder()
                        .setPaymentMethodTokenizationType(
                                WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_DIRECT)
                        .addParameter("publicKey", "REPLACE_ME");

        return createPaymentDataRequest(transactionInfo, paramsBuilder.build());
    }

    /**
     * Shared builder: phone, email and shipping address are not requested, but the allowed
     * shipping countries are still set. Allowed payment methods and card networks come from
     * Constants. Prepaid cards are allowed, and a billing address in the minimal format is
     * required.
     */
    private static PaymentDataRequest createPaymentDataRequest(
            TransactionInfo transactionInfo,
            PaymentMethodTokenizationParameters params) {
        PaymentDataRequest.Builder request =
                PaymentDataRequest.newBuilder()
                        .setPhoneNumberRequired(false)
                        .setEmailRequired(false)
                        .setShippingAddressRequired(false)
                        .setShippingAddressRequirements(
                                ShippingAddressRequirements.newBuilder()
                                        .addAllowedCountryCodes(Constants.SHIPPING_SUPPORTED_COUNTRIES)
                                        .build())
                        .setTransactionInfo(transactionInfo)
                        .addAllowedPaymentMethods(Constants.SUPPORTED_METHODS)
                        .setCardRequirements(
                                CardRequirements.newBuilder()
                                        .addAllowedCardNetworks(Constants.SUPPORTED_NETWORKS)
                                        .setAllowPrepaidCards(true)
                                        .setBillingAddressRequired(true)
                                        .setBillingAddressFormat(WalletConstants.BILLING_ADDRESS_FORMAT_MIN)
                                        .build());

        // Tokenization is attached after the builder chain so that each public caller can choose
        // gateway or direct parameters.
        request.setPaymentMethodTokenizationParameters(params);
        request.setUiRequired(true);
        return request.build();
    }

    /**
     * Checks whether Google Pay is ready to pay with the supported payment methods.
     *
     * @return a task resolving to whether the user can pay.
     */
    public static Task<Boolean> isReadyToPay(PaymentsClient client) {
        // The readiness query lists the same SUPPORTED_METHODS as the payment request, so a true
        // answer refers to the methods the sheet will actually offer.
        IsReadyToPayRequest.Builder request = IsReadyToPayRequest.newBuilder();
        for (Integer s : Constants.SUPPORTED_METHODS) {
            request.addAllowedPaymentMethod(s);
        }
        // The answer comes back asynchronously as a Task; the caller reads the Boolean from a
        // completion listener.
        return client.isReadyToPay(request.build());
    }

    /**
     * The price string is passed through unchanged, the total is marked final, and the currency is
     * always USD. For example, createTransaction(microsToString(1500000)) gives a total of "1.50".
     */
    public static TransactionInfo createTransaction(String price) {
        return TransactionInfo.newBuilder()
                .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                .setTotalPrice(price)
                .setCurrencyCode("USD")
                .build();
    }

    /**
     * Converts micro-based integer amount (1000000) to precision float amount (1.00).
     *
     * @param micros amount to be converted to currency value.
     * @return formatted String value, e.g. "1.00"
     */
    public static String microsToString(long micros) {
        // Dividing by 10^6 always terminates, so divide needs no MathContext. For example, 1500000
        // gives 1.5 and then "1.50", and 1234567 gives 1.234567, which HALF_EVEN rounds to "1.23".
        return new BigDecimal(micros)
                .divide(MICROS)
                .setScale(2, RoundingMode.HALF_EVEN)
                .toString();
    }

    /**
     * A self-contained request with a fixed 10.00 USD total, plain and tokenized cards, and four
     * named networks. It reads nothing from Constants and sets no shipping or billing
     * requirements.
     */
    public static PaymentDataRequest createPaymentDataRequest1()
    {
        PaymentDataRequest.Builder request =
                PaymentDataRequest.newBuilder()
                        .setTransactionInfo(
                                TransactionInfo.newBuilder()
                                        .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                                        .setTotalPrice("10.00")
                                        .setCurrencyCode("USD")
                                        .build())
                        .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                        .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                        .setCardRequirements(
                                CardRequirements.newBuilder()
                                        .addAllowedCardNetworks(
                                                Arrays.asList(
                                                        WalletConstants.CARD_NETWORK_AMEX,
                                                        WalletConstants.CARD_NETWORK_DISCOVER,
                                                        WalletConstants.CARD_NETWORK_VISA,
                                                        WalletConstants.CARD_NETWORK_MASTERCARD))
                                        .build());

        // Setup Payments Data Request using the Payment Gateway
        request.setPaymentMethodTokenizationParameters(
                PaymentMethodTokenizationParameters.newBuilder()
                        .setPaymentMethodTokenizationType(
                                WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
                        .addParameter("gateway", "example")
                        .addParameter("gatewayMerchantId", "exampleGatewayMerchantId")
                        .build());

        return request.build();
    }
}
