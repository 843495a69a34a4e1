/*
 * Builds the conference programme screen. A Common object loads the speaker arrays, and each talk
 * becomes one list row that joins its time, topic and speaker name on three lines, shown with the
 * platform's one-line list layout.
 */
package www.celeber.in.bionutrition;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The conference programme: time, topic and speaker of each talk, in the order of the speaker
 * lists.
 */
public class AgendaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        Common common = new Common(getApplicationContext());
        List<String> talks = new ArrayList<>();
        // The loop runs over speakerName, so speakerTime and speakerTopic need at least as many
        // entries, or get(i) throws.
        for (int i = 0; i < common.speakerName.size(); i++) {
            talks.add(common.speakerTime.get(i) + "\n" + common.speakerTopic.get(i) + "\n" + common.speakerName.get(i));
        }
        ListView agendaList = (ListView) findViewById(R.id.agendaList);
        agendaList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, talks));
    }
}
