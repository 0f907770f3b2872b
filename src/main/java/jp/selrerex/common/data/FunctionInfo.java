package jp.selrerex.common.data;

import java.io.Serializable;

/**
 * One function that a service adapter offers (response/availableFunctions/function).
 */
public class FunctionInfo implements Serializable {

    private String mName;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }
}
