package com.renvelor.trupay.pgtrupaylib.bean;

import java.math.BigDecimal;

/**
 * Convenience-fee answer: the CommonResponse status fields plus the fee figures in data. The inner
 * data class is non-static.
 */
public class ConvenienceFeeDTO extends CommonResponse {

    public ConvenienceFeeDTOData data;

    public class ConvenienceFeeDTOData {
        public BigDecimal amount;

        public BigDecimal convenienceFeeAmount;

        public BigDecimal totalDisplayAmount;
        /**
         * TruPay transaction id
         */
        public Long trupayTransactionID;

    }

    public boolean isSuccess() {
        return success;
    }

}
