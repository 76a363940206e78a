/*
 * Gives typed access to the views of the activity_photo_view_v2 layout and declares two bindable
 * variables, a PhotoActivityViewModel and a Status, whose setters a concrete subclass implements.
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id, so the object returned is whatever subclass the
 * data binding library maps to that layout. The constructor only stores the view references it
 * receives, and the getters simply read the protected fields that the subclass writes.
 */
package mirora.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

import mirora.statussaver.R;
import mirora.statussaver.database.Status;
import mirora.statussaver.ui.viewer.photo.PhotoActivityViewModel;

public abstract class ActivityPhotoViewV2Binding extends ViewDataBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final CoordinatorLayout constLayout;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final RelativeLayout imageLocation;

    @NonNull
    public final LinearLayout parentButtons;

    @NonNull
    public final AdView photoViewAdView;

    @NonNull
    public final ImageView saveButton;

    @NonNull
    public final ImageView saveToGalleryButton;

    @NonNull
    public final ImageView shareButton;

    /**
     * The subclass reads this field again on each button tap, so a replaced view model takes
     * effect on the next tap.
     */
    @Bindable
    protected PhotoActivityViewModel mViewModel;

    /**
     * Handed to the view model's delete, share and save handlers. The subclass checks only the
     * view model for null, so a null status is passed on as is.
     */
    @Bindable
    protected Status mStatus;

    /**
     * The view arguments arrive already cast from the slot array that the subclass fills while
     * scanning the inflated hierarchy.
     */
    protected ActivityPhotoViewV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backButton, CoordinatorLayout constLayout, ImageView deleteButton,
        RelativeLayout imageLocation, LinearLayout parentButtons, AdView photoViewAdView,
        ImageView saveButton, ImageView saveToGalleryButton, ImageView shareButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.constLayout = constLayout;
        this.deleteButton = deleteButton;
        this.imageLocation = imageLocation;
        this.parentButtons = parentButtons;
        this.photoViewAdView = photoViewAdView;
        this.saveButton = saveButton;
        this.saveToGalleryButton = saveToGalleryButton;
        this.shareButton = shareButton;
    }

    public abstract void setViewModel(@Nullable PhotoActivityViewModel viewModel);

    @Nullable
    public PhotoActivityViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setStatus(@Nullable Status status);

    @Nullable
    public Status getStatus() {
        return mStatus;
    }

    @NonNull
    public static ActivityPhotoViewV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component registered with DataBindingUtil, which is null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPhotoViewV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the returned root
        // view is left unattached.
        return ViewDataBinding.<ActivityPhotoViewV2Binding>inflateInternal(inflater, R.layout.activity_photo_view_v2, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPhotoViewV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPhotoViewV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the root view gets no parent layout
        // parameters.
        return ViewDataBinding.<ActivityPhotoViewV2Binding>inflateInternal(inflater, R.layout.activity_photo_view_v2, null, false, component);
    }

    public static ActivityPhotoViewV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPhotoViewV2Binding bind(@NonNull View view, @Nullable Object component) {
        // Takes a view already inflated from this layout; the layout id tells the library which
        // binding to build for it.
        return (ActivityPhotoViewV2Binding)bind(component, view, R.layout.activity_photo_view_v2);
    }
}
