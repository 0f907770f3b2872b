/*
 * A reply's code and message, plus a page of chat members.
 */
package jp.selrerex.businesschat.models;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseModel;

public class MembersResponse extends BaseModel {

    public List<Member> members_result;
}
