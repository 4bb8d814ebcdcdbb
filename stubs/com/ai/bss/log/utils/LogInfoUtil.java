/*
 * Stand-in for the framework's audit log, which no registry serves: each entry is one line
 * through slf4j with the state, the operation and the data as JSON.
 */
package com.ai.bss.log.utils;

import com.ai.bss.log.constant.LogInfoState;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LogInfoUtil {
    private static final Logger log = LoggerFactory.getLogger(LogInfoUtil.class);

    @Autowired
    private ObjectMapper objectMapper;

    public void insertLog(LogInfoState state, String operation, Object data) {
        String json;
        try {
            json = objectMapper.writeValueAsString(data);
        } catch (JsonProcessingException e) {
            json = String.valueOf(data);
        }
        log.info("[{}] {} {}", state, operation, json);
    }
}
