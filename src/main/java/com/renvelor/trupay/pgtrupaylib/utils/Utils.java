/*
 * Collects static helpers: typed reads and writes of the library's shared preferences through
 * pgTrupayLib.getSharedPrefs(), text checks for email, VPA and name input, card expiry spinner
 * validation handed to CardUtils, keyboard, toast and progress-dialog handling, and conversion
 * between numeric transaction statuses and the one-letter codes in TrupayConstants. The helpers
 * keep no state of their own. The preferences object held by pgTrupayLib is the only shared state,
 * so every prefs call depends on that object being available. getMapToString turns a response
 * string of the form key=value&key=value into a map.
 */
package com.renvelor.trupay.pgtrupaylib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.renvelor.trupay.pgtrupaylib.R;
import com.renvelor.trupay.pgtrupaylib.activity.BaseActivity;
import com.renvelor.trupay.pgtrupaylib.activity.pgTrupayLib;
import com.renvelor.trupay.pgtrupaylib.pg.CardUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Every setter overload writes with apply(), which updates the in-memory preferences at once
     * and writes to disk in the background, so a getPrefsData call made right afterwards in the
     * same process already sees the value.
     */
    public static void setPrefsData(String key_prefs, String value) {
        SharedPreferences.Editor editor = pgTrupayLib.getSharedPrefs().edit();
        editor.putString(key_prefs, value);
        editor.apply();
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException; the
     * Integer overload below behaves the same way.
     */
    public static void setPrefsData(String key_prefs, Boolean value) {
        SharedPreferences.Editor editor = pgTrupayLib.getSharedPrefs().edit();
        editor.putBoolean(key_prefs, value);
        editor.apply();
    }

    public static void setPrefsData(String key_prefs, Integer value) {
        SharedPreferences.Editor editor = pgTrupayLib.getSharedPrefs().edit();
        editor.putInt(key_prefs, value);
        editor.apply();
    }

    /**
     * Returns defaultValue when the key is absent. A key stored with another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static String getPrefsData(String key_prefs, String defaultValue) {
        return pgTrupayLib.getSharedPrefs().getString(key_prefs, defaultValue);
    }

    public static boolean getPrefsData(String key_prefs, boolean defaultValue) {
        return pgTrupayLib.getSharedPrefs().getBoolean(key_prefs, defaultValue);
    }

    public static int getPrefsData(String key_prefs, int defaultValue) {
        return pgTrupayLib.getSharedPrefs().getInt(key_prefs, defaultValue);
    }

    /**
     * @param email String
     * @return boolean
     * Method to check is email is valid or not
     */
    public static boolean isEmailValid(String email) {
        // TextUtils.isEmpty treats both null and "" as empty, so these inputs return false before
        // the pattern matcher is ever built.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Returns false without a toast when context is null. Otherwise it shows the network error
     * toast whenever there is no active network, so calling it has a visible side effect. A
     * network that is still connecting counts as available.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isNwConnected = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nwInfo = cm.getActiveNetworkInfo();
            if ((nwInfo != null) && nwInfo.isConnectedOrConnecting())
                isNwConnected = true;
            if (!isNwConnected)
                Utils.showShortToast(context, context.getString(R.string.network_error));
            isNwConnected = ((nwInfo != null) && nwInfo.isConnectedOrConnecting());
        }
        return isNwConnected;
    }

    /**
     * Any exception raised while building or showing the toast is printed and swallowed, so a
     * caller never fails because of the toast.
     */
    public static void showShortToast(Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whitespace-only text counts as empty: "  " trims to "" and gives true.
     */
    public static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * The activity must be a BaseActivity; any other Activity throws ClassCastException at the
     * cast.
     */
    public static void loadingDialog(Activity activity, boolean state) {
        if (state) {
            ((BaseActivity) activity).showProgressDialog("", false);
        } else {
            ((BaseActivity) activity).hideProgressDialog();
        }
    }

    /**
     * method to hide a keyboard
     *
     * @param mContext
     * @param view
     */
    public static void hideKeyboard(Context mContext, View view) {
        // A null view makes this a no-op, and the keyboard is hidden only while the input method
        // reports that it is accepting text.
        if (view != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (mInputMethodManager.isAcceptingText()) {
                mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * This method checks if the provided views valid or not.
     *
     * @param views
     * @return boolean
     */
    public static boolean isProceedButtonEnabled(View... views) {
        boolean isValid = true;
        for (int index = 0; index < views.length; index++) {
            View view = views[index];
            if (view instanceof Spinner) {
                Spinner spinner = (Spinner) view;
                String spinnerTag = spinner.getContentDescription().toString();
                String selectedItem = (String) spinner.getSelectedItem();
                // The &= keeps false once any spinner fails. For example, a valid month and an
                // invalid year give true & false = false. Descriptions are matched
                // case-insensitively, so "M" also counts as the month spinner.
                if (spinnerTag.equalsIgnoreCase(TrupayConstants.M)) {
                    isValid &= CardUtils.isValidMonth(selectedItem);
                }
                if (spinnerTag.equalsIgnoreCase(TrupayConstants.Y)) {
                    isValid &= CardUtils.isValidYear(selectedItem);
                }
            }
        }
        return isValid;
    }

    /**
     * This method is used to add TextWatchers to multiple editTexts
     *
     * @param textWatcher
     * @param views
     */
    public static void setTextWatcher(TextWatcher textWatcher, View... views) {
        // Views that are not EditText are ignored, and the same watcher instance is attached to
        // every EditText passed in.
        for (View view : views) {
            if (view instanceof EditText) {
                ((EditText) view).addTextChangedListener(textWatcher);
            }
        }
    }

    /*For finding short status from status*/
    public static String extractShortStatus(int txnStatus) {
        String txn = null;
        switch (txnStatus) {
            case -1: //transaction status Null or
                txn = TrupayConstants.C;
                break;
            case 1:
            case 3:
            case 11: //Txn success
                txn = TrupayConstants.S;
                break;
            case 9:
            case 14://Txn pending
                txn = TrupayConstants.P;
                break;
            case 2: //Txn FAILURE
                txn = TrupayConstants.F;
                break;
            default:
                txn = TrupayConstants.E;
        }
        return txn;
    }

    /*For finding status from short status*/
    public static int extractPaymentStatus(String status) {
        int txnStatus;
        if (status.equalsIgnoreCase(TrupayConstants.C)) {
            txnStatus = -1;
        } else if (status.equalsIgnoreCase(TrupayConstants.S)) {
            txnStatus = 1;
        } else if (status.equalsIgnoreCase(TrupayConstants.P)) {
            txnStatus = 9;
        } else if (status.equalsIgnoreCase(TrupayConstants.F)) {
            txnStatus = 2;
        } else {
            txnStatus = -100;
        }
        return txnStatus;
    }


    /**
     * For example, "a=1&b=x%2Cy" gives {a=1, b=x,y}. A pair must split into exactly two parts:
     * "c", "d=1=2" and "e=" (whose trailing empty part String.split drops) are all skipped. A
     * repeated key keeps its last value, and only %2C is decoded.
     */
    public static HashMap<String, String> getMapToString(String result) {
        HashMap<String, String> stringHashMap = new HashMap<>();
        if (!TextUtils.isEmpty(result)) {
            String[] split = result.split("&");

            for (String pair : split) {

                String[] keyValue = pair.split("=");

                if (keyValue.length == 2)
                    stringHashMap.put(keyValue[0], keyValue[1].replaceAll("%2C", ","));
            }
        }
        return stringHashMap;
    }

    /**
     * This Method is for Remove Special Charater
     *
     * @param strItem
     * @return
     */
    public static String removeSpecialCharaters(String strItem) {
        // Each non-alphanumeric match is removed everywhere through a backslash-escaped regex, so
        // "a-b c" becomes "abc". The matcher keeps scanning the original text while strItem
        // shrinks.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
        Matcher matcher = pattern.matcher(strItem);
        while (matcher.find()) {
            String strSpecialChar = matcher.group();
            strItem = strItem.replaceAll("\\" + strSpecialChar, "");
        }
        return strItem;
    }

    /**
     * This mathod is for Validate VPA Special Character
     *
     * @param str
     * @return
     */
    public static boolean validVpaSpecialCharaters(String str) {
        // Returns true when the text contains any character other than ASCII letters, digits, '_',
        // '.' or '-', so true means the text has a disallowed character; "john@x" gives true
        // because of '@'.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9_.-]");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /**
     * This mathod is for Validate VPA Sting Characters
     *
     * @param str
     * @return
     */
    public static boolean validVpaCharaters(String str) {
        // Returns true as soon as one ASCII letter or digit appears anywhere, so "._a" passes and
        // "._-" fails.
        return str.matches(".*[a-zA-Z0-9].*");
    }

    /**
     * This mathod is for Validate   Check Name Special Character
     *
     * @param str
     * @return
     */
    public static boolean checkSpecialCharaters(String str) {
        // Spaces count as special characters here, so "Ann Lee" gives true and "AnnLee" gives
        // false.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }
}
