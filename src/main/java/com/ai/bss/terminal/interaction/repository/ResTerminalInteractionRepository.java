/*
 * Spring Data repository for interaction instances: the derived finders serve the name checks,
 * lookups by id or code and the product, spec and status listing. JpaSpecificationExecutor lets
 * the paged listing combine its optional filters at run time.
 */
package com.ai.bss.terminal.interaction.repository;

import com.ai.bss.terminal.interaction.model.ResTerminalInteractionDTO;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface ResTerminalInteractionRepository extends JpaRepository<ResTerminalInteractionDTO, Long>,
        JpaSpecificationExecutor<ResTerminalInteractionDTO> {

    List<ResTerminalInteractionDTO> findByTerminalInterName(String terminalInterName);

    List<ResTerminalInteractionDTO> findByTerminalInterNameAndTerminalInterIdNot(String terminalInterName, Long terminalInterId);

    ResTerminalInteractionDTO findByTerminalInterId(Long terminalInterId);

    /**
     * Returns one entity, so more than one row with the code makes the call throw rather than pick
     * one; the controller test's failed cancel relies on this.
     */
    ResTerminalInteractionDTO findByTerminalInterCode(String terminalInterCode);

    List<ResTerminalInteractionDTO> findByProductIdAndMessageSpecIdAndTerminalInterStatus(String productId,
            Long messageSpecId, String terminalInterStatus);
}
