/*
 * Checked exception that carries only a caller-supplied message.
 */
package com.dorvenia.customclasses;

public class ImageIssueException extends Exception {

    public ImageIssueException(String msg){
        super(msg);
    }
}
