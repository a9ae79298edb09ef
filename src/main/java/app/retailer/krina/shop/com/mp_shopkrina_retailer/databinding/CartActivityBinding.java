/*
 * Binds the cart_activity layout to typed view fields for a checkout area, totals text views,
 * buttons and a RecyclerView. A static id table decides which slot of the view array each id lands
 * in, and the constructor copies the slots into final fields before marking everything dirty. The
 * inflate overloads either let DataBindingUtil inflate and bind in one call or inflate without a
 * parent and pass through bind, which rejects a root lacking this layout's tag. The dirty bits are
 * the only state the binding methods share: invalidateAll sets them under a lock,
 * hasPendingBindings reads them, and executeBindings clears them while updating no view.
 */
package app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.retailer.krina.shop.com.mp_shopkrina_retailer.R;
import app.retailer.krina.shop.com.mp_shopkrina_retailer.bean.Bean;

public class CartActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cart_frag_checkout_rl, 1);
        sViewsWithIds.put(R.id.checkout_text, 2);
        sViewsWithIds.put(R.id.rl1_2, 3);
        sViewsWithIds.put(R.id.cart_frag_bag_iv, 4);
        sViewsWithIds.put(R.id.cart_frag_total_item_tv, 5);
        sViewsWithIds.put(R.id.cart_frag_grand_total_amount_tv, 6);
        sViewsWithIds.put(R.id.rl2, 7);
        sViewsWithIds.put(R.id.ll1, 8);
        sViewsWithIds.put(R.id.cart_frag_delivery_charges_tv, 9);
        sViewsWithIds.put(R.id.cart_frag_total_dp_point_tv, 10);
        sViewsWithIds.put(R.id.cart_frag_total_amount_tv, 11);
        sViewsWithIds.put(R.id.cart_frag_add_more_items, 12);
        sViewsWithIds.put(R.id.dial_available, 13);
        sViewsWithIds.put(R.id.dial_available_use, 14);
        sViewsWithIds.put(R.id.cart_frag_rv, 15);
    }
    // views
    @NonNull
    public final Button cartFragAddMoreItems;
    @NonNull
    public final ImageView cartFragBagIv;
    @NonNull
    public final RelativeLayout cartFragCheckoutRl;
    @NonNull
    public final TextView cartFragDeliveryChargesTv;
    @NonNull
    public final TextView cartFragGrandTotalAmountTv;
    @NonNull
    public final RecyclerView cartFragRv;
    @NonNull
    public final TextView cartFragTotalAmountTv;
    @NonNull
    public final TextView cartFragTotalDpPointTv;
    @NonNull
    public final TextView cartFragTotalItemTv;
    @NonNull
    public final TextView checkoutText;
    @NonNull
    public final TextView dialAvailable;
    @NonNull
    public final TextView dialAvailableUse;
    @NonNull
    public final LinearLayout ll1;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rl12;
    @NonNull
    public final RelativeLayout rl2;
    // variables
    @Nullable
    private Bean mUser;
    /**
     * All bits are set at first, but the constructor overwrites this with 0x2 through
     * invalidateAll, so -1 never reaches a binding pass.
     */
    private long mDirtyFlags = -1L;

    public CartActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 16 covers the root plus the fifteen mapped ids; if it were smaller,
        // mapBindings would have no slot for the highest index.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.cartFragAddMoreItems = (Button) bindings[12];
        this.cartFragBagIv = (ImageView) bindings[4];
        this.cartFragCheckoutRl = (RelativeLayout) bindings[1];
        this.cartFragDeliveryChargesTv = (TextView) bindings[9];
        this.cartFragGrandTotalAmountTv = (TextView) bindings[6];
        this.cartFragRv = (RecyclerView) bindings[15];
        this.cartFragTotalAmountTv = (TextView) bindings[11];
        this.cartFragTotalDpPointTv = (TextView) bindings[10];
        this.cartFragTotalItemTv = (TextView) bindings[5];
        this.checkoutText = (TextView) bindings[2];
        this.dialAvailable = (TextView) bindings[13];
        this.dialAvailableUse = (TextView) bindings[14];
        this.ll1 = (LinearLayout) bindings[8];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout marker string from the root's plain tag, so the same view no longer
        // passes the tag test in bind().
        this.mboundView0.setTag(null);
        // The id rl1_2 becomes the field rl12, in slot 3.
        this.rl12 = (RelativeLayout) bindings[3];
        this.rl2 = (RelativeLayout) bindings[7];
        setRootTag(root);
        // Sets the dirty bits and requests a rebind right away, so a freshly built binding always
        // reports pending work until its first pass.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Locked so the write cannot interleave with the read-and-clear in executeBindings.
            mDirtyFlags = 0x2L;
        }
        // Only requests a pass; the flags stay set until executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true for any set bit, whether from construction or from a later
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 1 is accepted and handed to setUser; a Bean cast fails with
            // ClassCastException if another type is passed under that id.
            case 1 :
                setUser((Bean) variable);
                break;
            default:
                // Unknown ids are ignored rather than thrown, and the false result reports that
                // nothing was stored.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUser(@Nullable Bean User) {
        // Keeps the reference without marking anything dirty, so changing the user triggers no
        // rebind here.
        this.mUser = User;
    }

    @Nullable
    public Bean getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because this binding watches no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together under the lock lets a later invalidateAll
            // start a fresh pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // batch finished
    }

    @NonNull
    public static CartActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CartActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation and binding happen in one DataBindingUtil call, attaching to root only when
        // attachToRoot is true.
        return (CartActivityBinding)DataBindingUtil.<CartActivityBinding>inflate(inflater, R.layout.cart_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CartActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CartActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached from any parent, then checked and wrapped by bind().
        return bind(inflater.inflate(R.layout.cart_activity, null, false), bindingComponent);
    }
    @NonNull
    public static CartActivityBinding bind(@NonNull View view) {
        // Falls back to the default component, which is allowed to be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CartActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the actual tag when the root was not inflated from
        // cart_activity or its tag was already cleared.
        if (!"layout/cart_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CartActivityBinding(bindingComponent, view);
    }

}
