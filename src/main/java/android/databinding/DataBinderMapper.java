/*
 * Resolves layout tags and layout ids to binding objects, and numeric binding-variable ids back to
 * their names. A caller first passes a root view's tag, such as "layout/my_profile_0", to
 * getLayoutId to get the matching R.layout id. It then passes that id with the view to
 * getDataBinder, which calls the matching binding class's static bind method. Unknown tags yield 0
 * and unknown ids yield null, so callers must check both results. convertBrIdToString reads the
 * nested key table, whose positions line up with the constant values in BR.
 */
package android.databinding;

import android.view.View;

/**
 * Maps layouts to their data binders.
 */
 class DataBinderMapper {

    final static int TARGET_MIN_SDK = 17;
    public DataBinderMapper() {
    }
    /**
     * Both bounds are checked, so a negative or too-large id returns null instead of throwing
     * ArrayIndexOutOfBoundsException; for example 1 returns "user", while 2 and -1 both return
     * null.
     */
    String convertBrIdToString(int id) {
        if(id < 0 || id >= InnerBrLookup.sKeys.length) return null;
        return InnerBrLookup.sKeys[id];
    }
    /**
     * Returns null for every input, so a caller binding several root views at once gets no binding
     * object from this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }
    /**
     * Each case passes the single root view and the component to the matching binding class's bind
     * method; any layout id not listed here, including the 0 that getLayoutId returns for an
     * unknown tag, falls through to null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
            case  app.retailer.krina.shop.com.shopkrina_retailer.R.layout.activity_my_favourite:
                return app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.ActivityMyFavouriteBinding.bind(view, bindingComponent);
            case  app.retailer.krina.shop.com.shopkrina_retailer.R.layout.activity_registration:
                return app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.ActivityRegistrationBinding.bind(view, bindingComponent);
            case  app.retailer.krina.shop.com.shopkrina_retailer.R.layout.cart_activity:
                return app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.CartActivityBinding.bind(view, bindingComponent);
            case  app.retailer.krina.shop.com.shopkrina_retailer.R.layout.fragment_home:
                return app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.FragmentHomeBinding.bind(view, bindingComponent);
            case  app.retailer.krina.shop.com.shopkrina_retailer.R.layout.fragment_home_sub_category:
                return app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.FragmentHomeSubCategoryBinding.bind(view, bindingComponent);
            case  app.retailer.krina.shop.com.shopkrina_retailer.R.layout.item_list_frag_brand_item:
                return app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.ItemListFragBrandItemBinding.bind(view, bindingComponent);
            case  app.retailer.krina.shop.com.shopkrina_retailer.R.layout.item_list_home_frag_all:
                return app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.ItemListHomeFragAllBinding.bind(view, bindingComponent);
            case  app.retailer.krina.shop.com.shopkrina_retailer.R.layout.my_profile:
                return app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.MyProfileBinding.bind(view, bindingComponent);
            case  app.retailer.krina.shop.com.shopkrina_retailer.R.layout.notification_frag:
                return app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.NotificationFragBinding.bind(view, bindingComponent);
            case  app.retailer.krina.shop.com.shopkrina_retailer.R.layout.search_frag:
                return app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.SearchFragBinding.bind(view, bindingComponent);
        }
        return null;
    }
    /**
     * The return value 0 serves as the not-found result, both for a null tag and for a tag that
     * matches no case below.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Switching on the hash narrows the search to one candidate without comparing every
        // string. The equals check inside each case is still needed because different strings can
        // share a hash; on a mismatch the case breaks out and the method returns 0.
        final int code = tag.hashCode();
        switch(code) {
            case 1705075538: {
                if(tag.equals("layout/activity_my_favourite_0")) {
                    return app.retailer.krina.shop.com.shopkrina_retailer.R.layout.activity_my_favourite;
                }
                break;
            }
            case 1185193333: {
                if(tag.equals("layout/activity_registration_0")) {
                    return app.retailer.krina.shop.com.shopkrina_retailer.R.layout.activity_registration;
                }
                break;
            }
            case -1092599654: {
                if(tag.equals("layout/cart_activity_0")) {
                    return app.retailer.krina.shop.com.shopkrina_retailer.R.layout.cart_activity;
                }
                break;
            }
            case -1115993926: {
                if(tag.equals("layout/fragment_home_0")) {
                    return app.retailer.krina.shop.com.shopkrina_retailer.R.layout.fragment_home;
                }
                break;
            }
            case 1565726788: {
                if(tag.equals("layout/fragment_home_sub_category_0")) {
                    return app.retailer.krina.shop.com.shopkrina_retailer.R.layout.fragment_home_sub_category;
                }
                break;
            }
            case 273086159: {
                if(tag.equals("layout/item_list_frag_brand_item_0")) {
                    return app.retailer.krina.shop.com.shopkrina_retailer.R.layout.item_list_frag_brand_item;
                }
                break;
            }
            case 804318539: {
                if(tag.equals("layout/item_list_home_frag_all_0")) {
                    return app.retailer.krina.shop.com.shopkrina_retailer.R.layout.item_list_home_frag_all;
                }
                break;
            }
            case 1939200780: {
                if(tag.equals("layout/my_profile_0")) {
                    return app.retailer.krina.shop.com.shopkrina_retailer.R.layout.my_profile;
                }
                break;
            }
            case 237056146: {
                if(tag.equals("layout/notification_frag_0")) {
                    return app.retailer.krina.shop.com.shopkrina_retailer.R.layout.notification_frag;
                }
                break;
            }
            case 275842421: {
                if(tag.equals("layout/search_frag_0")) {
                    return app.retailer.krina.shop.com.shopkrina_retailer.R.layout.search_frag;
                }
                break;
            }
        }
        return 0;
    }
    /**
     * The index of each name equals the value of the BR constant of the same name (_all is 0, user
     * is 1), so reordering either side makes convertBrIdToString return the wrong name.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[] {"_all","user"};
    }
}
