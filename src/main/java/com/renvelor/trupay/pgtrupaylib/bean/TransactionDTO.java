/*
 * Transaction reply: CommonResponse status plus a TransactionDTOData payload in data.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

public class TransactionDTO extends CommonResponse {

    public TransactionDTOData data;
}
