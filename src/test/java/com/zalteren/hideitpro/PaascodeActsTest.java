/*
 * Robolectric tests for the passcode keypad and the screens around it. They cover creating and
 * confirming a passcode, the security question, unlocking with the real or the fake code, changing
 * either code, and recovering the passcode. Stored values are checked through Preferens. Each move
 * between activities goes through follow, which checks which screen was started and then opens it.
 * Both static flags of PaascodeActs are reset before each test because static values outlive a
 * single test.
 */
package com.zalteren.hideitpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalteren.hideitpro.utils.Preferens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaascodeActsTest {
    /**
     * Indexed by digit value, so DIGITS[7] is the id of the 7 key.
     */
    private static final int[] DIGITS = {R.id.img0, R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6,
            R.id.img7, R.id.img8, R.id.img9};
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        PaascodeActs.Fakepassword = false;
        PaascodeActs.IsOpenFromFake = false;
    }

    /** Asserts that {@code from} started {@code expected} and starts it with that intent. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        // Idles the main looper so anything the new screen posts during setup has run before the
        // test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The passcode screen as the launcher opens it: a long press on the volume icon. */
    static PaascodeActs openPasscode() {
        // The passcode screen is reached by a long press on the volume icon of the launcher's
        // volume screen.
        VolSettingsMainActs launcher = Robolectric.buildActivity(VolSettingsMainActs.class).setup().get();
        launcher.findViewById(R.id.imgvolume).performLongClick();
        return follow(launcher, PaascodeActs.class);
    }

    static void type(Activity passcode, String digits) {
        // digit - '0' turns '4' into 4; any character other than 0 to 9 would fall outside DIGITS.
        for (char digit : digits.toCharArray())
            passcode.findViewById(DIGITS[digit - '0']).performClick();
    }

    static void enter(Activity passcode, String digits) {
        type(passcode, digits);
        passcode.findViewById(R.id.imgdone).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void keypadTakesFourDigitsAndClears() {
        PaascodeActs passcode = openPasscode();
        type(passcode, "123");
        assertFalse(passcode.findViewById(R.id.imgdone).isEnabled());
        type(passcode, "45");
        // Done stays disabled until four digits are in, and the fifth digit typed, 5, is dropped,
        // so the answer reads 1234.
        assertEquals("1234", text(passcode, R.id.txt_answer));
        assertTrue(passcode.findViewById(R.id.imgdone).isEnabled());
        passcode.findViewById(R.id.imgcancel).performClick();
        assertEquals("", text(passcode, R.id.txt_answer));
    }

    @Test
    public void firstPasscodeIsConfirmedThenTheSecurityQuestionOpensTheVault() {
        PaascodeActs passcode = openPasscode();
        assertEquals("Create a 4-digit passcode", text(passcode, R.id.txt_passcode_text));
        assertFalse(passcode.findViewById(R.id.imgdone).isEnabled());
        enter(passcode, "1234");
        assertEquals("Confirm passcode", text(passcode, R.id.txt_passcode_text));
        // A confirmation that does not match only shows a toast and stores nothing.
        enter(passcode, "1243");
        assertEquals("Passcode dose not match.", ShadowToast.getTextOfLatestToast());
        assertNull(Preferens.getpasscode(context));
        enter(passcode, "1234");
        assertEquals("1234", Preferens.getpasscode(context));

        // While no security answer is stored, a confirmed passcode leads to the security question
        // screen.
        SecurityQsnActs question = follow(passcode, SecurityQsnActs.class);
        question.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter an answer", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(question).getNextStartedActivity());
        ((EditText) question.findViewById(R.id.edtAnswer)).setText("Rex");
        question.findViewById(R.id.btnSave).performClick();
        assertEquals("Rex", Preferens.getsecurityanswer(context));
        // Only the answer was typed, so the saved question is the one the screen starts with.
        assertEquals("What is the name of your first pet?", Preferens.getsecurityquestion(context));
        follow(question, MainActs.class);
        assertTrue(question.isFinishing());
    }

    @Test
    public void unlockTakesTheRightPasscodeOnly() {
        Preferens.savepasscode(context, "1234");
        PaascodeActs passcode = openPasscode();
        // Pressing done on an empty entry gives no toast.
        passcode.findViewById(R.id.imgdone).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        enter(passcode, "4321");
        assertEquals("Please enter right password", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(passcode, R.id.txt_answer));
        enter(passcode, "1234");
        // The right code still leads to the security question while no answer is stored. Once an
        // answer is saved, the same code opens the vault with the decoy flag off.
        follow(passcode, SecurityQsnActs.class);

        Preferens.savesecurity(context, "Pet?", "Rex");
        passcode = openPasscode();
        enter(passcode, "1234");
        follow(passcode, MainActs.class);
        assertFalse(PaascodeActs.IsOpenFromFake);
    }

    @Test
    public void fakePasscodeOpensTheDecoyVault() {
        Preferens.savepasscode(context, "1234");
        Preferens.savefakepasscode(context, "5555");
        PaascodeActs passcode = openPasscode();
        enter(passcode, "5555");
        follow(passcode, MainActs.class);
        // The fake code also opens MainActs, but with IsOpenFromFake set, so the decoy vault is
        // used.
        assertTrue(PaascodeActs.IsOpenFromFake);
    }

    @Test
    public void changePasscodeIsRefusedWhenEqualToTheFakeOne() {
        Preferens.savepasscode(context, "1234");
        Preferens.savefakepasscode(context, "5555");
        MainActs vault = Robolectric.buildActivity(MainActs.class).setup().get();
        vault.findViewById(R.id.btnChangePasscode).performClick();
        PaascodeActs passcode = follow(vault, PaascodeActs.class);
        assertEquals("Create a new 4-digit passcode", text(passcode, R.id.txt_passcode_text));
        // Each new code is entered twice, once to create and once to confirm. A code equal to the
        // fake one is refused and the old code is kept.
        enter(passcode, "5555");
        enter(passcode, "5555");
        assertEquals("Same Original Passcode and Fake Passcode are not Valide", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", Preferens.getpasscode(context));
        enter(passcode, "4321");
        enter(passcode, "4321");
        assertEquals("4321", Preferens.getpasscode(context));
        assertTrue(passcode.isFinishing());
    }

    @Test
    public void fakePasscodeIsRefusedWhenEqualToTheRealOne() {
        Preferens.savepasscode(context, "1234");
        MainActs vault = Robolectric.buildActivity(MainActs.class).setup().get();
        vault.findViewById(R.id.btnFakePasscode).performClick();
        PaascodeActs passcode = follow(vault, PaascodeActs.class);
        // A fake code equal to the real one is refused in the same way, and saving a valid fake
        // code leaves the real code unchanged.
        enter(passcode, "1234");
        enter(passcode, "1234");
        assertEquals("Same Original Passcode and Fake Passcode are not Valide", ShadowToast.getTextOfLatestToast());
        assertNull(Preferens.getfakepasscode(context));
        enter(passcode, "7777");
        enter(passcode, "7777");
        assertEquals("7777", Preferens.getfakepasscode(context));
        assertEquals("1234", Preferens.getpasscode(context));
        assertTrue(passcode.isFinishing());
    }

    @Test
    public void forgotPasscodeShowsItForTheRightAnswer() {
        Preferens.savepasscode(context, "1234");
        Preferens.savesecurity(context, "Pet?", "Rex");
        PaascodeActs passcode = openPasscode();
        passcode.findViewById(R.id.txtForgetPassword).performClick();
        ForgerPasscodeAct forgot = follow(passcode, ForgerPasscodeAct.class);
        assertEquals("Pet?", text(forgot, R.id.txtQuestion));
        forgot.findViewById(R.id.btnCheck).performClick();
        assertEquals("Please enter an answer", ShadowToast.getTextOfLatestToast());
        ((EditText) forgot.findViewById(R.id.edtAnswer)).setText("Tom");
        forgot.findViewById(R.id.btnCheck).performClick();
        assertEquals("Wrong answer", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(forgot, R.id.txtPasscode));
        ((EditText) forgot.findViewById(R.id.edtAnswer)).setText("rex");
        forgot.findViewById(R.id.btnCheck).performClick();
        assertEquals("Your passcode is 1234", text(forgot, R.id.txtPasscode));
    }
}
