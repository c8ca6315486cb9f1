/*
 * Builds a four-by-four keypad under a display and runs a left-to-right calculator with three
 * pieces of state: the digits being typed, the running result and the pending operator. Operators
 * apply in the order entered with no precedence, so 2 + 3 * 4 gives 20. The listener must be set
 * before the first digit is pressed.
 */
package fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * A four-function calculator. After each digit the number being typed goes to the listener.
 */
public class CalculatorFragment extends Fragment {
    public interface Listener {
        void onCalculatorInput(String input);
    }

    private static final String[] KEYS = {"7", "8", "9", "/", "4", "5", "6", "*", "1", "2", "3", "-", "C", "0", "=", "+"};
    private Listener listener;
    private TextView display;
    private String entry = "";
    private BigDecimal result;
    private String operator;

    public static CalculatorFragment newInstance() {
        return new CalculatorFragment();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        display = new TextView(requireContext());
        display.setGravity(Gravity.END);
        display.setTextSize(32);
        display.setText("0");
        layout.addView(display);
        LinearLayout row = null;
        // Every fourth key starts a new row, and equal weights make the four buttons share the row
        // width.
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 4 == 0) {
                row = new LinearLayout(requireContext());
                layout.addView(row);
            }
            Button button = new Button(requireContext());
            button.setText(KEYS[i]);
            String key = KEYS[i];
            button.setOnClickListener(v -> press(key));
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return layout;
    }

    private void press(String key) {
        if (Character.isDigit(key.charAt(0))) {
            entry += key;
            display.setText(entry);
            listener.onCalculatorInput(entry);
        } else if (key.equals("C")) {
            entry = "";
            result = null;
            operator = null;
            display.setText("0");
        } else {
            // An empty entry means two operators in a row; only the pending operator changes.
            if (!entry.isEmpty()) {
                BigDecimal value = new BigDecimal(entry);
                // With no pending operator the typed number replaces the result, so after 2 + 3 =
                // shows 5, typing 4 and + starts over from 4.
                result = (result == null || operator == null) ? value : apply(result, operator, value);
                entry = "";
            }
            operator = key.equals("=") ? null : key;
            // stripTrailingZeros turns 2.50 into 2.5, and toPlainString keeps 100 from showing as
            // 1E+2.
            display.setText(result == null ? "0" : result.stripTrailingZeros().toPlainString());
        }
    }

    /**
     * Division by zero shows 0.
     */
    private static BigDecimal apply(BigDecimal left, String operator, BigDecimal right) {
        switch (operator) {
            case "+":
                return left.add(right);
            case "-":
                return left.subtract(right);
            case "*":
                return left.multiply(right);
            default:
                // DECIMAL64 rounds to 16 significant digits, so 1 / 3 shows 0.3333333333333333
                // instead of throwing for a quotient that never terminates.
                return right.signum() == 0 ? BigDecimal.ZERO : left.divide(right, MathContext.DECIMAL64);
        }
    }
}
