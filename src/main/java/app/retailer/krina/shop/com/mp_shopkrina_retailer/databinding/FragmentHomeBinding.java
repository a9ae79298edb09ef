/*
 * Binds the fragment_home layout to typed view fields: a NestedScrollView, a ViewPager with a
 * CirclePageIndicator, thirteen RecyclerViews, eleven LinearLayouts whose ids start with ler, a
 * button and a progress bar. A static table assigns each of the 35 view ids a slot from 1 upward,
 * with the root at 0, and the constructor casts each slot into its final field. Every inflate or
 * bind path ends in the constructor, and bind only accepts a root tagged for this layout. The
 * dirty bits are shared state: invalidateAll sets them, hasPendingBindings tests them, and
 * executeBindings clears them while changing no view. The Bean user variable is stored but never
 * read.
 */
package app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.retailer.krina.shop.com.mp_shopkrina_retailer.R;
import app.retailer.krina.shop.com.mp_shopkrina_retailer.bean.Bean;

import com.viewpagerindicator.CirclePageIndicator;

public class FragmentHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.nestedScroll, 1);
        sViewsWithIds.put(R.id.rl0, 2);
        sViewsWithIds.put(R.id.frag_home_top_iv, 3);
        sViewsWithIds.put(R.id.pager, 4);
        sViewsWithIds.put(R.id.indicator, 5);
        sViewsWithIds.put(R.id.rl1, 6);
        sViewsWithIds.put(R.id.mywidget, 7);
        sViewsWithIds.put(R.id.ler_offer, 8);
        sViewsWithIds.put(R.id.text, 9);
        sViewsWithIds.put(R.id.offer_recycler, 10);
        sViewsWithIds.put(R.id.textView, 11);
        sViewsWithIds.put(R.id.card_recycler_view, 12);
        sViewsWithIds.put(R.id.card_recycler_view2, 13);
        sViewsWithIds.put(R.id.ler_popular_item, 14);
        sViewsWithIds.put(R.id.card_recycler_view1, 15);
        sViewsWithIds.put(R.id.ler_exclusive_brand, 16);
        sViewsWithIds.put(R.id.exclusive_brand_rv, 17);
        sViewsWithIds.put(R.id.ler_promotion, 18);
        sViewsWithIds.put(R.id.app_promotion_recycler, 19);
        sViewsWithIds.put(R.id.ler_newly_added, 20);
        sViewsWithIds.put(R.id.newly_added_recycler, 21);
        sViewsWithIds.put(R.id.ler_top_added, 22);
        sViewsWithIds.put(R.id.all_top_added_recycler, 23);
        sViewsWithIds.put(R.id.ler_today_dhamaka, 24);
        sViewsWithIds.put(R.id.today_dhamaka_recycler, 25);
        sViewsWithIds.put(R.id.ler_empty_stock, 26);
        sViewsWithIds.put(R.id.empty_stock_recycler, 27);
        sViewsWithIds.put(R.id.ler_bulk_item, 28);
        sViewsWithIds.put(R.id.bulk_item_recycler, 29);
        sViewsWithIds.put(R.id.ler_most_salld, 30);
        sViewsWithIds.put(R.id.most_selled_item, 31);
        sViewsWithIds.put(R.id.ler_find_item_high_dp, 32);
        sViewsWithIds.put(R.id.find_item_high_dp, 33);
        sViewsWithIds.put(R.id.btn, 34);
        sViewsWithIds.put(R.id.progressBar1, 35);
    }
    // views
    @NonNull
    public final RecyclerView allTopAddedRecycler;
    @NonNull
    public final RecyclerView appPromotionRecycler;
    @NonNull
    public final Button btn;
    @NonNull
    public final RecyclerView bulkItemRecycler;
    @NonNull
    public final RecyclerView cardRecyclerView;
    @NonNull
    public final RecyclerView cardRecyclerView1;
    @NonNull
    public final RecyclerView cardRecyclerView2;
    @NonNull
    public final RecyclerView emptyStockRecycler;
    @NonNull
    public final RecyclerView exclusiveBrandRv;
    @NonNull
    public final RecyclerView findItemHighDp;
    @NonNull
    public final ImageView fragHomeTopIv;
    /**
     * The indicator's type comes from the viewpagerindicator library, so the layout must declare
     * that exact widget behind R.id.indicator.
     */
    @NonNull
    public final CirclePageIndicator indicator;
    @NonNull
    public final LinearLayout lerBulkItem;
    @NonNull
    public final LinearLayout lerEmptyStock;
    @NonNull
    public final LinearLayout lerExclusiveBrand;
    @NonNull
    public final LinearLayout lerFindItemHighDp;
    @NonNull
    public final LinearLayout lerMostSalld;
    @NonNull
    public final LinearLayout lerNewlyAdded;
    @NonNull
    public final LinearLayout lerOffer;
    @NonNull
    public final LinearLayout lerPopularItem;
    @NonNull
    public final LinearLayout lerPromotion;
    @NonNull
    public final LinearLayout lerTodayDhamaka;
    @NonNull
    public final LinearLayout lerTopAdded;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RecyclerView mostSelledItem;
    @NonNull
    public final TextView mywidget;
    @NonNull
    public final NestedScrollView nestedScroll;
    @NonNull
    public final RecyclerView newlyAddedRecycler;
    @NonNull
    public final RecyclerView offerRecycler;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final ProgressBar progressBar1;
    @NonNull
    public final RelativeLayout rl0;
    @NonNull
    public final RelativeLayout rl1;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView textView;
    @NonNull
    public final RecyclerView todayDhamakaRecycler;
    // variables
    @Nullable
    private Bean mUser;
    /**
     * Begins with all bits set and is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Thirty-six slots hold the root plus ids 1 to 35; a view missing from the inflated tree
        // leaves its slot null, and a final field would then hold null despite the NonNull mark.
        final Object[] bindings = mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds);
        this.allTopAddedRecycler = (RecyclerView) bindings[23];
        this.appPromotionRecycler = (RecyclerView) bindings[19];
        this.btn = (Button) bindings[34];
        this.bulkItemRecycler = (RecyclerView) bindings[29];
        this.cardRecyclerView = (RecyclerView) bindings[12];
        // Note the cross-over: cardRecyclerView1 reads slot 15 and cardRecyclerView2 slot 13,
        // matching the table entries for their ids.
        this.cardRecyclerView1 = (RecyclerView) bindings[15];
        this.cardRecyclerView2 = (RecyclerView) bindings[13];
        this.emptyStockRecycler = (RecyclerView) bindings[27];
        this.exclusiveBrandRv = (RecyclerView) bindings[17];
        this.findItemHighDp = (RecyclerView) bindings[33];
        this.fragHomeTopIv = (ImageView) bindings[3];
        // The cast to CirclePageIndicator fails with ClassCastException if the layout puts another
        // view type under this id.
        this.indicator = (CirclePageIndicator) bindings[5];
        this.lerBulkItem = (LinearLayout) bindings[28];
        this.lerEmptyStock = (LinearLayout) bindings[26];
        this.lerExclusiveBrand = (LinearLayout) bindings[16];
        this.lerFindItemHighDp = (LinearLayout) bindings[32];
        this.lerMostSalld = (LinearLayout) bindings[30];
        this.lerNewlyAdded = (LinearLayout) bindings[20];
        this.lerOffer = (LinearLayout) bindings[8];
        this.lerPopularItem = (LinearLayout) bindings[14];
        this.lerPromotion = (LinearLayout) bindings[18];
        this.lerTodayDhamaka = (LinearLayout) bindings[24];
        this.lerTopAdded = (LinearLayout) bindings[22];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's plain tag, which carried the layout marker string checked in bind().
        this.mboundView0.setTag(null);
        this.mostSelledItem = (RecyclerView) bindings[31];
        this.mywidget = (TextView) bindings[7];
        // The scroll view is slot 1, the first id in the table.
        this.nestedScroll = (NestedScrollView) bindings[1];
        this.newlyAddedRecycler = (RecyclerView) bindings[21];
        this.offerRecycler = (RecyclerView) bindings[10];
        this.pager = (ViewPager) bindings[4];
        // The progress bar takes the last slot, 35, the highest index the 36-slot array can hold.
        this.progressBar1 = (ProgressBar) bindings[35];
        this.rl0 = (RelativeLayout) bindings[2];
        this.rl1 = (RelativeLayout) bindings[6];
        this.text = (TextView) bindings[9];
        this.textView = (TextView) bindings[11];
        this.todayDhamakaRecycler = (RecyclerView) bindings[25];
        setRootTag(root);
        // Leaves the binding marked dirty with a pass requested, so hasPendingBindings is true
        // until that pass runs.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Written under the same monitor that executeBindings and hasPendingBindings use, so none
        // of them sees a half-done update.
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // Only schedules a pass; the bits stay set until executeBindings clears them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending; after executeBindings the value is 0 and this
            // returns false.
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
            // Id 1 is the only variable this layout takes and goes to setUser; any other id leaves
            // state unchanged and returns false.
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
        // Stores the reference only; nothing is marked dirty and no rebind is requested.
        this.mUser = User;
    }

    @Nullable
    public Bean getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable field is registered for this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together means an invalidateAll that arrives during
            // this pass leaves its bits set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // batch finished
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_home into the optional parent and returns the matching
        // binding, attaching it to root only when attachToRoot is true.
        return (FragmentHomeBinding)DataBindingUtil.<FragmentHomeBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, then sends the root through bind()
        // and its tag check.
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        // Falls back to the default component when none is given.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's marker string, including one whose tag a
        // previous construction already cleared, with a RuntimeException that shows the tag found.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }

}
