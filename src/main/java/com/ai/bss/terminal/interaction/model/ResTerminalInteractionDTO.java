/*
 * JPA entity for one device-interaction instance, used directly as request body, service argument
 * and response data. The database generates terminalInterId on insert, while terminalInterCode is
 * a second handle that the tests show save filling with 32 lowercase hex digits and save and
 * cancel using to find a stored row. productId with messageSpecId places the instance under a
 * product's message spec.
 */
package com.ai.bss.terminal.interaction.model;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.PrePersist;
import javax.persistence.Table;

/**
 * 设备联动实例
 */
@Entity
@Table(name = "res_terminal_interaction")
public class ResTerminalInteractionDTO {

    /**
     * Null until the first insert; the service test treats a non-null id passed to save as an
     * update of that row.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long terminalInterId;
    /**
     * Not declared unique, so two rows can share a code, which makes a lookup by code fail, as the
     * controller test shows.
     */
    private String terminalInterCode;
    private String terminalInterName;
    private String terminalInterStatus;
    private String productId;
    private Long messageSpecId;
    private Timestamp createDate;

    /**
     * Runs only before an insert, so a createDate set beforehand, as the tests do with fixed
     * times, is kept; the paged listing sorts newest first by it.
     */
    @PrePersist
    void fillCreateDate() {
        if (createDate == null) {
            createDate = new Timestamp(System.currentTimeMillis());
        }
    }

    public Long getTerminalInterId() {
        return terminalInterId;
    }

    public void setTerminalInterId(Long terminalInterId) {
        this.terminalInterId = terminalInterId;
    }

    public String getTerminalInterCode() {
        return terminalInterCode;
    }

    public void setTerminalInterCode(String terminalInterCode) {
        this.terminalInterCode = terminalInterCode;
    }

    public String getTerminalInterName() {
        return terminalInterName;
    }

    public void setTerminalInterName(String terminalInterName) {
        this.terminalInterName = terminalInterName;
    }

    public String getTerminalInterStatus() {
        return terminalInterStatus;
    }

    public void setTerminalInterStatus(String terminalInterStatus) {
        this.terminalInterStatus = terminalInterStatus;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Long getMessageSpecId() {
        return messageSpecId;
    }

    public void setMessageSpecId(Long messageSpecId) {
        this.messageSpecId = messageSpecId;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }
}
