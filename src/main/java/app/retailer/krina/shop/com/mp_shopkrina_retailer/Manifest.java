/*
 * Exposes a permission name string as a constant, so code can refer to it through a field.
 */
package app.retailer.krina.shop.com.mp_shopkrina_retailer;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "app.retailer.krina.shop.com.shopkrina_retailer.permission.C2D_MESSAGE";
    }
}
