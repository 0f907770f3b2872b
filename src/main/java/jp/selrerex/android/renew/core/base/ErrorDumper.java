package jp.selrerex.android.renew.core.base;

import javax.inject.Inject;

/**
 * The member that every injected page and dialog has, so that each of them has one to inject even
 * where its own class declares none. It holds nothing.
 */
public class ErrorDumper {

    @Inject
    public ErrorDumper() {
    }
}
