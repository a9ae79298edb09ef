/*
 * Holds one transaction's account details as public fields with matching getters and setters, so
 * either route reads and writes the same value. qrString is the only field with no accessor.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

/*
this class contains all the account details related to the transaction like Bank Account id, pay to account no., bank ifsc etc.
 */
public class TransactionAccountDTO {
    /**
     * Boxed, so it can be null, unlike the int fields pullType and upiAccountId, which default to
     * 0.
     */
    public Long userBankAccountId;
    public String mobileNumber;
    public String beneficiaryName;
    public String bankAccountNumber;
    public String bankIFSC;
    public String virtualAddress;
    public String fullMmid;
    public String legalName;
    public String iin;
    public String aadharCard;
    public String accountType;
    public int pullType;
    public int upiAccountId;
    /**
     * Reachable only as a public field.
     */
    public String qrString;

    /**
     * Plain accessor; reading the public field directly gives the same result.
     */
    public int getUpiAccountId() {
        return upiAccountId;
    }

    public void setUpiAccountId(int upiAccountId) {
        this.upiAccountId = upiAccountId;
    }

    /**
     * Leaves every reference field null and both int fields 0.
     */
    public TransactionAccountDTO() {
        super();
    }

    /**
     * Takes all fourteen fields in declaration order. Most are adjacent Strings, so arguments
     * passed in the wrong order still compile and silently land in the wrong fields.
     */
    public TransactionAccountDTO(Long userBankAccountId, String mobileNumber, String beneficiaryName, String bankAccountNumber, String bankIFSC, String virtualAddress, String fullMmid, String legalName, String iin, String aadharCard, String accountType, int pullType, int upiAccountId, String qrString) {
        this.userBankAccountId = userBankAccountId;
        this.mobileNumber = mobileNumber;
        this.beneficiaryName = beneficiaryName;
        this.bankAccountNumber = bankAccountNumber;
        this.bankIFSC = bankIFSC;
        this.virtualAddress = virtualAddress;
        this.fullMmid = fullMmid;
        this.legalName = legalName;
        this.iin = iin;
        this.aadharCard = aadharCard;
        this.accountType = accountType;
        this.pullType = pullType;
        this.upiAccountId = upiAccountId;
        this.qrString = qrString;
    }

    public Long getUserBankAccountId() {
        return userBankAccountId;
    }

    public void setUserBankAccountId(Long userBankAccountId) {
        this.userBankAccountId = userBankAccountId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public String getBankIFSC() {
        return bankIFSC;
    }

    public void setBankIFSC(String bankIFSC) {
        this.bankIFSC = bankIFSC;
    }

    public String getVirtualAddress() {
        return virtualAddress;
    }

    public void setVirtualAddress(String virtualAddress) {
        this.virtualAddress = virtualAddress;
    }

    public String getFullMmid() {
        return fullMmid;
    }

    public void setFullMmid(String fullMmid) {
        this.fullMmid = fullMmid;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public String getAadharCard() {
        return aadharCard;
    }

    public void setAadharCard(String aadharCard) {
        this.aadharCard = aadharCard;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public int getPullType() {
        return pullType;
    }

    public void setPullType(int pullType) {
        this.pullType = pullType;
    }
}
