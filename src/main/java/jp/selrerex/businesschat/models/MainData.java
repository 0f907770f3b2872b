package jp.selrerex.businesschat.models;

/**
 * What the Teams-like chat's home screen is told to show besides its pages; it holds nothing yet.
 */
public class MainData {
}
