/*
 * Regroups an edited amount after every change by stripping the commas, reading the rest as a long
 * and writing back ForooshActivity.splitDigits of it. It then puts the cursor at the end.
 */
package ir.calvitor.shahramnamdar;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// Shows the amount typed into an EditText with ',' between the thousands, as splitDigits writes it.
public class NumberTextWatcherForThousand implements TextWatcher {

    private final EditText editText;

    public NumberTextWatcherForThousand(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replace(",", "");
        // An emptied field is left empty rather than being rewritten as 0, so clearing a field
        // leaves it blank.
        if (digits.length() == 0) {
            return;
        }
        // Not listening while the grouped text is put in keeps this from looping on its own change.
        editText.removeTextChangedListener(this);
        editText.setText(ForooshActivity.splitDigits(Long.parseLong(digits)));
        // Replacing the text moves the cursor, so it is put back after the last character; for
        // 1,234,567 that is position 9.
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(this);
    }
}
