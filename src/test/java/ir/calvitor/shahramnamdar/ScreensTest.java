/*
 * Robolectric tests that start each screen through its launcher entry and type amounts key by key,
 * so the thousands watcher runs on every character. They then tap calculate and compare the fee,
 * its 10% and the total. A screen without a launcher entry fails in start. Each case starts a
 * fresh screen because typed text and results stay in the fields.
 */
package ir.calvitor.shahramnamdar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Every use copies this with new Intent before calling setPackage or setClassName, so the
     * shared constant itself never changes.
     */
    private static final Intent LAUNCHER =
            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /**
     * Lists this package's activities that answer MAIN with LAUNCHER; the first test expects
     * exactly two.
     */
    private static List<ResolveInfo> launcherEntries() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(new Intent(LAUNCHER).setPackage("ir.calvitor.shahramnamdar"), 0);
    }

    // Starts the screen through its launcher entry, as the launcher does.
    @SuppressWarnings("unchecked")
    private static AppCompatActivity start(String name) throws Exception {
        for (ResolveInfo entry : launcherEntries()) {
            if (entry.activityInfo.name.equals(name)) {
                return Robolectric.buildActivity((Class<AppCompatActivity>) Class.forName(name),
                        new Intent(LAUNCHER).setClassName(entry.activityInfo.packageName, name)).setup().get();
            }
        }
        throw new AssertionError(name + " has no launcher entry");
    }

    // Types the keys one at a time.
    private static void type(Activity screen, int field, String keys) {
        // Appending one char at a time makes afterTextChanged run once per key, so grouping is
        // checked part way through the entry and not only on the final text.
        for (char key : keys.toCharArray()) {
            ((EditText) screen.findViewById(field)).getText().append(key);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // A fee beyond the int range: its 10% isn't capped.
    private static final List<String> HUGE = Arrays.asList("25,000,000,000", "2,500,000,000", "27,500,000,000");

    // Taps calculate and reads the fee, the 10% on top and the total.
    private static List<String> calculate(Activity screen) {
        // performClick calls the click listener directly, so the results can be read straight
        // after it.
        screen.findViewById(R.id.btn_calculate).performClick();
        return Arrays.asList(text(screen, R.id.txt2), text(screen, R.id.txt3), text(screen, R.id.txt4));
    }

    @Test
    public void eachScreenStartsFromItsLauncherEntryWithItsLayoutAndActionBar() throws Exception {
        assertEquals(2, launcherEntries().size());
        for (ResolveInfo entry : launcherEntries()) {
            AppCompatActivity screen = start(entry.activityInfo.name);
            assertNotNull(screen.getSupportActionBar());
            assertEquals(entry.activityInfo.loadLabel(screen.getPackageManager()), screen.getTitle());
            assertNotNull(screen.findViewById(R.id.btn_calculate));
        }
    }

    @Test
    public void saleFee() throws Exception {
        Activity screen = start(ForooshActivity.class.getName());
        type(screen, R.id.txt1, "1000000");
        // 1,000,000 gives a fee of 2,500, a quarter percent; its 10% is 250 and the sum is 2,750.
        assertEquals(Arrays.asList("2,500", "250", "2,750"), calculate(screen));

        screen = start(ForooshActivity.class.getName());
        // With nothing typed, the three results and the amount field all show 0.
        assertEquals(Arrays.asList("0", "0", "0"), calculate(screen));
        assertEquals("0", text(screen, R.id.txt1));

        screen = start(ForooshActivity.class.getName());
        type(screen, R.id.txt1, "10000000000000");
        // 10,000,000,000,000 at a quarter percent is 25,000,000,000, which matches HUGE.
        assertEquals(HUGE, calculate(screen));
    }

    @Test
    public void rentFee() throws Exception {
        Activity screen = start(RahnEjareActivity.class.getName());
        type(screen, R.id.txt1, "10000000");
        type(screen, R.id.txt5, "2000000");
        // 10,000,000 / 200 is 50,000 and 2,000,000 / 4 is 500,000, so the fee is 550,000; 55,000
        // is added on top.
        assertEquals(Arrays.asList("550,000", "55,000", "605,000"), calculate(screen));

        // Each is divided on its own: 399 / 200 + 7 / 4 is 1 + 1.
        screen = start(RahnEjareActivity.class.getName());
        type(screen, R.id.txt1, "399");
        type(screen, R.id.txt5, "7");
        // The 10% of 2 is cut down to 0.
        assertEquals(Arrays.asList("2", "0", "2"), calculate(screen));

        // An empty field counts as 0; both empty show 0 in all five.
        screen = start(RahnEjareActivity.class.getName());
        type(screen, R.id.txt5, "2000000");
        // Only txt5 is typed here: 2,000,000 / 4 gives 500,000.
        assertEquals(Arrays.asList("500,000", "50,000", "550,000"), calculate(screen));
        ((EditText) screen.findViewById(R.id.txt5)).getText().clear();
        assertEquals(Arrays.asList("0", "0", "0"), calculate(screen));
        assertEquals("0", text(screen, R.id.txt1));
        assertEquals("0", text(screen, R.id.txt5));

        screen = start(RahnEjareActivity.class.getName());
        type(screen, R.id.txt5, "100000000000");
        // 100,000,000,000 / 4 gives the same fee as the sale case, so HUGE serves both screens.
        assertEquals(HUGE, calculate(screen));
    }

    @Test
    public void amountsAreGroupedWhileTyped() throws Exception {
        Activity screen = start(RahnEjareActivity.class.getName());
        for (int field : new int[] {R.id.txt1, R.id.txt5}) {
            EditText editText = screen.findViewById(field);
            type(screen, field, "1234");
            // Each key regroups the whole text, so 1234 shows as 1,234 and adding 567 shows
            // 1,234,567.
            assertEquals("1,234", text(screen, field));
            type(screen, field, "567");
            assertEquals("1,234,567", text(screen, field));
            // The cursor sits after the ninth character, the end of the grouped text.
            assertEquals(9, editText.getSelectionEnd());
            editText.getText().clear();
            // The watcher returns before regrouping when no digits remain, so the field stays
            // empty.
            assertEquals("", text(screen, field));
        }
    }

    @Test
    public void exitFinishesEachScreen() throws Exception {
        for (ResolveInfo entry : launcherEntries()) {
            Activity screen = start(entry.activityInfo.name);
            // Tapping exit must finish the screen; isFinishing reports true once finish has been
            // called.
            screen.findViewById(R.id.btn_exit).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
