/*
 * Pairs the action for a tapped attachment with the conversions and edit services to offer; the
 * three shorter constructors all go through the four-argument one, filling what they lack with
 * empty lists and directBrowse false.
 */
package jp.selrerex.common.data.mail;

import java.util.Collections;
import java.util.List;

import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.edit.EditMethod;

/**
 * What a tap on an attachment leads to, with the conversions and edit services to offer.
 */
public class AttachEvent {

    private final AttachEventType mType;
    private final List<ConvertMethod> mConvertMethods;
    private final List<EditMethod> mEditMethods;
    private final boolean mDirectBrowse;

    public AttachEvent(AttachEventType type) {
        this(type, Collections.<ConvertMethod>emptyList());
    }

    public AttachEvent(AttachEventType type, List<ConvertMethod> convertMethods) {
        this(type, convertMethods, Collections.<EditMethod>emptyList(), false);
    }

    public AttachEvent(AttachEventType type, List<ConvertMethod> convertMethods, List<EditMethod> editMethods,
                       boolean directBrowse) {
        mType = type;
        mConvertMethods = convertMethods;
        mEditMethods = editMethods;
        mDirectBrowse = directBrowse;
    }

    /**
     * The list comes before the type because a (type, List<EditMethod>) overload would erase to
     * the same signature as (type, List<ConvertMethod>) and not compile.
     */
    public AttachEvent(List<EditMethod> editMethods, AttachEventType type) {
        this(type, Collections.<ConvertMethod>emptyList(), editMethods, false);
    }

    public AttachEventType getType() {
        return mType;
    }
}
