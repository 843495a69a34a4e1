package www.celeber.in.bionutrition;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import conference.ConferenceServer;

import java.util.function.BooleanSupplier;

/** The server stand-in for the tests, and a wait for the replies that OkHttp posts to the main looper. */
final class ServerSupport {

    static void startServer() throws Exception {
        ConferenceServer.start();
    }

    /** Runs the main looper until condition holds, for at most 10 seconds. */
    static void awaitMain(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting on the main looper", condition.getAsBoolean());
    }
}
