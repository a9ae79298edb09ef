package com.renvelor.trupay.pgtrupaylib.bean;

import java.math.BigDecimal;

/**
 * Extends the CommonResponse from bhimtrupaylib, not the one in this package. The inner data class
 * is non-static.
 */
public class ConvenienceFeeDTO extends com.renvelor.trupay.bhimtrupaylib.bean.CommonResponse {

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


}
