package jp.selrerex.common.data.preference;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtil;

/**
 * Reads a service account from a reply.
 */
public class ServiceAccountMapper {

    /**
     * Reads account@providerNo and its property children (property@key, its text, and its
     * value children with @checked). The values are read only when withValues is set.
     */
    public static ServiceAccount convertAccountItem(XmlElement element, boolean withValues) {
        ServiceAccount account = new ServiceAccount(StringUtil.toInt(element.getAttribute("providerNo"), -1));
        for (int i = 0; i < element.getElementCount("property"); i++) {
            XmlElement property = element.getElement("property", i);
            PropertyItem item = new PropertyItem(property.getAttribute("key"), property.getText());
            for (int j = 0; withValues && j < property.getElementCount("value"); j++) {
                XmlElement value = property.getElement("value", j);
                item.getValueList().add(new PropertyItem.PropertyValueItem(value.getText(),
                        StringUtil.toBoolean(value.getAttribute("checked"), false)));
            }
            account.getList().add(item);
        }
        return account;
    }
}
