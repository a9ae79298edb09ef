/*
 * Callback through which a selected subcategory string is passed to its listener.
 */
package app.retailer.krina.shop.com.mp_shopkrina_retailer.interfaces;

public interface ItemListSubCatAdapterInterface {
     void subcategorySelected(String subCategory);
}
