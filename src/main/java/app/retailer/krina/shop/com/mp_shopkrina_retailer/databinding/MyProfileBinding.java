/*
 * Gives typed access to the views of the my_profile layout. The layout has a ScrollView root and
 * 42 tagged child views, such as the name, mobile, password, email, address, landmark, pincode and
 * GST inputs, the address checkbox and the update button. The static inflate and bind factories
 * produce or check a view tree and hand it to the constructor, which looks each view up once
 * through sViewsWithIds and keeps it in a final field. A nullable Bean can be stored as the user
 * variable, but executeBindings writes nothing to the views and only clears the dirty flags.
 */
package app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.retailer.krina.shop.com.mp_shopkrina_retailer.R;
import app.retailer.krina.shop.com.mp_shopkrina_retailer.bean.Bean;

public class MyProfileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final CheckBox addressCb;

    public final TextView chooseImage;

    public final EditText gst;

    public final ImageView imageView;

    public final ImageView imageView1;

    public final LinearLayout line;

    public final LinearLayout linear;

    public final LinearLayout linear1;

    public final LinearLayout linear10;

    public final LinearLayout linear2;

    public final LinearLayout linear3;

    public final LinearLayout linear4;

    public final LinearLayout linear5;

    public final LinearLayout linear6;

    public final LinearLayout linear7;

    public final LinearLayout linear8;

    public final LinearLayout linear9;

    /**
     * The root ScrollView is kept only so its tag can be cleared; it has no public accessor.
     */
    @Nullable
    private final ScrollView mboundView0;

    public final EditText myProfileEdtBillingAdd;

    public final EditText myProfileEdtEmail;

    public final EditText myProfileEdtLandmark;

    public final EditText myProfileEdtMobile;

    public final EditText myProfileEdtName;

    public final EditText myProfileEdtPass;

    public final TextInputEditText myProfileEdtPincode;

    public final EditText myProfileEdtShippingAdd;

    public final LinearLayout myProfileLocationIconLl;

    public final TextView text1;

    public final EditText text11;

    public final EditText text12;

    public final TextView text2;

    public final TextView textView;

    public final TextView textView1;

    public final TextView textView2;

    public final TextView textView3;

    public final TextView textView4;

    public final TextView textView6;

    public final TextView textView7;

    public final TextView textView8;

    public final TextView textView9;

    public final LinearLayout updateImg;

    public final Button updateProfileBtn;

    public final ImageView uploadreg;
    /**
     * Starts at -1 so every bit counts as dirty, but the constructor overwrites it through
     * invalidateAll before any rebind can run. It is read and written only under the instance
     * lock.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each number is the index the constructor reads back; for example, addressCb is
        // registered as 25 and read from bindings[25].
        sViewsWithIds.put(R.id.imageView1, 1);
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.linear1, 3);
        sViewsWithIds.put(R.id.textView, 4);
        sViewsWithIds.put(R.id.my_profile_edt_name, 5);
        sViewsWithIds.put(R.id.linear2, 6);
        sViewsWithIds.put(R.id.textView1, 7);
        sViewsWithIds.put(R.id.my_profile_edt_mobile, 8);
        sViewsWithIds.put(R.id.linear3, 9);
        sViewsWithIds.put(R.id.textView2, 10);
        sViewsWithIds.put(R.id.my_profile_edt_pass, 11);
        sViewsWithIds.put(R.id.linear4, 12);
        sViewsWithIds.put(R.id.textView3, 13);
        sViewsWithIds.put(R.id.my_profile_edt_email, 14);
        sViewsWithIds.put(R.id.linear, 15);
        sViewsWithIds.put(R.id.text1, 16);
        sViewsWithIds.put(R.id.text11, 17);
        sViewsWithIds.put(R.id.line, 18);
        sViewsWithIds.put(R.id.text2, 19);
        sViewsWithIds.put(R.id.text12, 20);
        sViewsWithIds.put(R.id.linear5, 21);
        sViewsWithIds.put(R.id.textView6, 22);
        sViewsWithIds.put(R.id.my_profile_edt_billing_add, 23);
        sViewsWithIds.put(R.id.my_profile_location_icon_ll, 24);
        sViewsWithIds.put(R.id.addressCb, 25);
        sViewsWithIds.put(R.id.update_img, 26);
        sViewsWithIds.put(R.id.linear7, 27);
        sViewsWithIds.put(R.id.textView7, 28);
        sViewsWithIds.put(R.id.my_profile_edt_shipping_add, 29);
        sViewsWithIds.put(R.id.linear6, 30);
        sViewsWithIds.put(R.id.textView4, 31);
        sViewsWithIds.put(R.id.my_profile_edt_landmark, 32);
        sViewsWithIds.put(R.id.linear8, 33);
        sViewsWithIds.put(R.id.textView8, 34);
        sViewsWithIds.put(R.id.my_profile_edt_pincode, 35);
        sViewsWithIds.put(R.id.linear9, 36);
        sViewsWithIds.put(R.id.textView9, 37);
        sViewsWithIds.put(R.id.gst, 38);
        sViewsWithIds.put(R.id.linear10, 39);
        sViewsWithIds.put(R.id.uploadreg, 40);
        sViewsWithIds.put(R.id.choose_image, 41);
        sViewsWithIds.put(R.id.updateProfileBtn, 42);
    }

    /**
     * Set through setUser or setVariable; within this class, only getUser reads it.
     */
    @Nullable
    private Bean mUser;

    /**
     * Called by bind after the tag check. It passes 0 to the superclass because no observable
     * fields are tracked, which is why onFieldChange has no cases.
     */
    public MyProfileBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One pass over the view tree fills a 43-slot array: the root goes at index 0, plus every
        // view whose id is in sViewsWithIds. Each cast below relies on the layout giving that id
        // the same widget type; a missing id leaves its field null.
        final Object[] bindings = mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds);
        this.addressCb = (android.widget.CheckBox) bindings[25];
        this.chooseImage = (android.widget.TextView) bindings[41];
        this.gst = (android.widget.EditText) bindings[38];
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView1 = (android.widget.ImageView) bindings[1];
        this.line = (android.widget.LinearLayout) bindings[18];
        this.linear = (android.widget.LinearLayout) bindings[15];
        this.linear1 = (android.widget.LinearLayout) bindings[3];
        this.linear10 = (android.widget.LinearLayout) bindings[39];
        this.linear2 = (android.widget.LinearLayout) bindings[6];
        this.linear3 = (android.widget.LinearLayout) bindings[9];
        this.linear4 = (android.widget.LinearLayout) bindings[12];
        this.linear5 = (android.widget.LinearLayout) bindings[21];
        this.linear6 = (android.widget.LinearLayout) bindings[30];
        this.linear7 = (android.widget.LinearLayout) bindings[27];
        this.linear8 = (android.widget.LinearLayout) bindings[33];
        this.linear9 = (android.widget.LinearLayout) bindings[36];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the layout marker tag that bind checked, so the root's plain tag is free once the
        // binding is attached.
        this.mboundView0.setTag(null);
        this.myProfileEdtBillingAdd = (android.widget.EditText) bindings[23];
        this.myProfileEdtEmail = (android.widget.EditText) bindings[14];
        this.myProfileEdtLandmark = (android.widget.EditText) bindings[32];
        this.myProfileEdtMobile = (android.widget.EditText) bindings[8];
        this.myProfileEdtName = (android.widget.EditText) bindings[5];
        this.myProfileEdtPass = (android.widget.EditText) bindings[11];
        this.myProfileEdtPincode = (android.support.design.widget.TextInputEditText) bindings[35];
        this.myProfileEdtShippingAdd = (android.widget.EditText) bindings[29];
        this.myProfileLocationIconLl = (android.widget.LinearLayout) bindings[24];
        this.text1 = (android.widget.TextView) bindings[16];
        this.text11 = (android.widget.EditText) bindings[17];
        this.text12 = (android.widget.EditText) bindings[20];
        this.text2 = (android.widget.TextView) bindings[19];
        this.textView = (android.widget.TextView) bindings[4];
        this.textView1 = (android.widget.TextView) bindings[7];
        this.textView2 = (android.widget.TextView) bindings[10];
        this.textView3 = (android.widget.TextView) bindings[13];
        this.textView4 = (android.widget.TextView) bindings[31];
        this.textView6 = (android.widget.TextView) bindings[22];
        this.textView7 = (android.widget.TextView) bindings[28];
        this.textView8 = (android.widget.TextView) bindings[34];
        this.textView9 = (android.widget.TextView) bindings[37];
        this.updateImg = (android.widget.LinearLayout) bindings[26];
        this.updateProfileBtn = (android.widget.Button) bindings[42];
        this.uploadreg = (android.widget.ImageView) bindings[40];
        // Records this binding on the root view so the data binding library can return it later
        // from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules a first rebind, even while the user is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing into them; any nonzero value is enough for
            // hasPendingBindings to report true.
            mDirtyFlags = 0x2L;
        }
        // Only schedules the work; the superclass decides when executeBindings actually runs.
        requestRebind();
    }

    /**
     * Returns true from construction or invalidateAll until executeBindings next clears the flags;
     * setUser does not change the answer.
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
     * Returns false for any id other than 1, so callers can tell the variable doesn't belong to
     * this layout. A non-Bean value for id 1 fails with ClassCastException at the cast.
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
     * Only stores the reference, and null is accepted; it neither sets a dirty flag nor requests a
     * rebind.
     */
    public void setUser(@Nullable app.retailer.krina.shop.com.mp_shopkrina_retailer.bean.Bean User) {
        this.mUser = User;
    }

    @Nullable
    public app.retailer.krina.shop.com.mp_shopkrina_retailer.bean.Bean getUser() {
        return mUser;
    }

    /**
     * Always returns false, since no observable fields are registered for this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Swaps the flags to zero under the lock, which ends the pending state. The copied value is
     * not used further and no view is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Uses the default component; see the four-argument form.
     */
    @NonNull
    public static MyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets DataBindingUtil inflate R.layout.my_profile for the given parent and build this
     * binding. With attachToRoot false, the parent only supplies layout parameters.
     */
    @NonNull
    public static MyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.MyProfileBinding)DataBindingUtil.inflate(inflater, R.layout.my_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MyProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout parameters declared on the root ScrollView are not
        // applied until it is added to one.
        return bind(inflater.inflate(R.layout.my_profile, null, false), bindingComponent);
    }
    @NonNull
    public static MyProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Both inflate paths and outside callers end here, so a view not inflated from my_profile is
     * rejected before any lookup.
     */
    @NonNull
    public static MyProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match exactly; a null or different tag raises a RuntimeException that names
        // the tag found.
        if (!"layout/my_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new app.retailer.krina.shop.com.mp_shopkrina_retailer.databinding.MyProfileBinding(bindingComponent, view);
    }
}
