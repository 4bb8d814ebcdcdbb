/*
 * Operations on interaction instances. The tests show save refusing a name another instance holds
 * and merging stored values into null fields, changeStatus requiring an existing id, cancel
 * accepting an id or a code, and findForPage writing the total row count into the PageInfo it
 * receives.
 */
package com.ai.bss.terminal.interaction.service;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.terminal.interaction.dto.QueryTerminalInteractionDTO;
import com.ai.bss.terminal.interaction.model.ResTerminalInteractionDTO;

import java.util.List;

/**
 * 设备联动服务
 */
public interface ResTerminalInteractionService {

    void checkTerminalInteractionName(ResTerminalInteractionDTO dto);

    ResTerminalInteractionDTO save(ResTerminalInteractionDTO dto);

    ResTerminalInteractionDTO changeStatus(ResTerminalInteractionDTO dto);

    List<ResTerminalInteractionDTO> findByProductIdAndMessageSpecId(ResTerminalInteractionDTO dto);

    void cancel(ResTerminalInteractionDTO dto);

    ResTerminalInteractionDTO findByTerminalInterId(QueryTerminalInteractionDTO queryDto);

    List<ResTerminalInteractionDTO> findForPage(QueryTerminalInteractionDTO queryDto, PageInfo pageInfo);
}
