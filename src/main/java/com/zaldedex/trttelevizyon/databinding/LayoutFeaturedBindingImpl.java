/*
 * Binds a component's title into the featured row header. setComponent and invalidateAll record
 * changes as bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the object lock, then writes only what they cover. The list view is captured
 * for callers but never written here.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

/**
 * Binds component to its views. Dirty bits: 0x1 component, 0x2 full invalidate.
 */
public class LayoutFeaturedBindingImpl extends LayoutFeaturedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the list needs an id mapping. Slot 2 places it after the root in slot 0 and the
        // title in slot 1, matching the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvFeatured, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutFeaturedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, one each for the root, the title and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutFeaturedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views. setRootTag then links the
        // root to this binding.
        this.mboundView0.setTag(null);
        this.txtTitle.setTag(null);
        setRootTag(root);
        // Forces a first pass even if no component is ever set. In that case the title is written
        // as null text.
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
        // 6 is the same id that setComponent reports through notifyPropertyChanged. Any other id
        // is not handled, and the method returns false.
        if (6 == variableId) {
            setComponent((com.zaldedex.trttelevizyon.network.models.homepage.Component) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setComponent(@Nullable com.zaldedex.trttelevizyon.network.models.homepage.Component Component) {
        this.mComponent = Component;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a setter running during the pass sets a
            // fresh bit and causes another pass, rather than being lost.
            mDirtyFlags = 0;
        }
        com.zaldedex.trttelevizyon.network.models.homepage.Component component = mComponent;
        java.lang.String componentTitle = null;

        // 0x3 is the component bit plus the invalidate bit. After only setComponent the flags are
        // 0x1, and 0x1 & 0x3 is nonzero, so the title is read. A null component leaves
        // componentTitle null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (component != null) {
                    // read component.title
                    componentTitle = component.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // This runs under the same mask as the read above, so the text is written only when
            // the title was recomputed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, componentTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
