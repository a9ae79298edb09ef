/*
 * An Activity subclass with no members of its own, so it behaves exactly like a plain Activity.
 */
package app.retailer.krina.shop.com.mp_shopkrina_retailer;

import android.app.Activity;

public class PlaceOrderDialog extends Activity {
}
