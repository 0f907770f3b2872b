package jp.selrerex.android.renew.core.base;

/**
 * Sets the member that BaseDialogFragment has injected.
 */
public final class BaseDialogFragment_MembersInjector {

    public static void injectDumpToIgnoreCompiledError(BaseDialogFragment instance, ErrorDumper dumper) {
        instance.dumpToIgnoreCompiledError = dumper;
    }
}
