package jp.selrerex.android.renew.core.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import jp.selrerex.android.renew.core.base.mvp.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;
import jp.selrerex.android.ui.TimerBaseActivity;

/**
 * A screen on its presenter: the app's graph injects it as it is created, it shows its layout with
 * the views bound, and it hands its fragments the injector of the graph. The presenter drives the
 * screen while it lives.
 */
public abstract class BaseActivity<V extends MvpView, P extends MvpPresenter<V>> extends TimerBaseActivity
        implements HasAndroidInjector {

    DispatchingAndroidInjector<Fragment> supportFragmentInjector;

    private P presenter;
    private Unbinder unbinder;

    /** Sets the injector that the screen's fragments are injected with. */
    public static void injectSupportFragmentInjector(BaseActivity<?, ?> instance,
                                                     DispatchingAndroidInjector<Fragment> injector) {
        instance.supportFragmentInjector = injector;
    }

    protected abstract int getResourceLayout();

    protected abstract P initPresenter();

    protected abstract void onViewReady(Bundle savedInstanceState);

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(getResourceLayout());
        unbinder = ButterKnife.bind(this);
        presenter = initPresenter();
        presenter.attachView((V) this);
        onViewReady(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).onPresenterDestroy();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public AndroidInjector<Object> androidInjector() {
        return (AndroidInjector) supportFragmentInjector;
    }
}
