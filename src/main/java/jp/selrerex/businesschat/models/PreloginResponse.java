package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import jp.selrerex.businesschat.extendables.BaseModel;

/**
 * The reply to a pre-login with a user name and a password.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PreloginResponse extends BaseModel {
}
