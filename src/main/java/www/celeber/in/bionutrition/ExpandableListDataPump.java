package www.celeber.in.bionutrition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The drawer's entries, in the order of the group constants on ExpandableListAdapter. The map is
 * a LinkedHashMap so that its key order is that order; no entry has children.
 */
public class ExpandableListDataPump {

    public static HashMap<String, List<String>> getData() {
        HashMap<String, List<String>> expandableListDetail = new LinkedHashMap<String, List<String>>();
        expandableListDetail.put("Conference Registration", new ArrayList<String>());
        expandableListDetail.put("News", new ArrayList<String>());
        expandableListDetail.put("Agenda", new ArrayList<String>());
        expandableListDetail.put("Speakers", new ArrayList<String>());
        expandableListDetail.put("Sponsors", new ArrayList<String>());
        expandableListDetail.put("Networking", new ArrayList<String>());
        expandableListDetail.put("About", new ArrayList<String>());
        return expandableListDetail;
    }
}
