/*
 * Holds a reply whose data is a single int, next to success, response code and message, csrfToken
 * and secureHash fields.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

public class UserDetailId {

    public int data;
    public boolean success;
    public String responseCode;
    public String responseMessage;
    public String csrfToken;
    public String secureHash;
}
