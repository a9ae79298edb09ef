/*
 * Linked-account reply: CommonResponse status plus bank-account, UPI and card details, all as
 * public fields with no logic.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

public class LinkAccountResponse extends CommonResponse {
    public String userBankAccountId;
    public String customerRelationshipNumber;
    public String mobileNumber;
    public String bankAccountNumber;
    public String bankIfscCode;
    public String aadharCard;
    public String accountType;
    public String accountBalance;
    public String legalName;
    public String branchName;
    /**
     * A nested bank record whose string form is its bank name.
     */
    public BankDetailResponse bankDetail;
    public int defaultToPay;
    public int defaultToReceiveIn;

    public String virtualAddress;
    public String fullMmid;
    public int pullType;
    public int upiMpinLength;
    public int upiMpinStatus;
    public int upiAccntId;

    /**
     * Card details are held as plain strings, including expiry month and year.
     */
    public String cardNumber, cardName, cardExpiryMonth, cardExpiryYear;


}
