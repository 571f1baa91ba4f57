package com.calvidor.android.scratchers.exception;

/**
 * Checked exception that carries only a message, with no cause.
 */
public class ScratcherException extends Exception {
    //Constructor that accepts a message
    public ScratcherException(String message) {
        super(message);
    }
}
