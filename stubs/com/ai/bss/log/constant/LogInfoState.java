/*
 * Stand-in for the framework's LogInfoState, which no registry serves: the outcome of an audited
 * operation.
 */
package com.ai.bss.log.constant;

public enum LogInfoState {
    NORMAL, ERROR
}
