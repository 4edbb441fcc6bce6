/*
 * Checks login input and returns the text "valid" or an error message, so callers compare strings
 * rather than booleans; a password passes unless it is blank.
 */
package com.dorvenia.customclasses;

import android.util.Patterns;

public class FieldVerifier {

    public static String isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches() ? "valid" : "Invalid email";
    }

    public static String isValidPassword(String password) {
        return password.trim().isEmpty() ? "Invalid password" : "valid";
    }
}
