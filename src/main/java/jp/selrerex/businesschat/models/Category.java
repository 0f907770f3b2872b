package jp.selrerex.businesschat.models;

import java.io.Serializable;

/**
 * The category a chat is filed under.
 */
public class Category implements Serializable {
}
