/*
 * Flattens one transaction's status into a single object: request and payment status, amounts,
 * references, customer and merchant details, and nested UPI reference and UPI detail objects. The
 * nested types are non-static inner classes, so creating one with new needs an enclosing
 * TransactionStatusResponse.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

public class TransactionStatusResponse {
    public int requestStatus;
    public int trupayServiceId;
    public String description;
    public String remarks;
    public String paymentRefNumber;
    public String bankRefNumber;
    public String transactionType;
    /**
     * The transaction id is a String here, while trupayRefNumber is a boxed Long that stays null
     * until set.
     */
    public String trupayTransactionId;
    public Double requestedAmount;
    public long merchantId;
    public boolean success;
    public String customerVpa;
    public String customerEmail;
    public String customerMobNum;
    public int paymentStatus;
    public String transactionRefNumber;
    public String payerName;
    public Long trupayRefNumber;
    public String qrString;
    public String paymentGatewayReferenceNumber;
    public boolean requireUserDetail;
    /**
     * transactionTime is a long here, while TrupayTransactionResponseDTO keeps it as a String.
     */
    public long transactionTime;
    public String payeeName;
    public int requestValidity;
    public String errorCode;
    public String userInfo;
    public UpiTxnRefNumber upiTxnRefNumber;
    public UpiTransactionDetails upiTransactionDetails;
    public int status;
    public int collectorId;
    public String paymentReference;
    public String merchantVpa;
    /**
     * Reuses an inner class of TransactionResponse, so building one by hand needs a
     * TransactionResponse instance to attach it to.
     */
    public TransactionResponse.FromAccountObject fromAccount;

    public class UpiTxnRefNumber {
        public int checkDigit;
        public String txnRefNum;
        public int version;
        public String mode;
        public int additionalInfo;
        public String base32Num;
        public String originalNum;
        public String idType;
        public long timeStamp;
        public String prefix;
        public int modeData;
        public long idValue;
    }

    public class UpiTransactionDetails {
        public long orderNo;
        public String responsecode;
        public String txnAmount;
        public String npciTxnId;
        public String approvalCode;
        public String bankTxnID;
        public String payerVA;
        public String refId;
        /**
         * date is a long here, while TransactionResponse's UPI details keep it as a String.
         */
        public long date;
        public String statusCode;
        public String otherAppResponse;
        public String pgMeTrnRefNo;
        public String yBLTxnID;
        public String statusDesc;
        public String tempRefId;
    }
}
