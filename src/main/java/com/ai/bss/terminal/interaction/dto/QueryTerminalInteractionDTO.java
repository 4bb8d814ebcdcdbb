/*
 * Holds the optional filters for listing interaction instances and for fetching one by id. The
 * service test shows how they narrow a listing: the name matches as a substring, the status must
 * be equal, and the two dates bound the creation time, with a row created exactly at the start
 * still included.
 */
package com.ai.bss.terminal.interaction.dto;

/**
 * 设备联动查询条件; the create dates are "yyyy-MM-dd HH:mm:ss".
 */
public class QueryTerminalInteractionDTO {

    /**
     * The single-instance lookup reads this; the controller test drives it with only this field
     * set.
     */
    private Long terminalInterId;
    private String terminalInterName;
    private String terminalInterStatus;
    private String startCreateDate;
    private String endCreateDate;

    public Long getTerminalInterId() {
        return terminalInterId;
    }

    public void setTerminalInterId(Long terminalInterId) {
        this.terminalInterId = terminalInterId;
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

    public String getStartCreateDate() {
        return startCreateDate;
    }

    public void setStartCreateDate(String startCreateDate) {
        this.startCreateDate = startCreateDate;
    }

    public String getEndCreateDate() {
        return endCreateDate;
    }

    public void setEndCreateDate(String endCreateDate) {
        this.endCreateDate = endCreateDate;
    }
}
