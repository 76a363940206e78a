/*
 * Binding for the statuses screen. It exposes the ad view, instructions text, progress bar,
 * swipe-refresh container and recycler view, and holds a StatusesViewModel for the layout.
 * Instances come from inflate, which builds the statuses_fragment layout, or from bind, which
 * wraps an existing view from it. The view fields are final and set once in the constructor, so
 * callers reach the screen's widgets through them instead of looking them up by id.
 */
package mirora.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;

import mirora.statussaver.R;
import mirora.statussaver.ui.statuses.StatusesViewModel;

public abstract class StatusesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AdView downloadedAdView;

  @NonNull
  public final TextView instructionsTextView;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final ProgressBar progressBarInfinite;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Stored by the subclass setter and returned by getViewModel, which is marked nullable because
   * nothing here requires it to be set.
   */
  @Bindable
  protected StatusesViewModel mViewModel;

  protected StatusesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView downloadedAdView, TextView instructionsTextView, RecyclerView myRecyclerView,
      ProgressBar progressBarInfinite, SwipeRefreshLayout swipeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadedAdView = downloadedAdView;
    this.instructionsTextView = instructionsTextView;
    this.myRecyclerView = myRecyclerView;
    this.progressBarInfinite = progressBarInfinite;
    this.swipeContainer = swipeContainer;
  }

  public abstract void setViewModel(@Nullable StatusesViewModel viewModel);

  @Nullable
  public StatusesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static StatusesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component; the caller chooses whether the root is
    // attached to the parent now.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatusesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StatusesFragmentBinding>inflateInternal(inflater, R.layout.statuses_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StatusesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatusesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attachment leave the returned root detached, so the caller must add
    // it.
    return ViewDataBinding.<StatusesFragmentBinding>inflateInternal(inflater, R.layout.statuses_fragment, null, false, component);
  }

  public static StatusesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatusesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from statuses_fragment.
    return (StatusesFragmentBinding)bind(component, view, R.layout.statuses_fragment);
  }
}
