/*
 * Mutable value holder pairing a text label with int icon and color values.
 */
package app.retailer.krina.shop.com.mp_shopkrina_retailer.dial.library;

public class LuckyItem {
    public String text;
    public int icon;
    public int color;
}
