/*
 * Stand-in for a payment provider's custom-browser library, which no registry serves. It holds
 * only the members that PaymentsActivity calls.
 */
package com.payu.custombrowser.bean;

/**
 * What the browser is to post, and where, and how it behaves.
 */
public class CustomBrowserConfig {
    private final String merchantKey;
    private final String transactionId;
    private boolean viewPortWideEnable;
    private boolean autoApprove;
    private boolean autoSelectOTP;
    private boolean disableBackButtonDialog;
    private boolean merchantSMSPermission;
    private boolean magicRetry;
    private String postURL;
    private String payuPostData;

    public CustomBrowserConfig(String merchantKey, String transactionId) {
        this.merchantKey = merchantKey;
        this.transactionId = transactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setViewPortWideEnable(boolean viewPortWideEnable) {
        this.viewPortWideEnable = viewPortWideEnable;
    }

    public void setAutoApprove(boolean autoApprove) {
        this.autoApprove = autoApprove;
    }

    public void setAutoSelectOTP(boolean autoSelectOTP) {
        this.autoSelectOTP = autoSelectOTP;
    }

    public void setDisableBackButtonDialog(boolean disableBackButtonDialog) {
        this.disableBackButtonDialog = disableBackButtonDialog;
    }

    public void setMerchantSMSPermission(boolean merchantSMSPermission) {
        this.merchantSMSPermission = merchantSMSPermission;
    }

    public void setmagicRetry(boolean magicRetry) {
        this.magicRetry = magicRetry;
    }

    public boolean isMagicRetry() {
        return magicRetry;
    }

    public void setPostURL(String postURL) {
        this.postURL = postURL;
    }

    public String getPostURL() {
        return postURL;
    }

    public void setPayuPostData(String payuPostData) {
        this.payuPostData = payuPostData;
    }

    public String getPayuPostData() {
        return payuPostData;
    }
}
