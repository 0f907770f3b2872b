package jp.selrerex.businesschat.models;

import java.io.Serializable;

/**
 * A department of the organization; parent_id 0 for a top one.
 */
public class Department implements Serializable {

    public int id;
    public String name;
    public int parent_id;
}
