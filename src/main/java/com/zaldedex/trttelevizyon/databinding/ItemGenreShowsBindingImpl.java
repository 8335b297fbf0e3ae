/*
 * Fills a show tile with the image and accessible label of a Show. setContent or setVariable
 * stores the Show, marks it dirty and schedules a rebind. executeBindings then reads the vertical
 * image URL and title and applies them to imgShow. mDirtyFlags is shared between the setter and
 * the binding pass under the instance lock, and the constructor forces one initial pass through
 * invalidateAll.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

/**
 * Binds content to its views. Dirty bits: 0x1 content, 0x2 full invalidate.
 */
public class ItemGenreShowsBindingImpl extends ItemGenreShowsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views: the single bound view is found by its tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemGenreShowsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root FrameLayout at 0 and the image at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemGenreShowsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag that mapBindings used to find the image once the reference is held.
        this.imgShow.setTag(null);
        setRootTag(root);
        // Overrides the all-ones initial flags with 0x2 so that the first pass loads the image
        // even before any Show is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 7 matches the id that setContent reports through notifyPropertyChanged. Unknown ids
        // return false and leave the state untouched.
        if (7 == variableId) {
            setContent((com.zaldedex.trttelevizyon.network.models.show.Show) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable com.zaldedex.trttelevizyon.network.models.show.Show Content) {
        // Storing first and then setting bit 0x1 under the lock lets the next pass see this Show.
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen together, so a setContent that runs during the pass
            // schedules a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zaldedex.trttelevizyon.network.models.show.Show content = mContent;
        java.lang.String contentVerticalImageUrl = null;
        java.lang.String contentTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null Show leaves both the URL and the title null, which clears the previous
                // tile's label.
                if (content != null) {
                    // read content.verticalImageUrl
                    contentVerticalImageUrl = content.getVerticalImageUrl();
                    // read content.title
                    contentTitle = content.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // loadImage is called even when the URL is null.
            com.zaldedex.trttelevizyon.binding.BindingAdaptersKt.loadImage(this.imgShow, contentVerticalImageUrl);
            // Content description is set only when getBuildSdkInt() is at least 4. On lower values
            // the label keeps whatever it had.
            if(getBuildSdkInt() >= 4) {
                this.imgShow.setContentDescription(contentTitle);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
