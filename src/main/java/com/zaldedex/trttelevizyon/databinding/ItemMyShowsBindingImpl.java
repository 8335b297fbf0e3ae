/*
 * Binds item_my_shows to a single Show. setContent stores it, sets dirty bit 0x1 and schedules a
 * rebind, while invalidateAll sets 0x2. executeBindings prefers the vertical image URL and falls
 * back to the square image when the vertical URL is an empty string. It loads the chosen URL into
 * imgShow and uses the title as that view's content description. The delete icon is located by id
 * and is never written by a binding.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

public class ItemMyShowsBindingImpl extends ItemMyShowsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // img_delete has no expression and is found by id into slot 2. Slots 0 (root) and 1
        // (imgShow) are found through binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.img_delete, 2);
    }
    /**
     * The parent class has no field for the root FrameLayout, so it is kept here in order to clear
     * its tag.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemMyShowsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the bindings array length, one slot for each indexed view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemMyShowsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.imgShow.setTag(null);
        // Slot 0 is root itself, so this is the same view that setRootTag receives below.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies in mask 0x3, so the initial pass and any later invalidation rewrite the
                // image and description.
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
        // 7 is the only id this binding accepts. Any other id returns false and nothing is set.
        if (7 == variableId) {
            setContent((com.zaldedex.trttelevizyon.network.models.show.Show) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContent(@Nullable com.zaldedex.trttelevizyon.network.models.show.Show Content) {
        this.mContent = Content;
        synchronized(this) {
            // 0x1 falls in 0x3, the single mask executeBindings checks before rebinding the image.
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
        // Copying and zeroing the mask under the lock keeps a concurrent setContent from being
        // lost between passes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zaldedex.trttelevizyon.network.models.show.Show content = mContent;
        java.lang.String contentTitle = null;
        java.lang.String contentVerticalImageUrl = null;
        boolean contentVerticalImageUrlEmpty = false;
        java.lang.String contentSquareImageUrl = null;
        java.lang.String contentVerticalImageUrlContentSquareImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null content leaves both the title and the vertical URL null.
                if (content != null) {
                    // read content.title
                    contentTitle = content.getTitle();
                    // read content.verticalImageUrl
                    contentVerticalImageUrl = content.getVerticalImageUrl();
                }


                // Only an empty string triggers the fallback. A null vertical URL keeps the flag
                // false, so null is passed on unchanged.
                if (contentVerticalImageUrl != null) {
                    // read content.verticalImageUrl.empty
                    contentVerticalImageUrlEmpty = contentVerticalImageUrl.equals("");
                }
            // An empty vertical URL records 0x8, which enables the square-URL read; otherwise 0x4
            // is recorded and the square URL is skipped.
            if((dirtyFlags & 0x3L) != 0) {
                if(contentVerticalImageUrlEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {



                if (content != null) {
                    // read content.squareImageUrl
                    contentSquareImageUrl = content.getSquareImageUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read content.verticalImageUrl.empty ? content.squareImageUrl : content.verticalImageUrl
                contentVerticalImageUrlContentSquareImageUrl = ((contentVerticalImageUrlEmpty) ? (contentSquareImageUrl) : (contentVerticalImageUrl));
        }

        if ((dirtyFlags & 0x3L) != 0) {

                    // loadImage receives null when content is null.
                    com.zaldedex.trttelevizyon.binding.BindingAdaptersKt.loadImage(this.imgShow, contentVerticalImageUrlContentSquareImageUrl);
            // The content description is applied only when getBuildSdkInt() is at least 4. The
            // title is null if content is null.
            if(getBuildSdkInt() >= 4) {
                        this.imgShow.setContentDescription(contentTitle);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
