/*
 * Binding for one status list item. It exposes the item's photo, photo button and play-button
 * views, and holds the Status and StatusClickListener that the layout reads. Callers get an
 * instance from inflate, which builds the status_list_item layout, or from bind, which wraps a
 * view already built from it. The overloads without a component pass DataBindingUtil's default
 * component on to their component-taking twins. The setters are abstract so the concrete subclass
 * can mark what changed and schedule a rebind.
 */
package mirora.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mirora.statussaver.R;
import mirora.statussaver.database.Status;
import mirora.statussaver.ui.statuses.StatusClickListener;

public abstract class StatusListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView photo;

  @NonNull
  public final RelativeLayout photoButton;

  @NonNull
  public final ImageView playButtonImage;

  /**
   * Protected so the subclass setter can store it; getStatus returns it unchanged and may return
   * null.
   */
  @Bindable
  protected Status mStatus;

  @Bindable
  protected StatusClickListener mClickListener;

  protected StatusListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView photo, RelativeLayout photoButton, ImageView playButtonImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photo = photo;
    this.photoButton = photoButton;
    this.playButtonImage = playButtonImage;
  }

  /**
   * Implementations record the change and schedule a rebind, so views update on the next binding
   * pass rather than inside this call.
   */
  public abstract void setStatus(@Nullable Status status);

  public Status getStatus() {
    return mStatus;
  }

  public abstract void setClickListener(@Nullable StatusClickListener clickListener);

  public StatusClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static StatusListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatusListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StatusListItemBinding>inflateInternal(inflater, R.layout.status_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static StatusListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatusListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachment, so the returned root is detached and the
    // caller must add it to a container.
    return ViewDataBinding.<StatusListItemBinding>inflateInternal(inflater, R.layout.status_list_item, null, false, component);
  }

  public static StatusListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatusListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from status_list_item.
    return (StatusListItemBinding)bind(component, view, R.layout.status_list_item);
  }
}
