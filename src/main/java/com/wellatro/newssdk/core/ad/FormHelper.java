package com.wellatro.newssdk.core.ad;

import android.view.View;
import android.widget.EditText;

/**
 * Checks the name and phone inputs of a form ad; an invalid input is marked through its selected
 * state.
 */
public class FormHelper {

    private final EditText nameInput;
    private final EditText phoneInput;

    public FormHelper(EditText nameInput, EditText phoneInput) {
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
    }

    private boolean isNameValid() {
        // Trimmed, so a name of only spaces is invalid.
        return nameInput.getText().toString().trim().length() > 0;
    }

    private boolean isPhoneValid() {
        // After trimming, the whole text must be exactly 11 digits; spaces, dashes or a plus sign
        // inside fail.
        return phoneInput.getText().toString().trim().matches("\\d{11}");
    }

    /**
     * @return whether the name is not blank and the phone number has 11 digits
     */
    public boolean isValid() {
        return isNameValid() && isPhoneValid();
    }

    public void showErrors() {
        // Each call sets both marks, so it also clears the mark of an input that is now valid.
        nameInput.setSelected(!isNameValid());
        phoneInput.setSelected(!isPhoneValid());
    }

    /**
     * Focusing an input clears its mark.
     */
    public void onFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            // Losing focus leaves the mark as it is.
            view.setSelected(false);
        }
    }
}
