/*
 * Error reply holder with public fields and no logic.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

public class ErrorResponseModel {
    public String developerMessage;
    public String error;
    public int status;
    public String title;
    public String path;
    public String trupayMobileRechargeResponses;
}
