/*
 * Fills the video player's binding from one mapBindings pass, with the root frame in slot 0 and
 * the ten views with ids in slots 1 to 10. The private constructor passes those slots to the
 * parent in its parameter order. It has one dirty flag: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and no view receives values in between.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view-only binding: no variables, nothing to bind.
 */
public class ActivityVideoPlayerBindingImpl extends ActivityVideoPlayerBinding {

    /**
     * Null: the layout has no includes, so only id slots are filled.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot indexes follow the order below, from 1 to 10; slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.playerLayout, 1);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.layoutRetry, 2);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.topProgress, 3);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.controllerBottomButtons, 4);
        // The id btn_skip_intro feeds the field btnSkipIntro through slot 5.
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.btn_skip_intro, 5);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.showAll, 6);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.controllerNextEpisode, 7);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.nextEpisodeProgressBarLayout, 8);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.nextEpisodeProgressBar, 9);
        sViewsWithIds.put(com.zaldedex.trttelevizyon.R.id.closeNextEpisode, 10);
    }

    public ActivityVideoPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus ten ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityVideoPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields; rootLay comes from slot 0 and btnSkipIntro, first
        // in the parameter order, from slot 5.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[3]
            );
        // rootLay is slot 0, the root itself, so no separate root field is kept; its inflation tag
        // is cleared before setRootTag stores this binding on the root.
        this.rootLay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with the single flag, which executeBindings later clears.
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
        synchronized(this) {
            // Clearing the flag is the whole pass; nothing is written to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
