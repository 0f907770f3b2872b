package jp.selrerex.android.renew.core.widget.tagview;

/**
 * One tag of a TagView: the id it stands for, its text, whether the user may delete it, its
 * colour, and whether it must take the focus of a feature phone's keys.
 */
public class TagData {

    public final String id;
    public final String text;
    public final boolean deletable;
    public final int colorRes;
    public final boolean isGalaho;

    public TagData(String id, String text, boolean deletable, int colorRes, boolean isGalaho) {
        this.id = id;
        this.text = text;
        this.deletable = deletable;
        this.colorRes = colorRes;
        this.isGalaho = isGalaho;
    }
}
