/*
 * Fetches the department list through ChatApiRequest.send; the reply comes back as
 * DepartmentListResponse.
 */
package jp.selrerex.businesschat.network.requests.user;

import jp.selrerex.businesschat.models.DepartmentListResponse;
import jp.selrerex.businesschat.network.ChatApiRequest;

/**
 * The organization's departments.
 */
public class DepartmentListRequest extends ChatApiRequest<DepartmentListResponse> {

    public DepartmentListRequest() {
        super(DepartmentListResponse.class);
    }

    @Override
    public DepartmentListResponse loadDataFromNetwork() {
        // Only the method and path are passed, so the parameter list that send builds is empty.
        return send("GET", "/department/list");
    }
}
