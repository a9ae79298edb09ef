/*
 * Holds one transaction as a mutable bean: the two parties and their accounts, mobile numbers,
 * amount and discount, three status codes, currency, location, validity, a UPI token model and a
 * QR string. Every field is public, so callers can read and write it directly or through the
 * getter/setter pairs, and both routes touch the same field. An instance is either built empty and
 * filled field by field, or filled at once through the all-argument constructor. Nothing is
 * validated, and referenced DTOs are stored as the same objects the caller passed in.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

import java.math.BigDecimal;

public class TransactionDTOData {
    /**
     * The payee and payer accounts share one type, so swapping them compiles without complaint.
     */
    public TransactionAccountDTO toAccount;
    public TransactionAccountDTO fromAccount;
    public CurrencyDTO currency;
    public LocationDTO locationDTO;
    public String paymentReference;
    public String qrString;

    /**
     * Boxed Long ids stay null until set; unboxing a null one into a long throws
     * NullPointerException.
     */
    public Long trupayTransactionId;
    public Long trupayServiceId;
    public String toMobileNumber;
    public String fromMobileNumber;

    /**
     * These three int codes read 0 until assigned, so an unset status cannot be told apart from a
     * real code of 0.
     */
    public int requestPayStatus;
    public int paymentStatus;
    public int status;
    public String otp;
    public String transactionType;
    /**
     * amount and discountAmount are stored separately and start as null; nothing in this class
     * nets one against the other.
     */
    public BigDecimal amount;
    public BigDecimal discountAmount;
    public String promoCode;
    public int sdkId;
    public int sdkApiId;
    public String transactionDescription;
    public RequestValidityDTO requestValidity;
    /**
     * The field name already starts with "get", so its accessors are getGetRequestRefNumResponse
     * and setGetRequestRefNumResponse.
     */
    public UpiTokenModelData getRequestRefNumResponse;
    /**
     * pmtSrc has no accessor here, so it can only be set through the full constructor or by direct
     * field access.
     */
    public int pmtSrc;

    public UserDetailsDTO initiatedFromUser;
    public UserDetailsDTO toUser;
    public PaymentData paymentData;

    /**
     * Leaves every object field null and every int 0, for callers that fill the bean step by step.
     */
    public TransactionDTOData() {
    }

    /**
     * The parameter order differs from the field order, so positional calls must follow this list:
     * for example, paymentReference is the 16th argument, qrString the 25th and pmtSrc the last
     * (26th). Runs of the same type, such as requestPayStatus, paymentStatus and status (5th to
     * 7th) or toAccount and fromAccount (22nd and 23rd), compile even when swapped. Each argument
     * is assigned as given, without copying or checks.
     */
    public TransactionDTOData(Long trupayTransactionId, Long trupayServiceId, String toMobileNumber,
                              String fromMobileNumber, int requestPayStatus, int paymentStatus, int status,
                              String otp, String transactionType, BigDecimal amount,
                              BigDecimal discountAmount, String promoCode, int sdkId, int sdkApiId,
                              String transactionDescription, String paymentReference,
                              UserDetailsDTO initiatedFromUser, UserDetailsDTO toUser, CurrencyDTO currency,
                              RequestValidityDTO requestValidity, LocationDTO locationDTO,
                              TransactionAccountDTO toAccount, TransactionAccountDTO fromAccount,
                              UpiTokenModelData getRequestRefNumResponse, String qrString,int pmtSrc) {
        this.trupayTransactionId = trupayTransactionId;
        this.trupayServiceId = trupayServiceId;
        this.toMobileNumber = toMobileNumber;
        this.fromMobileNumber = fromMobileNumber;
        this.requestPayStatus = requestPayStatus;
        this.paymentStatus = paymentStatus;
        this.status = status;
        this.otp = otp;
        this.transactionType = transactionType;
        this.amount = amount;
        this.discountAmount = discountAmount;
        this.promoCode = promoCode;
        this.sdkId = sdkId;
        this.sdkApiId = sdkApiId;
        this.transactionDescription = transactionDescription;
        this.paymentReference = paymentReference;
        this.initiatedFromUser = initiatedFromUser;
        this.toUser = toUser;
        this.currency = currency;
        this.requestValidity = requestValidity;
        this.locationDTO = locationDTO;
        this.toAccount = toAccount;
        this.fromAccount = fromAccount;
        this.getRequestRefNumResponse = getRequestRefNumResponse;
        this.qrString = qrString;
        this.pmtSrc = pmtSrc;

    }

    public Long getTrupayTransactionId() {
        return trupayTransactionId;
    }

    public void setTrupayTransactionId(Long trupayTransactionId) {
        this.trupayTransactionId = trupayTransactionId;
    }

    public Long getTrupayServiceId() {
        return trupayServiceId;
    }

    public void setTrupayServiceId(Long trupayServiceId) {
        this.trupayServiceId = trupayServiceId;
    }

    public String getToMobileNumber() {
        return toMobileNumber;
    }

    public void setToMobileNumber(String toMobileNumber) {
        this.toMobileNumber = toMobileNumber;
    }

    public String getFromMobileNumber() {
        return fromMobileNumber;
    }

    public void setFromMobileNumber(String fromMobileNumber) {
        this.fromMobileNumber = fromMobileNumber;
    }

    public int getRequestPayStatus() {
        return requestPayStatus;
    }

    public void setRequestPayStatus(int requestPayStatus) {
        this.requestPayStatus = requestPayStatus;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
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

    public String getTransactionDescription() {
        return transactionDescription;
    }

    public void setTransactionDescription(String transactionDescription) {
        this.transactionDescription = transactionDescription;
    }

    public String getPaymentReference() {
        return paymentReference;
    }

    public void setPaymentReference(String paymentReference) {
        this.paymentReference = paymentReference;
    }

    public UserDetailsDTO getInitiatedFromUser() {
        return initiatedFromUser;
    }

    public void setInitiatedFromUser(UserDetailsDTO initiatedFromUser) {
        this.initiatedFromUser = initiatedFromUser;
    }

    public UserDetailsDTO getToUser() {
        return toUser;
    }

    public void setToUser(UserDetailsDTO toUser) {
        this.toUser = toUser;
    }

    public CurrencyDTO getCurrency() {
        return currency;
    }

    public void setCurrency(CurrencyDTO currency) {
        this.currency = currency;
    }

    public RequestValidityDTO getRequestValidity() {
        return requestValidity;
    }

    public void setRequestValidity(RequestValidityDTO requestValidity) {
        this.requestValidity = requestValidity;
    }

    public LocationDTO getLocationDTO() {
        return locationDTO;
    }

    public void setLocationDTO(LocationDTO locationDTO) {
        this.locationDTO = locationDTO;
    }

    public TransactionAccountDTO getToAccount() {
        return toAccount;
    }

    public void setToAccount(TransactionAccountDTO toAccount) {
        this.toAccount = toAccount;
    }

    public TransactionAccountDTO getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(TransactionAccountDTO fromAccount) {
        this.fromAccount = fromAccount;
    }

    /**
     * Returns the same object held in the getRequestRefNumResponse field, or null if it was never
     * set.
     */
    public UpiTokenModelData getGetRequestRefNumResponse() {
        return getRequestRefNumResponse;
    }

    public void setGetRequestRefNumResponse(UpiTokenModelData getRequestRefNumResponse) {
        this.getRequestRefNumResponse = getRequestRefNumResponse;
    }

    public String getQrString() {
        return qrString;
    }

    public void setQrString(String qrString) {
        this.qrString = qrString;
    }
}
