/*
 * Holds the library's shared configuration as compile-time constants: amount bounds, int request
 * codes, request-parameter and response keys, header names and values, and endpoint URLs built by
 * appending paths to SERVER_URL. Every field is static final with a constant initializer, so javac
 * copies the values into the classes that read them, and a changed value reaches another class
 * only after that class is recompiled. Utils reads several groups. M and Y must equal the content
 * descriptions on the card expiry spinners for Utils.isProceedButtonEnabled to validate them. P,
 * C, F, E and S are the letters Utils converts to and from numeric transaction statuses.
 */
package com.renvelor.trupay.pgtrupaylib.utils;

public class TrupayConstants {

    /**
     * Plain int bounds with no unit attached here. The two maxima differ (100000 and 999999), so a
     * check on an amount depends on which of the two it names.
     */
    public static final int TXN_MIN_LIMIT = 1;
    public static final int TXN_MAX_LIMIT = 100000;
    public static final int TXN_MAX_PG_LIMIT = 999999;
    public static final int TRUPAY_INTENT_SDK_VERSION = 1;
    /**
     * The int request codes spread through this class (1007, 1313, 1314, 132, 1005, 150, 1009,
     * 1342, 145, 140, 1341, 1340, 36, 44, 48, 68) all have distinct values, so a handler that
     * switches on them can tell each one apart; a new code needs a number not already in this
     * list.
     */
    public static final int GET_CNV_FEE = 1007;
    /**
     * Content description of the card expiry month spinner
     */
    public static final String M = "m";
    /**
     * Content description of the card expiry year spinner
     */
    public static final String Y = "y";
    public static final String MM = "mm";
    public static final String YYYY = "yyyy";
    public static final String HDFB = "HDFB";
    public static final String ICICI = "ICIB";
    public static final String SBI = "SBIB";
    public static final String PNBB = "PNBB";
    public static final String YESB = "YESB";
    public static final String AXIB = "AXIB";
    /**
     * Payment method codes are strings, not ints, and they are not declared in numeric order: UPI
     * is "1", card is "2" and net banking is "3".
     */
    public static final String UPI_PAYMENT = "1";
    public static final String NETBANKING_PAYMENT = "3";
    public static final String CARD_PAYMENT = "2";
    public static final String PG_SERVICE_TYPE_VALUE = "28";
    public static final String UPI_TRU_ID = "truid";
    /**
     * The UPI_* values are short query parameter keys (am, tn, pa, tid, tr, pn, cu, mc), not full
     * words, so they must be used exactly as written when building or parsing such parameters.
     */
    public static final String UPI_AMOUNT = "am";
    public static final String UPI_TXN_NOTE = "tn";
    //APP Detail
    public static final String UPI_APP_NAME = "appName";
    public static final String PG_MER_TXN_REF_NUM = "merchantTransactionRefNumber";
    public static final String PG_SERVICE_TYPE = "serviceType";
    public static final String TXN_REF_NUM = "transactionRefNumber";
    public static final String SDK_MERCHANT_TXN_REF = "orderNo";
    public static final String PG_SUCCESS = "200MERSUCC";
    public static final String PG_CANCELED_BY_USER = "Cancelled by user";
    /**
     * Card Constants
     */
    public static final String PG_CARD_NAME = "cardName";
    public static final String PG_CARD_NUMBER = "cardNumber";
    public static final String PG_CARD_EXPIRY_MONTH = "cardExpiryMonth";
    public static final String PG_CARD_EXPIRY_YEAR = "cardExpiryYear";
    public static final String PG_CVV = "cvv";
    public static final String PG_CONTENT_TYPE = "Content-Type";
    public static final String PG_AUTHORIZATION = "Authorization";
    public static final String PG_CONTENT_TYPE_VALUE = "application/json;charset=UTF-8";
    /**
     * Net Banking
     */
    public static final String PG_NETBANKING_ID = "netbankingId";
    public static final String PG_CUSTOMER_MOB_NUM = "customerMobNum";
    /**
     * SDK_MOBILE and PG_CUSTOMER_MOB_NUM hold the same key. So do SDK_MERCHANT_TXN_REF and
     * ORDER_NO, TXN_REF_NUM and PARAM_TXN_REF_NUM, and UPI_APP_NAME and SDK_APP_NAME. Changing one
     * of a pair without the other makes the two stop naming the same field.
     */
    public static final String SDK_MOBILE = "customerMobNum";
    /**
     * The prefix is kept apart from the number, so a caller joins the two itself; for example "91"
     * + "9876543210" gives "919876543210".
     */
    public static final String SDK_MOBILE_PRE = "91";
    public static final String SDK_EMAIL = "customerEmail";
    public static final String PG_MR_TRN_REF_NO = "pgMeTrnRefNo";
    public static final String PG_RETURN = "pg_return";
    public static final String SDK_RETURN = "sdk_return";
    public static final String SDK_RETRY = "retry";
    public static final String SDK_ACCESS_KEY = "accessToken";
    public static final String SDK_AMOUNT = "amount";
    //Card cancel, error
    public static final String CANCEL = "card_cancel";
    public static final String ERROR = "card_ERROR";
    public static final String UPI_VPA = "pa";
    public static final String UPI_TRANSACTION_ID = "tid";
    public static final String UPI_TXN_REF = "tr";
    public static final String UPI_PAYMENT_NOTE = "pn";
    public static final String UPI_CURRENCY = "cu";
    public static final String UPI_MERCHANT_CAT_CODE = "mc";
    public static final String PG_REQUESTED_AMOUNT = "requestedAmount";
    public static final String PG_BANK_ACCOUNT = "bankAccount";
    public static final String PAYER_VA = "payerVA";
    /**
     * PG_BEARER and EXTRA_BEARER end with a space, so PG_BEARER + token yields a header value of
     * the form "Bearer token" without adding a separator.
     */
    public static final String PG_BEARER = "Bearer ";
    public static final String EXTRA_AUTHORIZATION = "Authorization";
    public static final String EXTRA_BEARER = "Bearer ";
    public static final String PG_SELECTED_PAYMENT = "selectedPaymentMode";
    public static final String SDK_PAYMENT_MODE = "paymentMode";
    public static final String SDK_PAYMENT_METHOD = "paymentMethod";
    public static final String SDK_REQUEST_ID = "requestId";
    public static final String SDK_APP_NAME = "appName";
    public static final String SDK_IS_CNVFEE = "isCnvFee";
    public static final String NETWORK_ERROR_INVALID_TOKEN = "invalid_token";
    public static final int OTP_LENGTH = 6;
    public static final String TRUPAY_TXN_ID = "trupayTransactionId";
    public static final String TRUPAY_REF_NUM = "trupayRefNumber";
    public static final int PAYMENT_REQUEST_CODE = 1313;
    /**
     * request type in Payment Gateway
     */
    public static final int REQUEST_TYPE_PAID_VIA_CC_DC = 1314;
    /**
     * Server URL
     */
    public static final String SERVER_URL = "https://prod.examplepay.example/ExamplePay/";
    public static final String REQUESTED_AMT = "requestedAmount";
    //Get transaction Status
    public static final String URL_GET_TXN_STATUS = SERVER_URL + "v1/sdk/txn/";
    public static final int GET_TRANSACTION_STATUS = 132;
    public static final String TRANSACTION_ID = "txnid";
    public static final String REF_ID = "refId";
    public static final String URL = "url";
    public static final String VIRTUAL_ADD = "virtualAddress";
    public static final String ORDER_NO = "orderNo";
    public static final String PARAM_TXN_REF_NUM = "transactionRefNumber";
    public static final String PARAM_TRUPAY_TRANSACTION_ID = "trupayTransactionId";
    public static final String TXN_AMOUNT = "txnAmount";
    public static final String PARAM_USER_DETAIL_ID = "userDetailId";
    public static final String PARAM_TXN_OTP = "txnOtp";
    public static final String PARAM_TRUPAY_TXN = "trupayRefNumber";
    //Response code
    public static final String RESPONSE_CODE = "responsecode";
    public static final String PAY_FOR_SERVICE_URL = SERVER_URL + "v1/sdk/payForService";
    /**
     * This URL is built from its own host, not from SERVER_URL, so changing SERVER_URL does not
     * move it.
     */
    public static final String DOWNLOAD_TRUPAY = "https://uatm.examplepay.example/examplepay/download/";
    //Status
    public static final String STATUS = "status";
    public static final String STATUS_DESC = "statusDesc";
    //Short transaction status
    public static final String P = "P";
    public static final String C = "C";
    public static final String F = "F";
    public static final String E = "E";
    public static final String S = "S";
    public static final int PAY_FOR_SERVICE = 1005;
    // for cancel
    public static final int GET_CANCEL_RESPONSE = 150;
    public static final String URL_CANCEL_TRANSACITION = SERVER_URL + "v1/sdk/cancelTxn";
    //Pay Method
    public static final int GET_PAY_METHODS = 1009;
    public static final String URL_CNV_FEE = SERVER_URL + "v1/sdk/calculateCommission";
    public static final String MODE = "mode";

    // shared prefs
    public static final String PREFERENCE_ACCESSTOKEN = "access_token";

    public static final String COLLECTOR_ID = "collectorId";

    public static final String GET_NB_BANK_LIST_URL = SERVER_URL + "v1/netbanking/listofbanks";
    public static final int REQUEST_TYPE_GET_NB_LIST = 1342;

    public static final int GET_SUPPORT_RESPONSE = 145;
    public static final int GET_COLLECT_REQUEST = 140;
    public static final int REQUEST_TYPE_NB = 1341;
    public static final String URL_COLLECT_REQUEST = SERVER_URL + "v1/sdk/sendCollectOrSMS";
    public static final String URL_CONTACT_SUPPORT = SERVER_URL + "v1/support/ticket/create";
    public static final int REQUEST_TYPE_GET_USER_ID = 1340;
    public static final int APP_LOGIN = 36;
    public static final int LOGOUT_ACCOUNT = 44;
    public static final int GET_LINK_ACCOUNTS = 48;
    public static final int REFRESH_LOGIN = 68;
    public static final String APPROVAL_CODE = "approvalCode";
    public static final String POST_DATA = "postData";
}
