package jp.selrerex.common.data.rabbit;

/**
 * The Rabbit service, whose client also serves RabbitMenu.
 */
public interface RabbitService {
}
