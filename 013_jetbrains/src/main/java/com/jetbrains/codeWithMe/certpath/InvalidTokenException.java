package com.jetbrains.codeWithMe.certpath;

/**
 * A token whose certificate path does not check out.
 */
public class InvalidTokenException extends Exception {

    public InvalidTokenException(String message) {
        super(message);
    }

    public InvalidTokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
