/*
 * Merchant category record with public fields plus matching getters and setters, so direct field
 * access and the accessors read and write the same values.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

public class MerchantCategoryCode {


    public int merchantCategoryId;
    public String merchantPaymentType;
    public String merchantCategoryCode;

    /**
     * The argument order differs from the field order, with the code before the payment type, so
     * callers must pass the code second and the payment type third.
     */
    public MerchantCategoryCode(int merchantCategoryId, String merchantCategoryCode, String merchantPaymentType) {
        this.merchantCategoryId = merchantCategoryId;
        this.merchantCategoryCode = merchantCategoryCode;
        this.merchantPaymentType = merchantPaymentType;
    }

    /**
     * Leaves merchantCategoryId at 0 and both strings null until the setters or fields are
     * assigned.
     */
    public MerchantCategoryCode() {
    }

    public int getMerchantCategoryId() {
        return merchantCategoryId;
    }

    public void setMerchantCategoryId(int merchantCategoryId) {
        this.merchantCategoryId = merchantCategoryId;
    }

    public String getMerchantPaymentType() {
        return merchantPaymentType;
    }

    public void setMerchantPaymentType(String merchantPaymentType) {
        this.merchantPaymentType = merchantPaymentType;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }
}
