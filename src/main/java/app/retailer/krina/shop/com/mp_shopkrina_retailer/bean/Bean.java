/*
 * Declares an empty type, used as the user variable of the bindings.
 */
package app.retailer.krina.shop.com.mp_shopkrina_retailer.bean;

public class Bean {
}
