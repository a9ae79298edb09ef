/*
 * Gives typed access to the search_frag layout, a RelativeLayout root with 16 tagged views. These
 * include a barcode input, a search input with a progress bar, item, DP and amount totals, a
 * continue image, a popup text and the results RecyclerView. The static inflate and bind factories
 * check or build the view tree and pass it to the constructor, which copies each view once out of
 * a 17-slot array indexed through sViewsWithIds. A nullable Bean can be stored as the user
 * variable, while executeBindings only clears the dirty flags and updates no view.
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

public class SearchFragBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Links each view id to the array index the constructor reads. Index 0 is the root, so 16
     * entries need an array of 17.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ImageView fragSearchBagIv;

    public final EditText fragSearchBarcode;

    public final LinearLayout fragSearchBarcodeLer;

    public final ImageView fragSearchContinueBtn;

    public final EditText fragSearchEdt;

    public final RecyclerView fragSearchRv;

    public final TextView fragSearchTotalAmountTv;

    public final TextView fragSearchTotalDpTv;

    public final TextView fragSearchTotalItemTv;

    public final LinearLayout ler1;

    public final ImageView line1;

    public final LinearLayout ll1;

    @Nullable
    private final RelativeLayout mboundView0;
    /**
     * Starts with all bits set and is replaced by invalidateAll before use; it is guarded by the
     * instance lock.
     */
    private long mDirtyFlags = -1L;

    static {
        // Indexes follow the registration numbers; for example, frag_search_rv is 16 and lands in
        // fragSearchRv from bindings[16].
        sViewsWithIds.put(R.id.frag_search_barcode_ler, 1);
        sViewsWithIds.put(R.id.frag_search_barcode, 2);
        sViewsWithIds.put(R.id.search_barcode, 3);
        sViewsWithIds.put(R.id.ll1, 4);
        sViewsWithIds.put(R.id.frag_search_edt, 5);
        sViewsWithIds.put(R.id.search_frag_search_bar, 6);
        sViewsWithIds.put(R.id.line1, 7);
        sViewsWithIds.put(R.id.rl1, 8);
        sViewsWithIds.put(R.id.frag_search_total_item_tv, 9);
        sViewsWithIds.put(R.id.frag_search_bag_iv, 10);
        sViewsWithIds.put(R.id.frag_search_total_dp_tv, 11);
        sViewsWithIds.put(R.id.frag_search_total_amount_tv, 12);
        sViewsWithIds.put(R.id.frag_search_continue_btn, 13);
        sViewsWithIds.put(R.id.ler1, 14);
        sViewsWithIds.put(R.id.show_popup, 15);
        sViewsWithIds.put(R.id.frag_search_rv, 16);
    }

    /**
     * These final fields are declared after the static block but are still filled by the
     * constructor; field order has no effect on lookup.
     */
    public final RelativeLayout rl1;

    public final TextView searchBarcode;

    public final ProgressBar searchFragSearchBar;

    public final TextView showPopup;
    @Nullable
    private Bean mUser;

    public SearchFragBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One traversal fills the slots. Each cast below depends on the layout giving that id the
        // same widget type, and a missing id leaves its field null.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.fragSearchBagIv = (android.widget.ImageView) bindings[10];
        this.fragSearchBarcode = (android.widget.EditText) bindings[2];
        this.fragSearchBarcodeLer = (android.widget.LinearLayout) bindings[1];
        this.fragSearchContinueBtn = (android.widget.ImageView) bindings[13];
        this.fragSearchEdt = (android.widget.EditText) bindings[5];
        this.fragSearchRv = (android.support.v7.widget.RecyclerView) bindings[16];
        this.fragSearchTotalAmountTv = (android.widget.TextView) bindings[12];
        this.fragSearchTotalDpTv = (android.widget.TextView) bindings[11];
        this.fragSearchTotalItemTv = (android.widget.TextView) bindings[9];
        this.ler1 = (android.widget.LinearLayout) bindings[14];
        this.line1 = (android.widget.ImageView) bindings[7];
        this.ll1 = (android.widget.LinearLayout) bindings[4];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout marker tag that bind checked; setRootTag then attaches this binding to
        // the root.
        this.mboundView0.setTag(null);
        this.rl1 = (android.widget.RelativeLayout) bindings[8];
        this.searchBarcode = (android.widget.TextView) bindings[3];
        this.searchFragSearchBar = (android.widget.ProgressBar) bindings[6];
        this.showPopup = (android.widget.TextView) bindings[15];
        setRootTag(root);
        // Schedules the first rebind; until executeBindings runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock that invalidateAll and executeBindings use, so it sees
     * their latest write.
     */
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
     * Accepts only id 1, as a Bean, and returns false for other ids. A non-Bean value for id 1
     * throws ClassCastException.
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
     * Stores the reference only; no dirty flag is set and no rebind is requested.
     */
    public void setUser(@Nullable app.retailer.krina.shop.com.mp_shopkrina_retailer.bean.Bean User) {
        this.mUser = User;
    }

    @Nullable
    public app.retailer.krina.shop.com.mp_shopkrina_retailer.bean.Bean getUser() {
        return mUser;
    }

    /**
     * Returns false every time, because the constructor passes 0 and no observable fields are
     * registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Taking and zeroing the flags under the lock ends the pending state; no view is written.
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
    public static SearchFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates R.layout.search_frag, attaching it to root only when attachToRoot
     * is true, and returns it as this binding type.
     */
    @NonNull
    public static SearchFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.SearchFragBinding)DataBindingUtil.inflate(inflater, R.layout.search_frag, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SearchFragBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so root layout parameters are not applied until the view is added to
        // one.
        return bind(inflater.inflate(R.layout.search_frag, null, false), bindingComponent);
    }
    @NonNull
    public static SearchFragBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchFragBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match exactly; a null or different tag raises a RuntimeException naming the
        // tag.
        if (!"layout/search_frag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.SearchFragBinding(bindingComponent, view);
    }
}
