/*
 * Row for a terminal message spec; the service test stores one so that a related spec id can be
 * mapped to its product.
 */
package com.ai.bss.terminal.message.spec.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 终端消息规格; resourceSpecId is the product that the spec belongs to.
 */
@Entity
@Table(name = "terminal_message_spec")
public class TerminalMessageSpec {

    /**
     * No generated value, so every save must set specId; saving an existing id replaces that row's
     * values.
     */
    @Id
    private Long specId;
    private String resourceSpecId;

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public String getResourceSpecId() {
        return resourceSpecId;
    }

    public void setResourceSpecId(String resourceSpecId) {
        this.resourceSpecId = resourceSpecId;
    }
}
