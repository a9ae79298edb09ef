/*
 * Gives typed access to the notification_frag layout, whose RelativeLayout root holds one
 * RecyclerView exposed as fragNotificationRv. The static inflate and bind factories produce or
 * check the view tree and hand it to the constructor, which reads both views out of a two-slot
 * array. A nullable Bean can be stored as the user variable, but executeBindings only clears the
 * dirty flags and writes nothing to the views.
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
import android.widget.RelativeLayout;

import app.retailer.krina.shop.com.mp_shopkrina_retailer.R;
import app.retailer.krina.shop.com.mp_shopkrina_retailer.bean.Bean;

public class NotificationFragBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final RecyclerView fragNotificationRv;

    @Nullable
    private final RelativeLayout mboundView0;
    /**
     * Starts with all bits set, and the constructor's invalidateAll replaces it before use; it is
     * only touched under the instance lock.
     */
    private long mDirtyFlags = -1L;

    static {
        // The RecyclerView takes index 1 because index 0 is the root, which gives the array size
        // of 2 passed to mapBindings.
        sViewsWithIds.put(R.id.frag_notification_rv, 1);
    }

    @Nullable
    private Bean mUser;

    public NotificationFragBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // If the layout lacks frag_notification_rv, slot 1 stays null and so does the field.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.fragNotificationRv = (android.support.v7.widget.RecyclerView) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout marker tag that bind checked, before setRootTag attaches this binding
        // to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a first rebind, so hasPendingBindings is true until executeBindings runs.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 1 is accepted, and its value is cast to Bean. Any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setUser((app.retailer.krina.shop.com.mp_shopkrina_retailer.bean.Bean) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference only, setting no dirty flag and requesting no rebind; null is allowed.
     */
    public void setUser(@Nullable app.retailer.krina.shop.com.mp_shopkrina_retailer.bean.Bean User) {
        this.mUser = User;
    }

    @Nullable
    public app.retailer.krina.shop.com.mp_shopkrina_retailer.bean.Bean getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Clears the flags under the lock, which ends the pending state; no view is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static NotificationFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.NotificationFragBinding)DataBindingUtil.inflate(inflater, R.layout.notification_frag, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NotificationFragBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout parameters are not applied until it is
        // attached elsewhere.
        return bind(inflater.inflate(R.layout.notification_frag, null, false), bindingComponent);
    }
    @NonNull
    public static NotificationFragBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotificationFragBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, raises a RuntimeException naming the tag found.
        if (!"layout/notification_frag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.NotificationFragBinding(bindingComponent, view);
    }
}
