/*
 * Test sender that delivers nothing. It logs the sender, the title and the string
 * JsonUtil.getObjectToString returns for the whole DTO at INFO level, between start and end marker
 * lines.
 */
package com.lanralix.common.notice.impl;

import com.lanralix.common.notice.MessageDTO;
import com.lanralix.common.notice.MessageSender;
import com.lanralix.common.util.json.JsonUtil;

import java.util.logging.Logger;

/**
 * 테스트용
 */
public class ConsoleMessageSender implements MessageSender {
    Logger logger = Logger.getLogger(this.getClass().getName());

    @Override
    public void send(MessageDTO dto) {
        logger.info("[LANRALIX LOG] Console message send start ! ******************************");

        logger.info("from:" + dto.getSender());
        logger.info("title:" + dto.getTitle());

        logger.info(JsonUtil.getObjectToString(dto));

        logger.info("[LANRALIX LOG] Console message send end! ******************************");
    }
}
