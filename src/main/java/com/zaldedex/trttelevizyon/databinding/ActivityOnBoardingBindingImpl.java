/*
 * Gives the onboarding screen's binding its view references and a dirty-flag cycle with nothing to
 * bind. The public constructor walks the inflated tree once through mapBindings, which uses
 * sViewsWithIds to put each view with an id into a fixed slot. The private constructor then casts
 * those slots into the parent's fields. After that, invalidateAll sets the single flag and
 * requests a rebind, and executeBindings only clears it, so hasPendingBindings reports true only
 * between those two calls.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view-only binding: no variables, nothing to bind.
 */
public class ActivityOnBoardingBindingImpl extends ActivityOnBoardingBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no include slots to
     * fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the array that mapBindings returns; index 0 is kept for
     * the root, so the ids take 1 to 17.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.rootLay, 1);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.headerLay, 2);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.closeButton, 3);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.skipButton, 4);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.firstComponent, 5);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.seriesLay, 6);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.iv1, 7);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.iv2, 8);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.iv3, 9);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.channelLay, 10);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.channel1, 11);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.channel2, 12);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.channel3, 13);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.channel4, 14);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.channel5, 15);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.registerLay, 16);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.registerButton, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityOnBoardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 18 is the root slot plus the 17 ids, so every index read below exists; a new
        // id in the table needs this count raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityOnBoardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields. The casts follow the parent constructor's argument
        // order, not slot order; closeButton, for example, was put at 3 and so arrives as
        // bindings[3].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.Button) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // The root frame fills slot 0 and has no entry of its own in sViewsWithIds.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag left on the root from inflation; setRootTag then stores this binding on
        // the root so a later bind on that view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes last, once every field is assigned, because it sets the flag and requests a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings also read or
        // write.
        synchronized(this) {
                // Plain assignment, not OR: any earlier bits are replaced by the one flag this
                // binding uses.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; no view gets a value from here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
