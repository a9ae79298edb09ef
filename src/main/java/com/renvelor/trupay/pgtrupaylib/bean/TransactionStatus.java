/*
 * Carries a transaction status reply: a success flag, response code and message, csrfToken and
 * secureHash at the top level, plus a DataBean holding the transaction's references, ids, status
 * codes and customer fields.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

public class TransactionStatus {

    public boolean success;
    public String responseCode;
    public String responseMessage;
    public String csrfToken;
    public String secureHash;
    public DataBean data;

    /**
     * DataBean is static, so it can be created without an outer TransactionStatus. Its
     * Object-typed fields (transactionType, requestedAmount, upiTxnRefNumber, userInfo) accept any
     * value, and a reader must check or cast them.
     */
    public static class DataBean {

        public String bankRefNumber;
        public String paymentRefNumber;
        public String transactionRefNumber;
        public Object transactionType;
        public String remarks;
        public int trupayTransactionId;
        public int merchantId;
        public int status;
        public int trupayServiceId;
        public String paymentGatewayReferenceNumber;
        public int paymentStatus;
        public int requestStatus;
        public String transactionTime;
        public int requestValidity;
        public Object requestedAmount;
        public boolean requireUserDetail;
        public int trupayRefNumber;
        public String customerVpa;
        public String payerName;
        public String customerEmail;
        public String customerMobNum;
        public String description;
        /**
         * This success flag sits inside data and is separate from the outer one, so the two can
         * differ.
         */
        public boolean success;
        public String errorCode;
        public Object upiTxnRefNumber;
        public String qrString;
        public Object userInfo;
    }
}
