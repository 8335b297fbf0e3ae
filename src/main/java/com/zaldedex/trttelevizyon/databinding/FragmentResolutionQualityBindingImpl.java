/*
 * Concrete binding for the resolution and quality layout, which binds no variables. It only finds
 * the seventeen views, hands them to the parent and keeps dirty-flag bookkeeping. The constructor
 * maps the layout into 17 slots: slot 0 is the root, and slots 1 to 16 come from the id map. It
 * then calls invalidateAll, after which executeBindings just clears the flags because there is
 * nothing to write.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentResolutionQualityBindingImpl extends FragmentResolutionQualityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id a slot from 1 to 16. Slot 0 is the root view; it has no entry here and is the
     * only view whose tag the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.rootLay, 1);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.separator, 2);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.mainLay, 3);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.buttonLay, 4);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.qualityLay, 5);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.qualityText1, 6);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.qualityText2, 7);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.speedLay, 8);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.speedText1, 9);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.speedText2, 10);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.headerLay, 11);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.checkItemIv, 12);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.headerTv, 13);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.headerSeparator, 14);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.resolutionQualityRv, 15);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.closeTv, 16);
    }

    public FragmentResolutionQualityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 must be one more than the highest slot, which is 16 for closeTv.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentResolutionQualityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. Slot 4
        // (buttonLay) comes first, and the root at slot 0 is passed as mainLayout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mainLayout.setTag(null);
        setRootTag(root);
        // Raises the single dirty bit, so hasPendingBindings reports true until the first pass
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With one flag in the mapping, 0x1L is the whole dirty state.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire pass. No view is written, so rebinding never
            // changes what the layout shows.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
