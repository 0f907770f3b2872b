package jp.selrerex.common.util.convert;

import jp.selrerex.common.util.function.ValueProvider;

/**
 * Finds the constant of an enum by the value it provides.
 */
public class EnumConverter<V, E extends Enum<E> & ValueProvider<V>> {

    private final Class<E> mType;

    public EnumConverter(Class<E> type) {
        mType = type;
    }

    /**
     * The constant whose value equals the given one, or null when none does.
     */
    public E toEnum(V value) {
        for (E constant : mType.getEnumConstants()) {
            if (constant.get().equals(value)) {
                return constant;
            }
        }
        return null;
    }
}
