/*
 * Payment request body. The Long ids are boxed so they can stay null, while serviceType and retry
 * default to 0 and false when unset.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

import java.math.BigDecimal;

public class PayForServiceDTO {
    public int serviceType;
    public String serviceRequestRemarks;
    public BigDecimal requestedAmount;
    public Long trupayTransactionId;
    public String serviceMobileNumber;
    public Long customerTrupayId;
    public Long customerBankAccountId;
    public String customerMobNum,customerEmail;
    public String collectorId,channelType;
    public Long merchantId;
    public Long merchantBankAccountId;
    public String merchantKey;
    public String merchantTransactionRefNumber;
    public String requestId;
    public boolean retry;

}
