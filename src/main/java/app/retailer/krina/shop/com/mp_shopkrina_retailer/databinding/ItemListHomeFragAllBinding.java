/*
 * Binds the item_list_home_frag_all layout: a Bean variable that no view reads, and a root
 * LinearLayout that is the single mapped view. inflate reaches the constructor either directly
 * through DataBindingUtil or through bind's tag check. Construction ends in invalidateAll, and
 * mDirtyFlags, read and written only under the object's lock, tracks whether executeBindings still
 * has to run.
 */
package app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.retailer.krina.shop.com.mp_shopkrina_retailer.R;
import app.retailer.krina.shop.com.mp_shopkrina_retailer.bean.Bean;

/**
 * Binds R.layout.item_list_home_frag_all: a LinearLayout root and no other bound view.
 */
public class ItemListHomeFragAllBinding extends ViewDataBinding {
    /**
     * Null, as the layout nests no binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Never read while still -1: the constructor's last step overwrites it with 0x2.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private Bean mUser;

    public ItemListHomeFragAllBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One binding slot; the root is matched through its layout/item_list_home_frag_all_0 tag
        // and ends up in bindings[0].
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag has done its job; clearing it is also what makes a repeated bind on this root
        // throw.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag, 0x2 after invalidateAll, means executeBindings has yet to run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 1 is the Bean variable; a null variable passes the cast, clears mUser and still
            // returns true.
            case 1 :
                setUser((app.retailer.krina.shop.com.mp_shopkrina_retailer.bean.Bean) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setUser(@Nullable app.retailer.krina.shop.com.mp_shopkrina_retailer.bean.Bean User) {
        // Stores only; no dirty bit or rebind follows.
        this.mUser = User;
    }

    @Nullable
    public app.retailer.krina.shop.com.mp_shopkrina_retailer.bean.Bean getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every field-change notice is declined.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so no flag set in between is lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemListHomeFragAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListHomeFragAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil creates the binding class that the root's tag
        // names.
        return (app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.ItemListHomeFragAllBinding)DataBindingUtil.inflate(inflater, R.layout.item_list_home_frag_all, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemListHomeFragAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListHomeFragAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation, then the same tag check that bind(view) applies.
        return bind(inflater.inflate(R.layout.item_list_home_frag_all, null, false), bindingComponent);
    }
    @NonNull
    public static ItemListHomeFragAllBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemListHomeFragAllBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For example, a FrameLayout with no tag fails here with "view tag isn't correct on
        // view:null".
        if (!"layout/item_list_home_frag_all_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.ItemListHomeFragAllBinding(bindingComponent, view);
    }
}
