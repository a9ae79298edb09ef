/*
 * Models a transaction list reply: the outer object's data holds a list of TransactionResult
 * entries and a count, and each entry nests payer and payee account objects, a UPI details object
 * and a commission object. Every nested type is a non-static inner class, so creating one with new
 * requires an enclosing TransactionResponse instance. transactionCount is stored apart from the
 * list, and nothing here keeps the two equal.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

import java.util.ArrayList;

public class TransactionResponse {
    public TransactionResponseData data;

    public class TransactionResponseData {
        /**
         * Null until assigned; callers should check it before iterating.
         */
        public ArrayList<TransactionResult> transactionList;
        public int transactionCount;
    }

    public class TransactionResult {
        public int paymentStatus;
        public String fromMobileNumber;
        public FromAccountObject fromAccount;
        public ToAccountObject toAccount;
        public String toMobileNumber;
        public String trupayTransactionId;

        public String transactionType;
        /**
         * amount is a float while discountAmount and the commission figures are Strings, so
         * comparing or adding them needs a conversion first.
         */
        public float amount;
        public int status;
        public int requestPayStatus;
        public int categoryId;
        public int categoryStatus;
        public String discountAmount;
        public String userDetailId;
        public String lastUpdateOn;
        /**
         * The transaction time is a long, while lastUpdateOn is kept as a String.
         */
        public long transactionDateTime;
        public String paymentReference;
        public String transactionDescription;
        public String locationDescription;
        public String registeredname;
        public UpiTransactionDetailsObject upiTransactionDetails;
        public CommissionObject commission;
        public String merchantOrderId;
        /**
         * The accessor pair for this flag is isExtendedDetailVisible and setExtendedDetailVisible,
         * and both act on this public field.
         */
        public boolean isExtendedDetailVisible;


        public String getMerchantOrderId() {
            return merchantOrderId;
        }

        public void setMerchantOrderId(String merchantOrderId) {
            this.merchantOrderId = merchantOrderId;
        }

        public boolean isExtendedDetailVisible() {
            return isExtendedDetailVisible;
        }

        public void setExtendedDetailVisible(boolean extendedDetailVisible) {
            isExtendedDetailVisible = extendedDetailVisible;
        }

        public TransactionResult(){

        }
        /**
         * Sets only the id and the type; every other field keeps its default of null, 0 or false.
         */
        public TransactionResult(String trupayTransactionId,String transactionType){
            this.trupayTransactionId =  trupayTransactionId;
            this.transactionType = transactionType;

        }

        /**
         * These lowercase-named accessors read and write the same public fields as direct access.
         */
        public String gettransactionType() {
            return transactionType;
        }

        public void settransactionType(String transactionType) {
            this.transactionType = transactionType;
        }

        public String gettrupayTransactionId() {
            return trupayTransactionId;
        }

        public void settrupayTransactionId(String trupayTransactionId) {
            this.trupayTransactionId = trupayTransactionId;
        }
    }



    /**
     * TransactionStatusResponse also uses this type for its fromAccount, so changing its fields
     * affects both replies.
     */
    public class FromAccountObject {
        public String userBankAccountId;
        public String beneficiaryName;
        public String legalName;
        public int pullType;
        public String bankName;
    }


    public class ToAccountObject {
        public String userBankAccountId;
        public String beneficiaryName;
        public String legalName;
        public String virtualAddress;
        public String bankName;
    }

    public class UpiTransactionDetailsObject {
        public String responsecode;
        public String txnAmount;
        public String payerVA;
        public String yBLTxnID;
        public String npciTxnId;
        public String approvalCode;
        public String bankTxnID;
        public String pgMeTrnRefNo;
        public String date;
        public String orderNo;
        public String refId;
        public String statusCode;
        public String statusDesc;
        public String tempRefId;
    }

    public class CommissionObject {
        public String commissionAmount;
        public String discountAmount;
    }

}
