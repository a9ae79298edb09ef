/*
 * Reply wrapping a SupportDTO in private data, read and written only through its accessors.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

public class SupportResponse extends CommonResponse {
    private SupportDTO data;

    public SupportResponse() {
        super();
    }

    /**
     * Sets only data; the inherited status fields keep their defaults.
     */
    public SupportResponse(SupportDTO data) {
        this.data = data;
    }

    public SupportDTO getData() {
        return data;
    }

    public void setData(SupportDTO data) {
        this.data = data;
    }
}
