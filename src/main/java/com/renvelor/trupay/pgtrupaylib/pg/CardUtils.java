package com.renvelor.trupay.pgtrupaylib.pg;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvelor.trupay.pgtrupaylib.R;
import com.renvelor.trupay.pgtrupaylib.bean.LinkAccountResponse;
import com.renvelor.trupay.pgtrupaylib.bean.SavedCard;
import com.renvelor.trupay.pgtrupaylib.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * The type Card utils.
 */
public class CardUtils {

    /**
     * Card-number formatting limits. A 16-digit number is shown as four groups of four with three
     * spaces between them, so 16 + 3 = 19 symbols.
     */
    public static final int CARD_NUMBER_TOTAL_DIGITS = 16;
    public static final int CARD_NUMBER_TOTAL_SYMBOLS = CARD_NUMBER_TOTAL_DIGITS + 3; // size
    // with
    // spaces
    public static final int CARD_NUMBER_DIVIDER_MODULO = 5; // means a space is
    // inserted after
    // each 4 characters
    public static final int MAES_CARD_NUMBER_TOTAL_DIGITS = 19;
    /**
     * Maestro input is 19 symbols with no dividers, the same as its digit count.
     */
    public static final int MAES_CARD_NUMBER_TOTAL_SYMBOLS = 19;
    public static final int MAES_CARD_NUMBER_DIVIDER_MODULO = 6; // means a
    // space is
    // inserted
    // after
    // each 5
    // characters
    public static final char CARD_NUMBER_DIVIDER = ' ';
    /**
     * Zero-based index of the divider inside each group of CARD_NUMBER_DIVIDER_MODULO symbols: 5 -
     * 1 = 4, so "4111 1111" has its space at index 4.
     */
    public static final int CARD_NUMBER_DIVIDER_POSITION = CARD_NUMBER_DIVIDER_MODULO - 1;
    public static final char MAES_CARD_NUMBER_DIVIDER = ' ';
    public static final int MAES_CARD_NUMBER_DIVIDER_POSITION = MAES_CARD_NUMBER_DIVIDER_MODULO - 1;
    public static final String VISA = "VISA";
    public static final String MASTERCARD = "MASTERCARD";
    public static final String DINR = "DINR";
    public static final String JCB = "JCB";
    public static final String AMEX = "AMEX";
    public static final String DISCOVER = "DISCOVER";
    public static final String MAES = "MAES";
    public static final String RUPAY = "RUPAY";
    public static final String MAST = "MAST";
    public static final String LASER = "LASER";
    public static final String SMAE = "SMAE";

    /**
     * Six-digit prefixes that turn a Maestro match into SMAE. The set is public and mutable, so
     * entries added at runtime change what getCardType returns.
     */
    public static Set<String> SBI_MAES_BIN = new HashSet<String>();


    static {
        SBI_MAES_BIN.add("504435");
        SBI_MAES_BIN.add("504645");
        SBI_MAES_BIN.add("504775");
        SBI_MAES_BIN.add("504809");
        SBI_MAES_BIN.add("504993");
        SBI_MAES_BIN.add("600206");
        SBI_MAES_BIN.add("603845");
        SBI_MAES_BIN.add("622018");
        SBI_MAES_BIN.add("504774");
    }

    /**
     * Gets card type.
     *
     * @param cardNumber the card number
     *
     * @return the card type
     */
    public static String getCardType(String cardNumber) {
        // cardNumber must not be null, or startsWith throws. Empty or unmatched input returns "".
        // The branch order decides the type because the patterns for 6 and 50 prefixes overlap.
        // Most patterns accept partial numbers, so the type can change as digits are typed.
        String cardType = "";
        if (cardNumber.startsWith("4")) {
            cardType = VISA;
        } else if (cardNumber
                .matches("^(6081)[\\d]+|508[5-9][0-9][0-9]|60698[5-9]|60699[0-9]|607[0-8][0-9][0-9]|6079[0-7][0-9]|60798[0-4]|(?!608000)608[0-4][0-9][0-9]|608500|6521[5-9][0-9]|652[2-9][0-9][0-9]|6530[0-9][0-9]|6531[0-4][0-9]|6081[0-9][0-9]")) {
            // matches() must fit the whole string to a single alternative. Only the leading 6081
            // alternative allows trailing digits; the others fit exactly six digits. So "508500"
            // is RuPay, but "5085001" falls through to Maestro.
            cardType = RUPAY;
        } else if (cardNumber
                .matches("^((6304)|(6706)|(6771)|(6709))[\\d]+")) {
            cardType = LASER;
        } else if (cardNumber.matches("6(?:011|5[0-9]{2})[0-9]{12}[\\d]+")) {
            // Needs at least 17 digits: 6011 or 65xx, then 12 digits, then one or more. An example
            // is "6011" followed by 13 digits. Shorter 60 or 65 input falls to the Maestro
            // branches.
            cardType = DISCOVER;
        } else if (cardNumber.matches("(5[06-8]|6\\d)\\d{14}(\\d{2,3})?[\\d]+")) {
            cardType = cardNumber.length() >= 6 && SBI_MAES_BIN.contains(cardNumber.substring(0, 6)) ? SMAE : MAES;
        } else if (cardNumber.matches("(5[06-8]|6\\d)[\\d]+")) {
            // Catches any number of three or more digits that starts with 50, 56–58 or 6x and that
            // earlier branches left. The length check keeps substring(0, 6) from throwing on 3 to
            // 5 digits.
            cardType = cardNumber.length() >= 6 && SBI_MAES_BIN.contains(cardNumber.substring(0, 6)) ? SMAE : MAES;
        } else if (cardNumber.matches("((504([435|645|774|775|809|993]))|(60([0206]|[3845]))|(622[018])\\d)[\\d]+")) {
            cardType = cardNumber.length() >= 6 && SBI_MAES_BIN.contains(cardNumber.substring(0, 6)) ? SMAE : MAES;
        } else if (cardNumber.matches("^5[1-5][\\d]+")) {
            // Numbers starting 51–55 reach this branch because the Maestro patterns only take 50
            // and 56–58.
            cardType = MAST;
        } else if (cardNumber.matches("^3[47][0-9]{13}")) {
            // Matches only a full 15-digit number: 34 or 37 followed by 13 digits. Until then AMEX
            // is not detected, which also keeps the CVV length at 3.
            cardType = AMEX;
        } else if (cardNumber.startsWith("36") || cardNumber.matches("^30[0-5][\\d]+") || cardNumber.matches("2(014|149)[\\d]+")) {
            cardType = DINR;
        } else if (cardNumber.matches("^(?:2131|1800|35\\d{3})\\d{11}")) {
            // Exact lengths only. 2131 or 1800 plus 11 digits gives 15 digits; 35 plus three
            // digits plus 11 gives 16.
            cardType = JCB;
        }

        return cardType;
    }

    /**
     * Gets card issuer image.
     *
     * @param issuer the issuer
     *
     * @return the card issuer image
     */
    public static int getCardIssuerImage(String issuer) {

        // Returns 0 for "" and for any unlisted name, including MASTERCARD, since only MAST is
        // mapped. A null issuer throws, because a String switch dereferences it.
        int resourceId = 0;
        switch (issuer) {
            case VISA:
                resourceId = R.drawable.ic_visa;
                break;
            case DINR:
                resourceId = R.drawable.ic_diner;
                break;
            case JCB:
                resourceId = R.drawable.ic_jcb;
                break;
            case AMEX:
                resourceId = R.drawable.ic_amex;
                break;
            case DISCOVER:
                resourceId = R.drawable.ic_discover;
                break;
            case MAES:
                resourceId = R.drawable.ic_maestro;
                break;
            case RUPAY:
                resourceId = R.drawable.ic_rupay;
                break;
            case SMAE:
                resourceId = R.drawable.ic_maestro;
                break;
            case MAST:
                resourceId = R.drawable.ic_mastercard;
                break;
            case LASER:
                resourceId = R.drawable.ic_laser;
                break;
        }

        return resourceId;
    }

    /**
     * Gets cvv length.
     *
     * @param cardNumber the card number
     *
     * @return the cvv length
     */
    public static int getCvvLength(String cardNumber) {
        // Returns 4 only once getCardType returns AMEX, meaning a full 15-digit 34 or 37 number.
        // Every other or partial number gets 3.
        String cardType = getCardType(cardNumber);
        int lengthMax;
        if (cardType.equalsIgnoreCase(AMEX)) {
            lengthMax = 4;
        } else {
            lengthMax = 3;
        }
        return lengthMax;
    }

    /**
     * Is valid card boolean.
     *
     * @param cardNumber the card number
     *
     * @return the boolean
     */
    public static boolean isValidCard(String cardNumber) {
        // Counts raw characters, spaces included; 14 or more passes.
        if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() > 13)
            return true;

        return false;
    }

    /**
     * Is valid cvv boolean.
     *
     * @param cardNumber the card number
     * @param cvv        the cvv
     *
     * @return the boolean
     */
    public static boolean isValidCvv(String cardNumber, String cvv) {
        boolean isValidLength = false;
        // Only the length is checked: at least 4 for AMEX and at least 3 otherwise. An empty or
        // null cvv is invalid.
        if (!TextUtils.isEmpty(cvv)) {
            String cardType = getCardType(cardNumber);
            if (cardType.equalsIgnoreCase(AMEX)) {
                if (cvv.length() > 3)
                    isValidLength = true;
            } else {
                if (cvv.length() > 2)
                    isValidLength = true;
            }
        }
        return isValidLength;
    }

    /**
     * Is valid month boolean.
     *
     * @param cardExpiryMonth the card expiry month
     *
     * @return the boolean
     */
    public static boolean isValidMonth(String cardExpiryMonth) {
        // Accepts any non-empty value except the "mm" placeholder, in any case.
        if (!TextUtils.isEmpty(cardExpiryMonth) && cardExpiryMonth.length() > 0 && !cardExpiryMonth.equalsIgnoreCase("mm")) {
            return true;
        }

        return false;

    }


    /**
     * Is valid year boolean.
     *
     * @param cardExpiryYear the card expiry year
     *
     * @return the boolean
     */
    public static boolean isValidYear(String cardExpiryYear) {
        // Needs at least four characters and must not be the "yyyy" placeholder, in any case.
        if (!TextUtils.isEmpty(cardExpiryYear) && cardExpiryYear.length() > 3 && !cardExpiryYear.equalsIgnoreCase("yyyy")) {
            return true;
        }

        return false;
    }

    /**
     * Is valid card details boolean.
     *
     * @param activity        the activity
     * @param cardNumber      the card number
     * @param cvv             the cvv
     * @param cardName        the card name
     * @param cardExpiryMonth the card expiry month
     * @param cardExpiryYear  the card expiry year
     *
     * @return the boolean
     */
    public static boolean isValidCardDetails(Activity activity, String cardNumber, String cvv, String cardName, String cardExpiryMonth, String cardExpiryYear) {
        // Checks run in a fixed order and only the first failure is toasted. Returns true only
        // when every applicable check passes.
        if (!isValidCard(cardNumber)) {
            Utils.showShortToast(activity, activity.getString(R.string.valid_card));
        } else if (TextUtils.isEmpty(cardName)) {
            Utils.showShortToast(activity, activity.getString(R.string.valid_card_name));
        } else {
            String cardType = getCardType(cardNumber);
            // Maestro and SMAE cards skip the CVV and expiry checks entirely.
            if (cardType.equalsIgnoreCase(MAES) || cardType.equalsIgnoreCase(SMAE)) {
                return true;
            } else {
                if (!isValidCvv(cardNumber, cvv)) {
                    Utils.showShortToast(activity, activity.getString(R.string.valid_cvv));
                } else {
                    if (!isValidMonth(cardExpiryMonth)) {
                        Utils.showShortToast(activity, activity.getString(R.string.valid_month));
                    } else {
                        if (!isValidYear(cardExpiryYear)) {
                            Utils.showShortToast(activity, activity.getString(R.string.valid_year));
                        } else {
                            final Calendar c = Calendar.getInstance();

                            int mYear = c.get(Calendar.YEAR);
                            // Calendar.MONTH is 0-based, so January gives 0 + 1 = 1.
                            int mMonth = c.get(Calendar.MONTH) + 1;

                            boolean isValidYear = true;
                            // Month and year must parse as integers here; the checks above only
                            // rule out placeholders, so other text throws NumberFormatException.
                            // An earlier year is rejected, and within the current year a month
                            // earlier than the current one.
                            if (mYear > Integer.parseInt(cardExpiryYear)) {
                                isValidYear = false;
                            } else if (mYear == Integer.parseInt(cardExpiryYear)) {
                                if (Integer.parseInt(cardExpiryMonth) < mMonth) {
                                    isValidYear = false;
                                }
                            }

                            if (isValidYear) {
                                return true;
                            }

                            Utils.showShortToast(activity, activity.getString(R.string.valid_expiry_details));
                        }
                    }
                }

            }
        }

        return false;
    }

    /**
     * Set card issuer image.
     *
     * @param activity   the activity
     * @param cardNumber the card number
     * @param cardLogo   the image view for the card logo
     */
    public static void setCardIssuerImage(Activity activity, String cardNumber, ImageView cardLogo) {
        cardLogo.setImageResource(CardUtils.getCardIssuerImage(CardUtils.getCardType(cardNumber)));
    }

    /**
     * Set cvv limit.
     *
     * @param activity        the activity
     * @param cardNumber      the card number
     * @param editTextCvvCode the edit text cvv code
     */
    public static void setCvvLimit(Activity activity, String cardNumber, EditText editTextCvvCode) {
        // Replaces any existing filters on the field with a single length cap taken from
        // getCvvLength.
        editTextCvvCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CardUtils.getCvvLength(cardNumber))});
    }

    /**
     * Gets save card list.
     *
     * @param paymentOption the payment option
     *
     * @return the save card list
     */
    public static ArrayList<SavedCard> getSaveCardList(ArrayList<Object> paymentOption) {

        // Keeps only LinkAccountResponse items with pullType 10, in input order, and skips all
        // other objects. Each SavedCard gets false as its last argument. Empty input gives an
        // empty list; null input throws.
        ArrayList<SavedCard> savedCards = new ArrayList();

        for (Object object : paymentOption) {
            if (object instanceof LinkAccountResponse) {
                LinkAccountResponse response = (LinkAccountResponse) object;
                if (response.pullType == 10) {
                    savedCards.add(new SavedCard(response.userBankAccountId,response.cardNumber,response.cardName,false));
                }
            }
        }

        return savedCards;
    }

    /**
     * Is input correct boolean.
     *
     * @param s                       the s
     * @param size                    the size
     * @param dividerPosition         the divider position
     * @param separatorAsChar         the separator as char
     *
     * @return the boolean
     */
    public static boolean isInputCorrect(Editable s, int size, int dividerPosition, char separatorAsChar) {
        // The length must not exceed size. Every symbol at an index i where (i + 1) %
        // dividerPosition == 0 must be the separator, and all others must be digits. With
        // dividerPosition 5 and size 19, "4111 1111 1111 1111" passes, with spaces at 4, 9 and 14.
        // Empty input passes.
        boolean isCorrect = s.length() <= size;
        for (int i = 0; i < s.length(); i++) {
            if (i > 0 && (i + 1) % dividerPosition == 0) {
                isCorrect &= separatorAsChar == s.charAt(i);
            } else {
                isCorrect &= Character.isDigit(s.charAt(i));
            }
        }
        return isCorrect;
    }

    /**
     * Is input correct maes boolean.
     *
     * @param s    the s
     * @param size the size
     *
     * @return the boolean
     */
    public static boolean isInputCorrectMaes(Editable s, int size) {
        // Only the length is checked; any characters are allowed.
        return s.length() <= size;
    }

    /**
     * Concat string string.
     *
     * @param digits                  the digits
     * @param dividerPosition         the divider position
     * @param divider                 the divider
     *
     * @return the string
     */
    public static String concatString(char[] digits, int dividerPosition, char divider) {
        // Skips the '\0' slots that getDigitArray leaves unfilled. A divider follows digit i when
        // (i + 1) % dividerPosition == 0, except after the array's last slot. With dividerPosition
        // 4 and 16 digits the result is "4111 1111 1111 1111". With only 8 slots filled it is
        // "4111 1111 ", ending in a divider.
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length; i++) {
            if (digits[i] != 0) {
                formatted.append(digits[i]);
                if ((i > 0) && (i < (digits.length - 1)) && (((i + 1) % dividerPosition) == 0)) {
                    formatted.append(divider);
                }
            }
        }

        return formatted.toString();
    }

    /**
     * Concat string maes string.
     *
     * @param digits the digits
     *
     * @return the string
     */
    public static String concatStringMaes(char[] digits) {
        // Drops '\0' slots only; no dividers are added.
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length; i++) {
            if (digits[i] != 0) {
                formatted.append(digits[i]);
            }
        }

        return formatted.toString();
    }

    /**
     * Gets digit array.
     *
     * @param s           the s
     * @param numDigits   the num digits
     *
     * @return the digit array
     */
    public static char[] getDigitArray(final Editable s, final int numDigits) {
        // Takes the first numDigits digits of s and ignores every other character. Extra digits
        // are dropped and unused slots stay '\0'.
        char[] digits = new char[numDigits];
        int size = 0;
        for (int i = 0; i < s.length() && size < numDigits; i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                digits[size] = c;
                size++;
            }
        }
        return digits;
    }

    /**
     * Copy past.
     *
     * @param activity the activity
     */
    public static void copyPast(Activity activity) {
        // Replaces the primary clip with a plain-text copy of its first item's text, under the
        // label "simple text".
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard.hasPrimaryClip()){
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            String text = item.getText() == null ? null : item.getText().toString();
            if(text != null){
                ClipData clip = ClipData.newPlainText("simple text",text);
                clipboard.setPrimaryClip(clip);
            }
        }

    }

}
