/*
 * Exposes the views of the activity_video_view layout as public final fields, among them a
 * VideoView and an AdView. It also declares a VideoActivityViewModel and a Status as bindable
 * variables for a subclass to set. The inflate overloads and bind all pass
 * R.layout.activity_video_view to the library, which returns the concrete subclass for that
 * layout; overloads without a component fall back to the default one. Nothing here reacts to the
 * variables: the abstract setters leave change tracking to the subclass, and the getters return
 * the stored fields.
 */
package mirora.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

import mirora.statussaver.R;
import mirora.statussaver.database.Status;
import mirora.statussaver.ui.viewer.video.VideoActivityViewModel;

public abstract class ActivityVideoViewBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout actions;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final ImageView saveButton;

    @NonNull
    public final ImageView saveToGalleryButton;

    @NonNull
    public final ImageView shareButton;

    @NonNull
    public final AdView showVideoAdView;

    @NonNull
    public final VideoView videoView;

    /**
     * The subclass reads this afresh on each button tap; it is not copied into any view.
     */
    @Bindable
    protected VideoActivityViewModel mViewModel;

    /**
     * Passed unchanged to onDelete, onShare and onSave. Only the view model is null-checked before
     * those calls.
     */
    @Bindable
    protected Status mStatus;

    /**
     * Views arrive in parameter order, not in the order of their slots in the inflated hierarchy;
     * the subclass does the matching casts.
     */
    protected ActivityVideoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout actions, ImageView backButton, ImageView deleteButton, ImageView saveButton,
        ImageView saveToGalleryButton, ImageView shareButton, AdView showVideoAdView,
        VideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actions = actions;
        this.backButton = backButton;
        this.deleteButton = deleteButton;
        this.saveButton = saveButton;
        this.saveToGalleryButton = saveToGalleryButton;
        this.shareButton = shareButton;
        this.showVideoAdView = showVideoAdView;
        this.videoView = videoView;
    }

    public abstract void setViewModel(@Nullable VideoActivityViewModel viewModel);

    @Nullable
    public VideoActivityViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setStatus(@Nullable Status status);

    @Nullable
    public Status getStatus() {
        return mStatus;
    }

    @NonNull
    public static ActivityVideoViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVideoViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated layout is added to root.
        return ViewDataBinding.<ActivityVideoViewBinding>inflateInternal(inflater, R.layout.activity_video_view, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVideoViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the caller attaches the returned root view itself.
        return ViewDataBinding.<ActivityVideoViewBinding>inflateInternal(inflater, R.layout.activity_video_view, null, false, component);
    }

    public static ActivityVideoViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVideoViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing hierarchy inflated from activity_video_view instead of inflating a new
        // one.
        return (ActivityVideoViewBinding)bind(component, view, R.layout.activity_video_view);
    }
}
