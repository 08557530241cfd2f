package com.e.poshadir;

import android.app.Activity;
import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Form checks: on failure the message is shown as the TextInputLayout's error, the keyboard is
 * hidden and false is returned; on success the error is cleared and true is returned.
 */
public class ValidationHelper {

    /**
     * Used only to reach the input method service.
     */
    private Activity activity;

    public ValidationHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * True if the field holds something other than spaces.
     */
    public boolean isEditTextFilled(EditText editText, TextInputLayout textInputLayout, String pesan) {
        String isi = editText.getText().toString().trim();
        if (isi.isEmpty()) {
            textInputLayout.setError(pesan);
            sembunyikanKeyboard(editText);
            return false;
        }
        // Turning the error off also clears the text set by an earlier setError.
        textInputLayout.setErrorEnabled(false);
        return true;
    }

    /**
     * True if the field, without surrounding spaces, is an e-mail address.
     */
    public boolean isEditTextEmail(EditText editText, TextInputLayout textInputLayout, String pesan) {
        String isi = editText.getText().toString().trim();
        if (isi.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(isi).matches()) {
            textInputLayout.setError(pesan);
            sembunyikanKeyboard(editText);
            return false;
        }
        textInputLayout.setErrorEnabled(false);
        return true;
    }

    private void sembunyikanKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
