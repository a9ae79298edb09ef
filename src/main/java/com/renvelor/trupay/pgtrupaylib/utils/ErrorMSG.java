/*
 * Translates a code string into a fixed display message through a single static switch. The table
 * mixes input-validation codes, service outcome codes and the one-letter short statuses that
 * Utils.extractShortStatus returns, and any code it does not list gets a generic fallback message.
 */
package com.renvelor.trupay.pgtrupaylib.utils;

public class ErrorMSG {

    /**
     * Java's string switch compares with equals, so matching is exact and case-sensitive: "s" is
     * not "S" and falls to the default. A null errorCode throws NullPointerException at the switch
     * instead of reaching the default.
     */
    public static String getErrorMessage(String errorCode)
    {
        String error_message="";
        switch (errorCode)
        {
            case "TR001":
                error_message="You provided an Invalid Mobile Number";
                break;
            case "TR002":
                error_message="Invalid Amount";
                break;
            case "TR012":
                error_message="User cancelled updating device";
                break;
            case "TR018":
                error_message="Unknown error occurred in payForService";
                break;
            case "TR019":
                error_message="No UPI application found.";
                break;
            case "TR020":
                error_message="No account found on examplepay.";
                break;
            case "TR021":
                error_message="Invalid access token";
                break;
            case "TR022":
                error_message="ExamplePay Technical Error";
                break;
            case "TR0023":
                error_message="Invalid data received";
                break;
            case "TR024":
                error_message="No Internet Connection";
                break;
            case "TR025":
                error_message="Collect request failure";
                break;
            case "TR026":
                error_message="Invalid transaction ID";
                break;
            case "TR027":
                error_message="No transaction found. Please try again later.";
                break;
            case "TR028":
                error_message="Error occurred in getting transaction.";
                break;
            case "TR029":
                error_message="Invalid Email";
                break;
            case "TR030":
                error_message="Invalid Mobile Number";
                break;
            case "TR031":
                error_message="Invalid Order Number";
                break;
            case "TR032":
                error_message="Invalid Request Number";
                break;
            case "TR033":
                error_message="KYC not approved of merchant";
                break;
            case "TR034":
                error_message="Invalid Payment Method";
                break;
            case "TR035":
                error_message="Merchant VPA not created";
                break;
            case "Failure":
                error_message="Transaction failure";
                break;
            case "INVLDAMT":
                error_message="Requested Amount does not match with received amount.If debited will be refunded back in 48 hours.";
                break;
            // These one-letter cases use the same letters as the short status constants P, C, F, S
            // and E, so a short status passed straight in comes back as a word; for example "P"
            // gives "Pending".
            case "P":
                error_message="Pending";
                break;
            case "C":
                error_message="Cancelled";
                break;
            case "F":
                error_message="Fail";
                break;
            case "S":
                error_message="Success";
                break;
            case "E":
                error_message="Error";
                break;
            case "MC07":
                error_message="Cancelled by User";
                break;
            case "MC05":
                error_message="Technical Error";
                break;

            // Every unlisted code ends here, including the numeric forms of the short statuses
            // such as "1" or "-1". Each path assigns a literal, so the method never returns null.
            default:
                error_message="Some Error Occurred";
                break;
        }
        return error_message;
    }
}
