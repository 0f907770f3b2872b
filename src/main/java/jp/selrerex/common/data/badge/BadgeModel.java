package jp.selrerex.common.data.badge;

import java.io.Serializable;

/**
 * The badge state that a ServiceItem carries.
 */
public class BadgeModel implements Serializable {
}
