/*
 * Callback through which a selected sub-subcategory string is passed to its listener.
 */
package app.retailer.krina.shop.com.mp_shopkrina_retailer.interfaces;

public interface ItemListSubSubCatAdapterInterface {
     void subSubCategorySelected(String subSubCategory);
}
