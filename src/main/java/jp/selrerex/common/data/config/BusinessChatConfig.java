package jp.selrerex.common.data.config;

/**
 * Settings that the host app hands to the chat module.
 */
public class BusinessChatConfig {
}
