package jp.selrerex.android.data.helper;

import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.convert.ConvertFormat;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.edit.EditMethod;

/**
 * The ways of viewing an attachment that the session allows, from the application's global
 * settings: "multiBrowse" ("true" lets the user choose among several ways) and "convertMethods"
 * (the conversions offered, such as "jpeg,pdf"). Without them every attachment is converted.
 */
public class FileConvertUtils {

    public static boolean isMultiBrowseAvailable(SelrerexApplication application) {
        return "true".equals(application.getGlobalSetting("multiBrowse"));
    }

    /** The lower-case extension of the file name, or "" when it has none. */
    public static String extractExtension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Whether the device itself can open files of the extension. */
    public static boolean isDirectBrowseAvailable(String extension, SelrerexApplication application) {
        return MimeTypeMap.getSingleton().hasExtension(extension);
    }

    /** The conversions offered; a new list that the caller may change. */
    public static List<ConvertMethod> getAvailableFileConvertMethods(String extension, SelrerexApplication application) {
        List<ConvertMethod> methods = new ArrayList<ConvertMethod>();
        String names = application.getGlobalSetting("convertMethods");
        for (String name : names == null ? new String[0] : names.split(",")) {
            methods.add(new ConvertMethod(ConvertFormat.valueOf(name.trim().toUpperCase(Locale.ROOT))));
        }
        return methods;
    }

    /** The cloud edit services offered; the session offers none. */
    public static List<EditMethod> getAvailableFileEditMethod(String extension, SelrerexApplication application) {
        return new ArrayList<EditMethod>();
    }

    /** Whether opening the file on the device comes before converting it. */
    public static boolean isDirectBrowsePrimary(String extension, boolean directBrowseAvailable,
                                                List<ConvertMethod> convertMethods) {
        return directBrowseAvailable;
    }

    /** The conversion to use when only one is shown, or null when opening on the device comes first. */
    public static ConvertMethod extractPrimaryFileConvertMethod(String extension, boolean directBrowseAvailable,
                                                                List<ConvertMethod> convertMethods) {
        return directBrowseAvailable || convertMethods.isEmpty() ? null : convertMethods.get(0);
    }
}
