/*
 * Preference screen base that hands lifecycle, content view, menu inflater, title, configuration
 * and menu-invalidation calls to one lazily made I_2 delegate. Each override forwards its call,
 * and several run the super call first. When the delegate's K field is not null, its flag R is
 * raised after resume and lowered on stop, and Q's a() also runs on stop.
 */
package app.minesweeper;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import f.I_2;
import f.T_2;

public abstract class DelegatePreferenceActivity extends PreferenceActivity {

    /**
     * Created on the first getDelegate call and never replaced afterward, so read it only through
     * getDelegate.
     */
    public I_2 delegate;

    public final f.t_2 getDelegate() {
        if (delegate == null) {
            delegate = new I_2(this, null, null, this);
        }
        return delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both delegate calls come before super.onCreate; keep this order when adding steps.
        getDelegate().b();
        getDelegate().f();
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((I_2) getDelegate()).y();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        I_2 delegate = (I_2) getDelegate();
        // C() is called before each read of K in this class.
        delegate.C();
        T_2 actionBar = delegate.K;
        if (actionBar != null) {
            actionBar.R = true;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        I_2 delegate = (I_2) getDelegate();
        delegate.C();
        T_2 actionBar = delegate.K;
        if (actionBar != null) {
            actionBar.R = false;
            i.k_2 animations = actionBar.Q;
            if (animations != null) {
                animations.a();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getDelegate().g();
    }

    @Override
    public final MenuInflater getMenuInflater() {
        I_2 delegate = (I_2) getDelegate();
        // The inflater is made once and cached in L. It wraps K's h0() result when K exists, and
        // delegate.G otherwise.
        if (delegate.L == null) {
            delegate.C();
            T_2 actionBar = delegate.K;
            delegate.L = new i.i_2(actionBar != null ? actionBar.h0() : delegate.G);
        }
        return delegate.L;
    }

    @Override
    public final void setContentView(int layoutResID) {
        getDelegate().j(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().k(view);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().l(view, params);
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().a(view, params);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().e();
    }

    @Override
    public final void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().o(title);
    }

    @Override
    public final void invalidateOptionsMenu() {
        // Forwards only to c(); the platform's invalidateOptionsMenu is not called here.
        getDelegate().c();
    }
}
