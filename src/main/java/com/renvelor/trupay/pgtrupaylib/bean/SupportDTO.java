/*
 * Carries a support ticket's customer details, remarks and identifying value between the SDK and
 * the gateway; callers fill it through setters, and only the id can be read back.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

/**
 * A support ticket: the body of a ticket-create request and, with its id, the ticket in the answer.
 * idType names what idValue holds: 1 the transaction id, 2 the order number, 3 the request id.
 */
public class SupportDTO {
    /**
     * Boxed, so getId returns null rather than 0 when no id was given.
     */
    private Long id;
    private String custName;
    private String custMobile;
    private String custEmail;
    private String remarks;
    /**
     * Held as a String, so the type codes travel as "1", "2" or "3".
     */
    private String idType;
    private String idValue;

    public Long getId() {
        return id;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setCustMobile(String custMobile) {
        this.custMobile = custMobile;
    }

    public void setCustEmail(String custEmail) {
        this.custEmail = custEmail;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdValue(String idValue) {
        this.idValue = idValue;
    }
}
