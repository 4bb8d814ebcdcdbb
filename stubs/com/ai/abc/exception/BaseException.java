/*
 * Stand-in for the framework's BaseException, which no registry serves: an unchecked exception
 * carrying a message.
 */
package com.ai.abc.exception;

public class BaseException extends RuntimeException {

    public BaseException(String message) {
        super(message);
    }
}
