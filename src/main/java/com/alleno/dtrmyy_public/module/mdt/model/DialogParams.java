/*
 * Carries a dialog's text, colors and alignment as strings: title, message, a lone button label
 * with its color, and separate ok and cancel labels with their colors. Every field starts null,
 * and every setter returns the same object, so a caller can build one in a single chain.
 */
package com.alleno.dtrmyy_public.module.mdt.model;

public class DialogParams {
    /**
     * align is kept as free text; nothing in this class checks it against a set of allowed values.
     */
    String align;
    String button;
    /**
     * Colors are plain strings that this class neither parses nor validates, so a bad value only
     * fails where it is used.
     */
    String buttonColor;
    String cancelButton;
    String cancelColor;
    String message;
    String okButton;
    String okColor;
    String title;


    public String getAlign() {
        return align;
    }

    public String getButton() {
        return button;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getCancelButton() {
        return cancelButton;
    }

    public String getCancelColor() {
        return cancelColor;
    }

    public String getMessage() {
        return message;
    }

    public String getOkButton() {
        return okButton;
    }

    public String getOkColor() {
        return okColor;
    }

    public String getTitle() {
        return title;
    }

    public DialogParams setAlign(String align) {
        this.align = align;
        return this;
    }

    public DialogParams setButton(String button) {
        this.button = button;
        return this;
    }

    public DialogParams setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
        return this;
    }

    public DialogParams setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
        return this;
    }

    public DialogParams setCancelColor(String cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public DialogParams setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogParams setOkButton(String okButton) {
        this.okButton = okButton;
        return this;
    }

    public DialogParams setOkColor(String okColor) {
        this.okColor = okColor;
        return this;
    }

    public DialogParams setTitle(String title) {
        this.title = title;
        return this;
    }


}
