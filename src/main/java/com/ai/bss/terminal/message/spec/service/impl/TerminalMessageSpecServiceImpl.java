/*
 * Spring bean that loads a message spec by primary key through the repository and unwraps the
 * Optional for callers.
 */
package com.ai.bss.terminal.message.spec.service.impl;

import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;
import com.ai.bss.terminal.message.spec.repository.TerminalMessageSpecRepository;
import com.ai.bss.terminal.message.spec.service.TerminalMessageSpecService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 终端消息规格服务实现类
 */
@Service
public class TerminalMessageSpecServiceImpl implements TerminalMessageSpecService {

    @Autowired
    TerminalMessageSpecRepository repository;

    /** Returns null when no spec has this id. */
    @Override
    public TerminalMessageSpec findBySpecId(Long specId) {
        // A null specId makes findById throw rather than return null, so callers must check the id
        // first.
        return this.repository.findById(specId).orElse(null);
    }
}
