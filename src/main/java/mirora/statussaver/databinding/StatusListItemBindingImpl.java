/*
 * Concrete binding for the status list item. It pushes the current Status into the photo and
 * play-button views and routes clicks on the photo button to the StatusClickListener. Setters
 * store a value, raise a bit in mDirtyFlags and request a rebind. executeBindings later takes the
 * flags and resets them to zero under the lock, then updates only the views whose inputs changed.
 */
package mirora.statussaver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import mirora.statussaver.database.Status;
import mirora.statussaver.generated.callback.OnClickListener;
import mirora.statussaver.ui.statuses.BindingUtilsKt;
import mirora.statussaver.ui.statuses.StatusClickListener;

public class StatusListItemBindingImpl extends StatusListItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public StatusListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for a four-slot array. Slot 0 is the root card, and slots 1 to 3 hold
        // the photo, play-button image and photo button, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StatusListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.photo.setTag("image");
        this.photoButton.setTag(null);
        this.playButtonImage.setTag("image");
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Runs after the field initializer set every bit. It narrows mDirtyFlags to 0x4 so the
        // first pass attaches the click callback and draws the status.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // These are the same ids each setter passes to notifyPropertyChanged. Any other id returns
        // false, telling the caller the variable is not part of this layout.
        if (2 == variableId) {
            setClickListener((StatusClickListener) variable);
        }
        else if (3 == variableId) {
            setStatus((Status) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable StatusClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setStatus(@Nullable Status Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StatusClickListener clickListener = mClickListener;
        Status status = mStatus;

        // Mask 0x6 covers status and the initial-bind bit. After construction plus setStatus the
        // flags are 0x4 | 0x2 = 0x6, so both views refresh; a lone setClickListener leaves 0x1 and
        // skips them.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingUtilsKt.setStatusImage(this.photo, status);
            BindingUtilsKt.setPlayBtnVisible(this.playButtonImage, status);
        }
        // Only the initial-bind bit attaches mCallback1. A new listener needs no re-attach because
        // the callback reads mClickListener on each click.
        if ((dirtyFlags & 0x4L) != 0) {
            this.photoButton.setOnClickListener(mCallback1);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        StatusClickListener clickListener = mClickListener;
        // status
        Status status = mStatus;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        // With no listener set, the click is dropped; status is passed on even if it is null.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            clickListener.onClick(status);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): status
        flag 2 (0x4L): null
    flag mapping end*/
}
