/*
 * Host stand-in: starts the app as a user would, in Robolectric, with the conference server
 * stand-in up. It launches LandingActivity, waits for the news, and prints what the screen shows,
 * one line a text, indented by depth. Run: mvn -q test -Dtest=AppHost
 */
package www.celeber.in.bionutrition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void launch() throws Exception {
        ServerSupport.startServer();
        final LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        ServerSupport.awaitMain(() -> activity.findViewById(R.id.newsprogressBar).getVisibility() == View.GONE);
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
