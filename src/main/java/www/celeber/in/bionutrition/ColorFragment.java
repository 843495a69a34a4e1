/*
 * Builds one news card as a fragment. newInstance packs the colour, title, news text and index
 * into the argument Bundle, and onCreateView reads them back to paint the card's background and
 * fill its two text views.
 */
package www.celeber.in.bionutrition;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One card of the landing screen's news stack: the title and text of a news item on the card's
 * colour.
 */
public class ColorFragment extends Fragment {

    private static final String EXTRA_COLOR = "color";
    private static final String EXTRA_NEWS = "news";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_INDEX = "index";

    /**
     * Values go through setArguments rather than fields so that they return when the system
     * recreates the fragment with its no-argument constructor. Create cards only here, since
     * otherwise getArguments() is null in onCreateView.
     */
    public static Fragment newInstance(int color, String news, String title, int index) {
        ColorFragment fragment = new ColorFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_COLOR, color);
        args.putString(EXTRA_NEWS, news);
        args.putString(EXTRA_TITLE, title);
        args.putInt(EXTRA_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View card = inflater.inflate(R.layout.fragment_color, container, false);
        card.setBackgroundColor(args.getInt(EXTRA_COLOR));
        ((TextView) card.findViewById(R.id.newsTitle)).setText(args.getString(EXTRA_TITLE));
        ((TextView) card.findViewById(R.id.newsText)).setText(args.getString(EXTRA_NEWS));
        return card;
    }
}
