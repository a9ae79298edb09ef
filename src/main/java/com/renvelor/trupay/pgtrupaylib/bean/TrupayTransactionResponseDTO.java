/*
 * Adds a data field to CommonResponse that holds one TransactionResult, which has the payment
 * gateway reference, payer and payee details, amount, statuses and a nested UPI reference object.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

public class TrupayTransactionResponseDTO extends  CommonResponse{
    public TransactionResult data;
    /**
     * Static, so it can be created without an outer DTO, unlike UpiTxnRefNumber below.
     */
    public static class TransactionResult{
        public String paymentGatewayReferenceNumber;
        public String payeeName;
        public String merchantVpa;
        /**
         * requestedAmount is a boxed Double that stays null until set, while most ids here are
         * primitive longs that default to 0.
         */
        public Double requestedAmount;
        public int requestStatus;
        public Long collectorId;
        public boolean requireUserDetail;
        public String customerVpa;
        public long merchantId;
        public String transactionTime;
        public long trupayServiceId;
        public String transactionType;
        public String customerEmail;
        public long trupayTransactionId;
        public String payerName;
        public String paymentRefNumber;
        public long trupayRefNumber;
        public long requestValidity;
        public String bankRefNumber;
        public String description;
        public String errorCode;
        public String customerMobNum;
        public boolean success;
        public String qrString;
        public int paymentStatus;
        public String remarks;
        public String transactionRefNumber;
        /**
         * Its type is a non-static inner class, so creating a value for this field with new needs
         * an enclosing TrupayTransactionResponseDTO instance.
         */
        public UpiTxnRefNumber upiTxnRefNumber;

    }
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

}
