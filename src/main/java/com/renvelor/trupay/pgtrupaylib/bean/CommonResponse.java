/*
 * Status fields inherited by the response classes that extend it.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

public class CommonResponse {
    public boolean success;
    public String responseMessage;
    public String responseCode;
}
