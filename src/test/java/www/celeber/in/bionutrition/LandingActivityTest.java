package www.celeber.in.bionutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        ServerSupport.startServer();
    }

    @Test
    public void launchShowsToolbarDrawerCardsAndNews() throws Exception {
        final LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer));
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.speakerLayout)).getChildCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.sponsorLayout)).getChildCount());
        ServerSupport.awaitMain(() -> !activity.getNewsList().isEmpty());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.flippable_stack_view)).getAdapter().getCount());
    }
}
