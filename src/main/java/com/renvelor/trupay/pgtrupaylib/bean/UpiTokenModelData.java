/*
 * Holds the values passed with a UPI token request: service record and SDK ids, merchant id and
 * key, application name, merchant reference and message hash, plus reference, dispute and
 * transaction-id fields. All fields are public, and only the first eight plus tempRefId have
 * accessor methods, so the remaining fields are read and written directly.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

public class UpiTokenModelData {

    public Long serviceRecordId;
    public int sdkId;
    public int sdkApiId;
    public String merchantId;
    public String merchantKey;
    public String applicationName;
    public String merchantTransactionRef;
    public String msgHash;
    public String tempRefId;
    public String refranceId;
    public String trnRefNo;
    public String diputeType;
    public String refId;
    public String disputeRemark;
    public String npciTxnId;
    public String yblTxnId;


    /**
     * Leaves every object field null and both int ids 0.
     */
    public UpiTokenModelData(){

    }
    /**
     * Sets only the first eight fields; tempRefId and the fields declared after it stay null until
     * they are assigned.
     */
    public UpiTokenModelData(Long serviceRecordId, int sdkId, int sdkApiId, String merchantId,
                             String merchantKey, String applicationName, String merchantTransactionRef, String msgHash) {
        this.serviceRecordId = serviceRecordId;
        this.sdkId = sdkId;
        this.sdkApiId = sdkApiId;
        this.merchantId = merchantId;
        this.merchantKey = merchantKey;
        this.applicationName = applicationName;
        this.merchantTransactionRef = merchantTransactionRef;
        this.msgHash = msgHash;
    }

    public Long getServiceRecordId() {
        return serviceRecordId;
    }

    public void setServiceRecordId(Long serviceRecordId) {
        this.serviceRecordId = serviceRecordId;
    }

    public int getSdkId() {
        return sdkId;
    }

    public void setSdkId(int sdkId) {
        this.sdkId = sdkId;
    }

    public int getSdkApiId() {
        return sdkApiId;
    }

    public void setSdkApiId(int sdkApiId) {
        this.sdkApiId = sdkApiId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getMerchantTransactionRef() {
        return merchantTransactionRef;
    }

    public void setMerchantTransactionRef(String merchantTransactionRef) {
        this.merchantTransactionRef = merchantTransactionRef;
    }

    public String getMsgHash() {
        return msgHash;
    }

    public void setMsgHash(String msgHash) {
        this.msgHash = msgHash;
    }

    public void setTempRefId(String tempRefId) {
        this.tempRefId = tempRefId;
    }
    /**
     * Returns the tempRefId field as last stored by setTempRefId or by direct assignment, or null
     * if neither has happened.
     */
    public String getTempRefId(String tempRefId) {
        return this.tempRefId;
    }
}
