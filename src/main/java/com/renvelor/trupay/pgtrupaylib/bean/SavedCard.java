/*
 * A stored card shown for selection, with its issuer image derived at construction.
 */
package com.renvelor.trupay.pgtrupaylib.bean;

import com.renvelor.trupay.pgtrupaylib.pg.CardUtils;

public class SavedCard {
    public boolean isSelected=false;
    public String userBankAccountId;
    public String cardNumber;
    public String cardName;
    public int cardIssuer;

    public SavedCard(String userBankAccountId, String cardNumber, String cardName, boolean isSelected) {
        this.userBankAccountId = userBankAccountId;
        this.cardNumber = cardNumber;
        this.cardName = cardName;
        this.isSelected = isSelected;

        // Only the first five characters decide the card type, so a cardNumber shorter than five
        // characters throws here, and a null one fails as well.
        this.cardIssuer = CardUtils.getCardIssuerImage(CardUtils.getCardType(cardNumber.substring(0,5)));
    }

}
