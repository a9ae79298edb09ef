/*
 * Pairs a url with a data string; the no-argument constructor leaves both null.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

public class PaymentData {
    public String url;
    public String data;

    public PaymentData() {
    }

    public PaymentData(String url,String data)
    {
        this.url = url;
        this.data = data;
    }
}
