/*
 * Contract for looking up one message spec by its id.
 */
package com.ai.bss.terminal.message.spec.service;

import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;

/**
 * 终端消息规格服务
 */
public interface TerminalMessageSpecService {

    TerminalMessageSpec findBySpecId(Long specId);
}
