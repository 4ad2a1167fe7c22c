/*
 * Checked exception for bad arguments; its message is its only content.
 */
package com.valmeza.ocr.lib.exception;

/**
 * 参数异常
 */
public class OCREeception extends Exception {

    public OCREeception(String message) {
        super(message);
    }
}
