/*
 * Binds the activity_my_favourite layout to typed view fields. A static table gives each view id a
 * slot, and the constructor fills an array of views from the inflated tree through that table and
 * copies each slot into a final field. Every inflate and bind factory ends in the constructor, and
 * bind first checks the root's layout tag. A long of dirty bits tracks pending work: invalidateAll
 * sets it and requests a rebind, and executeBindings clears it without touching any view. A Bean
 * held as the user variable is stored but never read while binding.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.retailer.krina.shop.com.mp_shopkrina_retailer.R;
import app.retailer.krina.shop.com.mp_shopkrina_retailer.bean.Bean;

public class ActivityMyFavouriteBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll1, 1);
        sViewsWithIds.put(R.id.frag_search_edt, 2);
        sViewsWithIds.put(R.id.search_frag_search_bar, 3);
        sViewsWithIds.put(R.id.rl1, 4);
        sViewsWithIds.put(R.id.frag_search_total_item_tv, 5);
        sViewsWithIds.put(R.id.frag_search_bag_iv, 6);
        sViewsWithIds.put(R.id.frag_search_total_dp_tv, 7);
        sViewsWithIds.put(R.id.frag_search_total_amount_tv, 8);
        sViewsWithIds.put(R.id.frag_search_continue_btn, 9);
        sViewsWithIds.put(R.id.frag_search_rv, 10);
    }
    // views
    @NonNull
    public final ImageView fragSearchBagIv;
    @NonNull
    public final ImageView fragSearchContinueBtn;
    @NonNull
    public final EditText fragSearchEdt;
    @NonNull
    public final RecyclerView fragSearchRv;
    @NonNull
    public final TextView fragSearchTotalAmountTv;
    @NonNull
    public final TextView fragSearchTotalDpTv;
    @NonNull
    public final TextView fragSearchTotalItemTv;
    @NonNull
    public final LinearLayout ll1;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rl1;
    @NonNull
    public final ProgressBar searchFragSearchBar;
    @NonNull
    public final View toolbar;
    // variables
    @Nullable
    private Bean mUser;
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces it with 0x2 before
     * any pass runs, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityMyFavouriteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for 11 slots, the root at 0 plus the ten mapped ids; a cast below throws
        // ClassCastException if the layout puts a different view type behind one of these ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.fragSearchBagIv = (ImageView) bindings[6];
        this.fragSearchContinueBtn = (ImageView) bindings[9];
        this.fragSearchEdt = (EditText) bindings[2];
        this.fragSearchRv = (RecyclerView) bindings[10];
        this.fragSearchTotalAmountTv = (TextView) bindings[8];
        this.fragSearchTotalDpTv = (TextView) bindings[7];
        this.fragSearchTotalItemTv = (TextView) bindings[5];
        this.ll1 = (LinearLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's plain tag, which held the layout marker string that bind() compares.
        this.mboundView0.setTag(null);
        this.rl1 = (RelativeLayout) bindings[4];
        this.searchFragSearchBar = (ProgressBar) bindings[3];
        this.toolbar = (View) bindings[0];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty so its first pass is scheduled as soon as it is built.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Writing under this monitor keeps the flag consistent with hasPendingBindings and
        // executeBindings, which read it under the same lock.
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for later instead of running it inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, and the value only returns to 0 in
            // executeBindings.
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
            // Variable id 1 is routed to setUser; any other id returns false, so the caller can
            // tell the variable does not belong to this layout.
            case 1 :
                setUser((Bean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUser(@Nullable Bean User) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.mUser = User;
    }

    @Nullable
    public Bean getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a concurrent invalidateAll
            // is either seen by this pass or left set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // batch finished
    }

    @NonNull
    public static ActivityMyFavouriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which may be null because the target parameter is
        // nullable.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyFavouriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the optional parent and builds the binding, so the view is
        // attached to root only when attachToRoot is true.
        return (ActivityMyFavouriteBinding)DataBindingUtil.<ActivityMyFavouriteBinding>inflate(inflater, R.layout.activity_my_favourite, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMyFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyFavouriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout parameters are not resolved against a container, then
        // goes through bind() and its tag check.
        return bind(inflater.inflate(R.layout.activity_my_favourite, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMyFavouriteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyFavouriteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker string; a view from another layout, or a root
        // whose tag the constructor already cleared, throws here.
        if (!"layout/activity_my_favourite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyFavouriteBinding(bindingComponent, view);
    }

}
