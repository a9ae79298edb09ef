/*
 * A net-banking entry; the constructor stores bankId and bankName as netBankingId and
 * netBankingName, and netbankingCodes unchanged.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

public class BankNB {
    public int netBankingId;
    public String netBankingName;
    public String netbankingCodes;

    public BankNB(int bankId, String bankName, String netbankingCodes) {

        netBankingId = bankId;
        netBankingName = bankName;
        this.netbankingCodes = netbankingCodes;
    }

}
