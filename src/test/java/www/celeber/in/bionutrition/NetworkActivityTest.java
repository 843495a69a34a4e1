/*
 * Robolectric tests of the networking feedback screen, opened the way the drawer opens it, with
 * name, mobile, email and profession extras. Each test uses its own mobile number, and the sends
 * are checked against ConferenceServer's stored feedback.
 */
package www.celeber.in.bionutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import conference.ConferenceServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetworkActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        ServerSupport.startServer();
    }

    private static NetworkActivity open(String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkActivity.class)
                .putExtra("strName", "Ravi").putExtra("strMobile", mobile)
                .putExtra("strEmail", "ravi@mail.example").putExtra("strProf", "Student");
        // setup() drives the screen through create, start and resume, so its views are ready on
        // return.
        return Robolectric.buildActivity(NetworkActivity.class, intent).setup().get();
    }

    @Test
    public void threeEmptyCommentsMarkTheFirstAndSendNothing() {
        NetworkActivity activity = open("9000000003");
        // Pressing Send with every comment empty puts the error on the first comment field, leaves
        // the form enabled and never shows the progress bar.
        activity.findViewById(R.id.send_button).performClick();
        assertEquals(activity.getString(R.string.strError), ((EditText) activity.findViewById(R.id.comment)).getError().toString());
        assertTrue(activity.findViewById(R.id.comment).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void feedbackReachesTheServerWithTheProfile() throws Exception {
        // Registers this mobile on the server first. The later send from an unregistered mobile is
        // the failing case.
        ConferenceServer.registrations.put("9000000004", new HashMap<String, String>());
        final NetworkActivity activity = open("9000000004");
        ((EditText) activity.findViewById(R.id.comment2)).setText("Met two suppliers");
        activity.findViewById(R.id.send_button).performClick();
        // Waits for the screen to finish, which follows a successful send, then checks the last
        // stored feedback entry.
        ServerSupport.awaitMain(activity::isFinishing);
        assertEquals("Feedback Sent Successfully!", ShadowToast.getTextOfLatestToast());
        Map<String, String> feedback = ConferenceServer.feedback.get(ConferenceServer.feedback.size() - 1);
        assertEquals("Ravi", feedback.get("aName"));
        assertEquals("9000000004", feedback.get("aMobile"));
        assertEquals("ravi@mail.example", feedback.get("aEmail"));
        assertEquals("Student", feedback.get("aProf"));
        // An empty first comment reaches the server as "No comments", and the filled second
        // comment goes through unchanged.
        assertEquals("No comments", feedback.get("aComment1"));
        assertEquals("Met two suppliers", feedback.get("aComment2"));

        final NetworkActivity unregistered = open("9000000005");
        ((EditText) unregistered.findViewById(R.id.comment)).setText("Good");
        unregistered.findViewById(R.id.send_button).performClick();
        // After a failure the screen stays open, with its fields and Send re-enabled for another
        // try.
        ServerSupport.awaitMain(() -> "Feedback Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unregistered.isFinishing());
        assertTrue(unregistered.findViewById(R.id.comment).isEnabled());
        assertTrue(unregistered.findViewById(R.id.send_button).isEnabled());
    }
}
