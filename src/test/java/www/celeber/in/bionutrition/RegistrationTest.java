/*
 * Robolectric tests of registration and OTP verification: the form's field checks, the
 * confirmation dialog, the private "confdata" record written after a successful reply, a second
 * registration of one mobile, and OTP code checks with the resend timer. filledForm and register
 * give each test a form filled, sent and confirmed for a mobile of its own.
 */
package www.celeber.in.bionutrition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @BeforeClass
    public static void server() throws Exception {
        ServerSupport.startServer();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the field has no error, so a passing check reads as null.
     */
    private static String error(TextView field) {
        return field.getError() == null ? null : field.getError().toString();
    }

    /** Fills the form with good entries, profession number 1 of the list. */
    private static RegActivity filledForm(String mobile) {
        // Profession position 1 is recorded as "Nutritionist". setSelection with animate false
        // selects it at once.
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        type(reg, R.id.txtName, "Asha");
        type(reg, R.id.txtMobile, mobile);
        type(reg, R.id.txtEmail, "asha@mail.example");
        ((Spinner) reg.findViewById(R.id.spinnerProfession)).setSelection(1, false);
        return reg;
    }

    /** Registers and confirms; returns once the stand-in's reply has been handled. */
    private static RegActivity register(RegActivity reg) throws InterruptedException {
        // Register opens a confirmation dialog. OK is pressed on it, and the looper is idled so
        // that the dialog's posted click runs.
        reg.findViewById(R.id.btnReg).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until Register is enabled again after a failed reply, or until the screen
        // finishes, so either way the reply has been handled.
        ServerSupport.awaitMain(() -> reg.findViewById(R.id.btnReg).isEnabled() || reg.isFinishing());
        return reg;
    }

    @Test
    public void badEntriesAreMarkedAndNothingIsSent() {
        // Checks run in the order name, mobile, email, profession and stop at the first bad entry,
        // so each corrected entry exposes the next error. No confirmation dialog appears until all
        // of them pass.
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        Button btnReg = (Button) reg.findViewById(R.id.btnReg);
        btnReg.performClick();
        assertEquals("Name can not be empty", error((TextView) reg.findViewById(R.id.txtName)));

        type(reg, R.id.txtName, "Asha");
        type(reg, R.id.txtMobile, "987654321");
        btnReg.performClick();
        assertEquals("Pls enter 10 digit mobile number for OTP verification", error((TextView) reg.findViewById(R.id.txtMobile)));

        type(reg, R.id.txtMobile, "9876543210");
        type(reg, R.id.txtEmail, "asha@");
        btnReg.performClick();
        assertEquals("Pls enter correct email address", error((TextView) reg.findViewById(R.id.txtEmail)));

        type(reg, R.id.txtEmail, "asha@mail.example");
        btnReg.performClick();
        Spinner profession = (Spinner) reg.findViewById(R.id.spinnerProfession);
        // The profession error sits on the spinner's selected row view.
        assertEquals("Pls select profession", error((TextView) profession.getSelectedView()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void registrationWritesTheRecordAndOpensOtpOnceAMobile() throws Exception {
        RegActivity reg = register(filledForm("9000000001"));
        Intent otp = shadowOf(reg).getNextStartedActivity();
        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
        // Five slots hold the record's five lines: status, mobile, name, email and profession.
        // "Registered" marks a form that was sent before the OTP step.
        String[] record = new String[5];
        assertTrue(new Common(RuntimeEnvironment.getApplication()).fileRead("confdata", record));
        assertArrayEquals(new String[] {"Registered", "9000000001", "Asha", "asha@mail.example", "Nutritionist"}, record);

        // Registering the same mobile a second time gives a failure toast, a re-enabled form and
        // no OTP screen.
        RegActivity again = register(filledForm("9000000001"));
        assertEquals("Registration failed, Try again!", ShadowToast.getTextOfLatestToast());
        assertTrue(again.findViewById(R.id.txtName).isEnabled());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void otpChecksTheCodeFromTheServerAndActivates() throws Exception {
        Intent intent = shadowOf(register(filledForm("9000000002"))).getNextStartedActivity();
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
        Button resend = (Button) otp.findViewById(R.id.btnResend);
        // Resend starts disabled. The test waits for strOtp, the code the screen got from the
        // server, before typing.
        assertFalse(resend.isEnabled());
        ServerSupport.awaitMain(() -> otp.strOtp != null);

        Button verify = (Button) otp.findViewById(R.id.btnSubmit);
        verify.performClick();
        assertEquals("OTP can not be empty!", error((TextView) otp.findViewById(R.id.txtOtp)));

        // Appending "1" makes a code that can't equal strOtp, which must give the failure toast
        // and start nothing.
        type(otp, R.id.txtOtp, otp.strOtp + "1");
        verify.performClick();
        assertEquals("OTP Verification Failed!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());

        type(otp, R.id.txtOtp, otp.strOtp);
        verify.performClick();
        // The right code opens the landing screen and rewrites the record's first line to
        // "Activated", the state the Networking entry needs.
        assertEquals(LandingActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        String[] record = new String[5];
        new Common(RuntimeEnvironment.getApplication()).fileRead("confdata", record);
        assertArrayEquals(new String[] {"Activated", "9000000002", "Asha", "asha@mail.example", "Nutritionist"}, record);

        // Sixty seconds of main-looper time pass, enough for the resend timer to enable the button
        // and set its text to "Resend".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isEnabled());
        assertEquals("Resend", resend.getText().toString());
    }
}
