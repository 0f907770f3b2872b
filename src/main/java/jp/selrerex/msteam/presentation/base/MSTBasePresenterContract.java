package jp.selrerex.msteam.presentation.base;

/**
 * The presenter of an MSTBaseFragment, when it has one.
 */
public interface MSTBasePresenterContract {

    interface Presenter {
    }
}
