package jp.selrerex.android.data.task;

import java.io.Serializable;

import jp.selrerex.common.data.service.ServiceItem;

/**
 * What the task screens work on: the task service the user opened.
 */
public class TaskParams implements Serializable {

    private final ServiceItem serviceItem;

    public TaskParams(ServiceItem serviceItem) {
        this.serviceItem = serviceItem;
    }

    public ServiceItem getServiceItem() {
        return serviceItem;
    }
}
