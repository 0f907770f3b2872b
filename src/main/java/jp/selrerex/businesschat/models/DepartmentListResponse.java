/*
 * A reply's code and message, plus the flat list of departments.
 */
package jp.selrerex.businesschat.models;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseModel;

public class DepartmentListResponse extends BaseModel {

    public List<Department> departments;
}
