/*
 * Reads two whole numbers from txt1 and txt5 when btn_calculate is tapped and takes the first
 * divided by 200 plus the second divided by 4 as a base. It adds a truncated tenth of that base
 * and shows the base, the tenth and their sum in txt2, txt3 and txt4. Either input may be left
 * empty and then counts as zero. Only when both are empty are all five fields set to "0". Inputs
 * lose their commas through DeleteKama before parsing, and splitDigits groups the outputs with
 * ','.
 */
package ir.calvitor.shahramnamdar;

import android.icu.text.DecimalFormat;
import android.icu.text.DecimalFormatSymbols;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

public class RahnEjareActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rahn_ejare);

        AppCompatButton btn_calculate = findViewById(R.id.btn_calculate);
        AppCompatEditText txt1 = findViewById(R.id.txt1);
        AppCompatEditText txt5 = findViewById(R.id.txt5);
        AppCompatTextView txt2 = findViewById(R.id.txt2);
        AppCompatTextView txt3 = findViewById(R.id.txt3);
        AppCompatTextView txt4 = findViewById(R.id.txt4);
        AppCompatButton btn_exit = findViewById(R.id.btn_exit);

        txt1.addTextChangedListener(new NumberTextWatcherForThousand(txt1));

        txt5.addTextChangedListener(new NumberTextWatcherForThousand(txt5));

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                txt2.setText("0");
                txt3.setText("0");
                txt4.setText("0");

                // This reset branch runs only when both fields are empty. If just one field is
                // filled, the calculation runs and treats the empty one as 0.
                if (txt1.getText().length() == 0 && txt5.getText().length() == 0) {

                    txt1.setText("0");
                    txt2.setText("0");
                    txt3.setText("0");
                    txt4.setText("0");
                    txt5.setText("0");

                } else if (txt1.getText().length() != 0 || txt5.getText().length() != 0){


                    // number2 starts at 0 and is overwritten only when txt5 has text, while
                    // number1 is assigned in both branches of its if.
                    long number1, number2=0;

                    if (txt1.getText().length()!=0) {
                        number1 = Long.parseLong(DeleteKama(txt1.getText().toString()));
                    } else {number1 = 0;}

                    if (txt5.getText().length()!=0) { number2 = Long.parseLong(DeleteKama(txt5.getText().toString())); }

                        // Each term is integer-divided on its own, so each loses its own
                        // remainder. Inputs 1,000,000 and 10,000 give 5000 + 2500 = 7500, while
                        // 199 and 3 give 0.
                        long h1 = (number1/200)+(number2/4);
                        txt2.setText(splitDigits(h1));

                        // 10% on top of the fee
                        long h2 = (long) (h1 * .10);
                        // h2 is h1 / 10 truncated by the cast, so both 7500 and 7505 give 750.
                        txt3.setText(splitDigits(h2));


                        // For the example above, 7500 + 750 = 8250 goes to txt4.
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
     * Formats with the default-locale DecimalFormat but forces ',' as the grouping separator, so
     * DeleteKama can strip it again. Any exception falls back to String.valueOf.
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
        // Copies every character except ',' into a new string, so "10,000" becomes "10000".
        String st = "";
        for (int i = 0; i < h.length(); i++) {
            if (h.charAt(i) != ',') {

                st = st + h.charAt(i);
            }


        }

        return st;
    }
}
