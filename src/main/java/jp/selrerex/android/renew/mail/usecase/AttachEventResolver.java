/*
 * Chooses what tapping an attachment should do and returns it as an AttachEvent. A zip-expand
 * attachment depends only on the server version. An attachment that cannot be converted is
 * unsupported. In multi-browse mode, the direct-browse flag and the convert and edit methods for
 * the file extension decide between download, a single conversion, a chooser, or an edit-service
 * screen. With app connect on, these are first narrowed to the primary option. Outside
 * multi-browse mode the result is always a JPEG/SVGT conversion. The method can return null, so
 * callers must handle it.
 */
package jp.selrerex.android.renew.mail.usecase;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.helper.FileConvertUtils;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.AttachSupportUtils;
import jp.selrerex.common.data.convert.ConvertFormat;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.edit.EditMethod;
import jp.selrerex.common.data.mail.AttachEvent;
import jp.selrerex.common.data.mail.AttachEventType;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.util.StringUtil;

public class AttachEventResolver {
    @Inject
    public AttachEventResolver() {}

    public AttachEvent getEventForDefaultAttachFile(MailAttachment mailAttachment) {
        SelrerexApplication app = SelrerexRenewApplicationCore.getInstance();
        if (mailAttachment.isZipExpand()) {
            final int serverVersion = StringUtil.toInt(app.getServerVersion(), 0);
            AttachEventType event = AttachSupportUtils.enableGetAttach(serverVersion)
                    ? AttachEventType.OPEN_ZIP_EXPAND : AttachEventType.NOT_SUPPORT;
            return new AttachEvent(event);
        }

        if (!mailAttachment.isConvert()) {
            return new AttachEvent(AttachEventType.NOT_SUPPORT);
        }

        if (FileConvertUtils.isMultiBrowseAvailable(app)) {
            // 複数ブラウズを使用する.
            String ext = FileConvertUtils.extractExtension(mailAttachment.getFilename());
            boolean isDirectBrowseAvailable = FileConvertUtils.isDirectBrowseAvailable(ext, app);
            // This list must be modifiable, because the app-connect branch clears it and refills
            // it.
            List<ConvertMethod> convertMethods = FileConvertUtils.getAvailableFileConvertMethods(ext, app);
            List<EditMethod> editMethods = FileConvertUtils.getAvailableFileEditMethod(ext, app);
            // Any edit method at all rules out the direct download and single-conversion shortcuts
            // below.
            boolean enableCloudEdit = editMethods.size() > 0;
            if (isDirectBrowseAvailable || convertMethods.size() >= 1) {
                if (app.isAppliConnect()) {
                    // 複数ブラウズ かつ アプリ連携の場合は優先する方法のみに絞る.
                    boolean isDirectBrowsePrimary = FileConvertUtils.isDirectBrowsePrimary(ext, isDirectBrowseAvailable, convertMethods);
                    ConvertMethod convertMethod = FileConvertUtils.extractPrimaryFileConvertMethod(ext, isDirectBrowseAvailable, convertMethods);
                    // Narrows to at most one method. For example, with direct browse and PDF
                    // available and the primary check returning false, the lists become [PDF] with
                    // direct browse false, which leads to DO_CONVERT_TO_PDF when there are no edit
                    // methods.
                    convertMethods.clear();
                    if (convertMethod != null) {
                        convertMethods.add(convertMethod);
                    }
                    isDirectBrowseAvailable = isDirectBrowsePrimary;
                }

                // Conditions are rechecked after narrowing, since narrowing can leave direct
                // browse false and no convert methods even though the gate above passed.
                if (isDirectBrowseAvailable && convertMethods.size() < 1 && !enableCloudEdit) {
                    // 直接ブラウズ可能で、変換リストもなく、編集リストもない場合 -> ダウンロード.
                    return new AttachEvent(AttachEventType.DO_DOWNLOAD);
                } else if (!isDirectBrowseAvailable && convertMethods.size() == 1 && !enableCloudEdit) {
                    // 変換リストが1つだけ、直接ブラウズできず、編集リストもない場合 -> 変換.
                    ConvertFormat convertMethod = convertMethods.get(0).getMethod();
                    // A single method whose format is neither JPEG, SVGT nor PDF matches no branch
                    // here and falls through to the final null return.
                    if (convertMethod == ConvertFormat.JPEG || convertMethod == ConvertFormat.SVGT) {
                        return new AttachEvent(AttachEventType.DO_CONVERT_TO_JPEG_OR_SVGT);
                    } else if (convertMethod == ConvertFormat.PDF) {
                        return new AttachEvent(AttachEventType.DO_CONVERT_TO_PDF, convertMethods);
                    }
                } else if (editMethods.size() != 1 || isDirectBrowseAvailable || convertMethods.size() >= 1) {
                    // それ以外の場合
                    return new AttachEvent(AttachEventType.SHOW_MULTI_CHOOSE, convertMethods, editMethods, isDirectBrowseAvailable);
                } else {
                    // 編集サービスリストが1だけ、直接ブラウズできず、変換リストもない場合 -> 編集サービス選択画面.
                    return new AttachEvent(editMethods, AttachEventType.GET_UPLOAD_FILE_SERVICES);
                }
            } else {
                // 直接ブラウズできず、変換リストもない場合 -> 非対応.
                return new AttachEvent(AttachEventType.NOT_SUPPORT);
            }
        } else {
            // 複数ブラウズを使用しない -> 変換.
            return new AttachEvent(AttachEventType.DO_CONVERT_TO_JPEG_OR_SVGT);
        }
        // Reached only from the single-method case with an unhandled format.
        return null;
    }
}
