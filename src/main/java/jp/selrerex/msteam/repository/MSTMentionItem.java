package jp.selrerex.msteam.repository;

/**
 * A mention typed in the input bar: where it starts in the text, the name shown, and whom it names
 * (an id and a type such as "user").
 */
public class MSTMentionItem {

    private int start;
    private String value;
    private int id;
    private String type;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The length of the name in the text. */
    public int getLength() {
        return value.length();
    }
}
