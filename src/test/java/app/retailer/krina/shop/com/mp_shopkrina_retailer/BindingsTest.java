/*
 * Checks under Robolectric that every listed layout inflates to the binding class its name
 * predicts, with its public view fields filled and the user variable accepted. It also checks that
 * binding refuses views from the wrong layout. layoutId and bindingName turn each layout name into
 * the resource id and the expected class name that the tests compare against.
 */
package app.retailer.krina.shop.com.mp_shopkrina_retailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.retailer.krina.shop.com.mp_shopkrina_retailer.bean.Bean;
import app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.CartActivityBinding;
import app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.NotificationFragBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Ten layouts; each must resolve through layoutId, or the inflate calls fail.
     */
    private static final String[] LAYOUTS = {"activity_my_favourite", "activity_registration", "cart_activity", "fragment_home",
            "fragment_home_sub_category", "item_list_frag_brand_item", "item_list_home_frag_all", "my_profile",
            "notification_frag", "search_frag"};

    private static int layoutId(String name) {
        // getIdentifier returns 0 for a name that has no layout resource.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "layout", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static String bindingName(String layout) {
        StringBuilder name = new StringBuilder("app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.");
        // Each underscore-separated part is capitalised and the parts are joined; for example,
        // item_list_frag_brand_item splits into five parts and yields
        // ...databinding.ItemListFragBrandItemBinding. An empty part, from a doubled underscore,
        // would make charAt(0) throw.
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return name.append("Binding").toString();
    }

    @Test
    public void everyLayoutBindsWithItsViews() throws IllegalAccessException {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        for (String layout : LAYOUTS) {
            // The FrameLayout only provides layout params; attachToRoot false keeps the root
            // detached.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId(layout), new FrameLayout(RuntimeEnvironment.getApplication()), false);
            assertEquals(bindingName(layout), binding.getClass().getName());
            // getFields sees public fields only, so private views such as mboundView0 are not
            // checked; each public View field must be non-null and of its declared type.
            for (Field field : binding.getClass().getFields()) {
                if (View.class.isAssignableFrom(field.getType())) {
                    Object view = field.get(binding);
                    assertNotNull(layout + "." + field.getName(), view);
                    assertTrue(layout + "." + field.getName(), field.getType().isInstance(view));
                }
            }
            // Every binding must accept the user variable and refuse id 7 through setVariable's
            // default branch.
            assertTrue(binding.setVariable(BR.user, new Bean()));
            assertFalse(binding.setVariable(7, new Bean()));

            // A plainly inflated view still carries its layout tag, so DataBindingUtil.bind finds
            // the right class.
            View plain = inflater.inflate(layoutId(layout), null, false);
            assertEquals(bindingName(layout), DataBindingUtil.bind(plain).getClass().getName());
        }
        assertEquals("user", DataBindingUtil.convertBrIdToString(BR.user));
    }

    @Test
    public void viewsOfOtherLayoutsAreRefused() {
        // A cart_activity root keeps its layout/cart_activity_0 tag, so
        // NotificationFragBinding.bind must throw and quote that tag.
        View cart = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layoutId("cart_activity"), null, false);
        try {
            NotificationFragBinding.bind(cart);
            fail("bound a cart_activity view as notification_frag");
        } catch (RuntimeException e) {
            assertEquals("view tag isn't correct on view:layout/cart_activity_0", e.getMessage());
        }
        View untagged = new FrameLayout(RuntimeEnvironment.getApplication());
        // A _1 suffix matches no known layout tag, so DataBindingUtil refuses the view.
        untagged.setTag("layout/cart_activity_1");
        try {
            DataBindingUtil.bind(untagged);
            fail("bound a view whose tag names no layout");
        } catch (IllegalArgumentException expected) {
            assertEquals("View is not a binding layout", expected.getMessage());
        }
    }

    @Test
    public void placeOrderDialogOpensAndTakesABoundLayout() throws Exception {
        // getActivityInfo throws when PlaceOrderDialog is missing from the manifest, which fails
        // the test before launch.
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), PlaceOrderDialog.class), 0);
        // setup drives the activity through creation to the resumed state.
        Activity dialog = Robolectric.buildActivity(PlaceOrderDialog.class).setup().get();
        assertFalse(dialog.isFinishing());
        CartActivityBinding binding = DataBindingUtil.setContentView(dialog, layoutId("cart_activity"));
        assertNotNull(binding.cartFragRv);
    }
}
