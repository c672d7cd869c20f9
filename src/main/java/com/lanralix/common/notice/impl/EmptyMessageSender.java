/*
 * No-op sender: send ignores the DTO and logs one INFO line, so nothing is delivered.
 */
package com.lanralix.common.notice.impl;

import com.lanralix.common.notice.MessageDTO;
import com.lanralix.common.notice.MessageSender;

import java.util.logging.Logger;

/**
 * 발송 안할때
 */
public class EmptyMessageSender implements MessageSender {
    Logger logger = Logger.getLogger(this.getClass().getName());

    @Override
    public void send(MessageDTO dto) {
        logger.info("[LANRALIX LOG] Empty message sender ! ******************************");
    }
}
