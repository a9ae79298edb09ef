/*
 * Numeric binding-variable ids, whose values index DataBinderMapper's table of key names.
 */
package app.retailer.krina.shop.com.mp_shopkrina_retailer;

public class BR {
  public static final int _all = 0;

  public static final int user = 1;
}
