package jp.selrerex.android.renew.core.base;

/**
 * Sets the member that BaseFragment has injected.
 */
public final class BaseFragmentInjector {

    public static void injectDumpToIgnoreCompiledError(BaseFragment instance, ErrorDumper dumper) {
        instance.dumpToIgnoreCompiledError = dumper;
    }
}
