/*
 * Reply carrying, in data, which payment methods are accepted.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

public class PaymentMethodResponse extends CommonResponse {

    public PaymentMethod data;

    /**
     * Flags are bytes; the class is non-static, so creating one needs an enclosing instance.
     */
    public class PaymentMethod {
        public byte acceptCard;
        public byte acceptNb;
        public byte acceptUpi;
        public byte kycComplete;
    }

}
