/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.norsaren.theory.exception;

public class TheoryException extends RuntimeException {

    public TheoryException (String message) {
        super(message);
    }

}
