/*
 * Connects episode_button_layout's views to the parent's fields. mapBindings fills a bindings
 * array using sViewsWithIds, and the private constructor casts each slot into a field.
 * invalidateAll then schedules a rebind, and executeBindings only clears mDirtyFlags. Storing a
 * carousel or video therefore changes no view.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

/**
 * No bound expressions: carousel, video only stored.
 */
public class EpisodeButtonLayoutBindingImpl extends EpisodeButtonLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root LinearLayout, so
        // the eight ids fill slots 1 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnDetail, 1);
        sViewsWithIds.put(R.id.btnDetailImage, 2);
        sViewsWithIds.put(R.id.btnDetailText, 3);
        sViewsWithIds.put(R.id.btnPlay, 4);
        sViewsWithIds.put(R.id.btnPlayImage, 5);
        sViewsWithIds.put(R.id.btnPlayText, 6);
        sViewsWithIds.put(R.id.addMyListButton, 7);
        sViewsWithIds.put(R.id.addMyListImage, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EpisodeButtonLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root plus the eight views with ids. It must grow with
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EpisodeButtonLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, since nothing here is observable. Slots are
        // cast by the id map: R.id.addMyListButton maps to 7, so bindings[7] becomes
        // addMyListButton.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried for mapping; setRootTag then links the root view to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4L is ever set. The setters add no bits, so this call is the sole
                // source of a pending rebind.
                mDirtyFlags = 0x4L;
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
        // Variable id 3 goes to setCarousel and 19 to setVideo. A value of the wrong type throws
        // ClassCastException, and any other id returns false without storing anything.
        if (3 == variableId) {
            setCarousel((com.zaldedex.trttelevizyon.network.models.homepage.Carousel) variable);
        }
        else if (19 == variableId) {
            setVideo((com.zaldedex.trttelevizyon.network.models.homepage.Video) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCarousel(@Nullable com.zaldedex.trttelevizyon.network.models.homepage.Carousel Carousel) {
        // Stores the reference only: it raises no dirty bit and no requestRebind, so the views do
        // not change.
        this.mCarousel = Carousel;
    }
    @Override
    public void setVideo(@Nullable com.zaldedex.trttelevizyon.network.models.homepage.Video Video) {
        this.mVideo = Video;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags makes hasPendingBindings return false; there are no views to
            // update.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
