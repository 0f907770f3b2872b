/*
 * Two address book field keys, each an enum constant holding the string id that getId returns.
 */
package jp.selrerex.android.renew.addressbook.constant;

/**
 * The fields of address book entries.
 */
public class ItemConstants {

    public enum ItemKey {
        lastname("lastname"),
        firstname("firstname");

        private final String id;

        ItemKey(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
