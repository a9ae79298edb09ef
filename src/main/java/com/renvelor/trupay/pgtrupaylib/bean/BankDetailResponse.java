/*
 * A bank record; toString returns only bankName, which is null when the name was never set.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

public class BankDetailResponse {
    public String bankName;
    public int status;
    public String masterBankDetailId;

    @Override
    public String toString() {
        return bankName;
    }
}
