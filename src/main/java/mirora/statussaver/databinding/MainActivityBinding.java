/*
 * Gives typed access to the views of the main_activity layout: an app bar holding a toolbar and a
 * tab strip with three TabItem entries, a ViewPager, the containers cikisReklamLayout and
 * flAdplaceholder, and the closeX text view. No bindable variables are declared, so the class only
 * inflates or binds the layout and hands back the references. Every inflate overload and bind
 * resolve through the library with R.layout.main_activity, and the overloads without a component
 * use DataBindingUtil's default.
 */
package mirora.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import mirora.statussaver.R;

public abstract class MainActivityBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final RelativeLayout cikisReklamLayout;

    @NonNull
    public final TextView closeX;

    /**
     * Holds the page content. The tabs field is a separate view, and nothing here links the two.
     */
    @NonNull
    public final ViewPager container;

    /**
     * Bound to the layout's root view, slot 0 in the subclass.
     */
    @NonNull
    public final ConstraintLayout containerUpper;

    @NonNull
    public final FrameLayout flAdplaceholder;

    @NonNull
    public final TabItem tabItem;

    @NonNull
    public final TabItem tabItem2;

    @NonNull
    public final TabItem tabItem3;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Takes the views in alphabetical order of field name, which the subclass matches with its
     * slot casts.
     */
    protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appbar, RelativeLayout cikisReklamLayout, TextView closeX, ViewPager container,
        ConstraintLayout containerUpper, FrameLayout flAdplaceholder, TabItem tabItem,
        TabItem tabItem2, TabItem tabItem3, TabLayout tabs, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.cikisReklamLayout = cikisReklamLayout;
        this.closeX = closeX;
        this.container = container;
        this.containerUpper = containerUpper;
        this.flAdplaceholder = flAdplaceholder;
        this.tabItem = tabItem;
        this.tabItem2 = tabItem2;
        this.tabItem3 = tabItem3;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which is null unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates main_activity and binds it in one step. root becomes the parent only when
        // attachToRoot is true; otherwise it supplies layout parameters.
        return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, component);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the returned root is detached and has no parent layout parameters.
        return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, component);
    }

    public static MainActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from main_activity and casts the result to this type.
        return (MainActivityBinding)bind(component, view, R.layout.main_activity);
    }
}
