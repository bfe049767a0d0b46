/*
 * Reads one whole number from txt1 when btn_calculate is tapped, divides it by 400, adds a
 * truncated tenth of that quotient, and shows the quotient, the tenth and their sum in txt2, txt3
 * and txt4. The input text goes through DeleteKama to drop commas before Long.parseLong, and each
 * result is written back through splitDigits with ',' grouping. btn_exit closes the activity.
 */
package ir.calvitor.shahramnamdar;

import android.icu.text.DecimalFormat;
import android.icu.text.DecimalFormatSymbols;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

public class ForooshActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foroosh);

        AppCompatButton btn_calculate = findViewById(R.id.btn_calculate);
        AppCompatEditText txt1 = findViewById(R.id.txt1);
        AppCompatTextView txt2 = findViewById(R.id.txt2);
        AppCompatTextView txt3 = findViewById(R.id.txt3);
        AppCompatTextView txt4 = findViewById(R.id.txt4);
        AppCompatButton btn_exit = findViewById(R.id.btn_exit);

        txt1.addTextChangedListener(new NumberTextWatcherForThousand(txt1));

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Outputs are zeroed before anything is parsed, so values from an earlier tap are
                // cleared every time.
                txt2.setText("0");
                txt3.setText("0");
                txt4.setText("0");

                // Empty input also writes "0" into the input field, so the next tap parses "0" and
                // shows zeros.
                if (txt1.getText().length() == 0) {
                    txt1.setText("0");
                    txt2.setText("0");
                    txt3.setText("0");
                    txt4.setText("0");

                } else if (txt1.getText().length() != 0) {

                    // Commas are removed first because Long.parseLong does not accept grouping
                    // separators.
                    long number1 = Long.parseLong(DeleteKama(txt1.getText().toString()));
                    Log.i("tag", number1 + "");

                    // Integer division truncates: both 1,000,000 and 1,000,399 give 2500.
                    long h1 = number1 / 400;
                    txt2.setText(splitDigits(h1));

                    // 10% on top of the fee
                    long h2 = (long) (h1 * .10);
                    // The cast above truncates toward zero, so h1 = 2505 gives 250.5, kept as 250.
                    txt3.setText(splitDigits(h2));


                    // For an input of 1,000,000, this is 2500 + 250 = 2750.
                    long h3 = h1 + h2;
                    txt4.setText(splitDigits(h3));

                }
            }
        });


        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    /**
     * Uses the default-locale DecimalFormat but forces ',' as the grouping separator, which is the
     * character DeleteKama strips. If formatting throws, it returns the plain digits instead.
     */
    public static String splitDigits(long number) {

        try {

            DecimalFormat decimalFormat = new DecimalFormat();
            DecimalFormatSymbols decimalFormatSymbol = new DecimalFormatSymbols();

            decimalFormatSymbol.setGroupingSeparator(',');
            decimalFormat.setDecimalFormatSymbols(decimalFormatSymbol);

            return decimalFormat.format(number);

        } catch (Exception e) {
            return String.valueOf(number);
        }
    }

    // Strips the thousands separators
    public String DeleteKama(String h) {
        // Rebuilds the string one character at a time, keeping everything except ','. So
        // "1,234,567" becomes "1234567", and a string with no commas comes back unchanged.
        String st = "";
        for (int i = 0; i < h.length(); i++) {
            if (h.charAt(i) != ',') {

                st = st + h.charAt(i);
            }


        }

        return st;
    }
}
