/*
 * Single-operation contract for delivering a MessageDTO.
 */
package com.lanralix.common.notice;

public interface MessageSender {
    public void send(MessageDTO messageDTO);
}
