/*
 * Builds the app's side navigation drawer as an expandable list with a header and wires it to the
 * host activity's toolbar and DrawerLayout. onCreateView creates and fills the list, and setUp,
 * which the host must call afterwards, attaches the open/close toggle. Each group row acts as a
 * menu entry: a group click starts the matching screen, opens a web page or asks the host activity
 * for data, and then the drawer closes. Plain item clicks go through selectItem, which reports the
 * position to the host through NavigationDrawerCallbacks. The host must implement that interface,
 * and onAttach enforces it.
 */
package www.celeber.in.bionutrition;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Created in onCreate and used only by the Networking entry to read the stored registration
     * record into strArray.
     */
    Common common;

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks mCallbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Set only by setUp and null until then, which is why isDrawerOpen and selectItem test for
     * null before using it.
     */
    private DrawerLayout mDrawerLayout;
    private ExpandableListView mDrawerListView;
    /**
     * Buffer of 20 slots handed to common.fileRead; the Networking entry reads slot 0 as the
     * activation status and slots 1 to 4 as mobile, name, email and profession.
     */
    String[] strArray = new String[20];
    ArrayList<String> groupItem = new ArrayList<String>();
    ArrayList<Object> childItem = new ArrayList<Object>();
    /**
     * Maps each group title to its child strings; expandableListTitle copies the keys into a list
     * so the adapter can index groups by position.
     */
    HashMap<String,List<String>>  expandableListDetail;
    List<String> expandableListTitle;
    private View mFragmentContainerView;

    /**
     * Flat list position of the last selected row; starts at 0, is stored by onSaveInstanceState
     * and is checked when the view is created.
     */
    private int mCurrentSelectedPosition = 0;

    SpannableStringBuilder strBuilder;

    public NavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is built from the fragment's context, which is available here because
        // onCreate runs after onAttach.
        common = new Common(this.getContext());
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout's root must be an ExpandableListView for this cast to succeed; attachToRoot
        // is false because the fragment manager adds the returned view itself.
        mDrawerListView = (ExpandableListView) inflater.inflate(
                R.layout.drawer_drawer, container, false);
        // Plain item clicks are routed through selectItem, which records the position, closes the
        // drawer and notifies the host.
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        expandableListDetail = ExpandableListDataPump.getData();
        // Group order is the map's key iteration order, so the group-position constants on
        // ExpandableListAdapter that are compared below must match that order.
        expandableListTitle = new ArrayList<String>(expandableListDetail.keySet());
        // The header is added while no real adapter is set, which is the order older ListView
        // versions require for header views.
        mDrawerListView.setAdapter((android.widget.ExpandableListAdapter) null);
        View header = inflater.inflate(R.layout.drawer_header,null);
        mDrawerListView.addHeaderView(header);
        mDrawerListView.setAdapter(new ExpandableListAdapter(getActivity(), expandableListTitle, expandableListDetail));
        mDrawerListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        // Group positions count groups only, so the header view does not shift the indices
        // compared against the ExpandableListAdapter constants.
        mDrawerListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                if(groupPosition == ExpandableListAdapter.News){
                    // News opens only when the host's list has entries; with an empty list the
                    // click just closes the drawer.
                    if(!((LandingActivity)getActivity()).getNewsList().isEmpty()){
                        Intent intent = new Intent(getActivity(), NewsActivity.class);
                        intent.putExtra("newslist",((LandingActivity)getActivity()).getNewsList());
                        startActivity(intent);
                    }

                }
                else if(groupPosition == ExpandableListAdapter.Registration){
                    // Opens the external registration page in whatever app handles ACTION_VIEW for
                    // the URI, usually a browser.
                    Intent intentRed = new Intent(Intent.ACTION_VIEW,Uri.parse("https://payments.example/registration.aspx?Product=AgriIntex%20Bio%20Nutrition%20Conference%202018"));
                    startActivity(intentRed);

                }
                else if(groupPosition == ExpandableListAdapter.Agenda){
                    Intent intent = new Intent(getActivity(), AgendaActivity.class);
                    startActivity(intent);

                }
                else if(groupPosition == ExpandableListAdapter.Speakers){
                    ((LandingActivity)getActivity()).showSpeakerList();

                } else if(groupPosition == ExpandableListAdapter.Sponsors){
                    ((LandingActivity)getActivity()).showSponsorList();

                }
                else if(groupPosition == ExpandableListAdapter.Networking){
                    // Relies on fileRead filling strArray from the stored record; a null slot 0 is
                    // treated as not registered yet.
                    common.fileRead("confdata",strArray);
                    if(strArray[0]==null){
                        // finishStatus is false, so pressing OK in this dialog starts RegActivity.
                        showAlertDialog("Registration", "Please register to access this feature", false);


                    }else{
                        // Only the status "Activated" opens NetworkActivity, with slots 2, 1, 3
                        // and 4 passed as name, mobile, email and profession; any other status
                        // only closes the drawer.
                        if(strArray[0].equalsIgnoreCase("Activated")){
                            Intent intent = new Intent(getActivity(), NetworkActivity.class);
                            intent.putExtra("strName", strArray[2].toString());
                            intent.putExtra("strMobile", strArray[1].toString());
                            intent.putExtra("strEmail", strArray[3].toString());
                            intent.putExtra("strProf", strArray[4].toString());
                            startActivity(intent);

                        }
                    }

                }
                else if(groupPosition == ExpandableListAdapter.About){
                    Intent intent = new Intent(getActivity(), AboutActivity.class);
                    startActivity(intent);

                }
                // Runs after every branch, so any group click closes the drawer, even when nothing
                // was started.
                mDrawerLayout.closeDrawer(Gravity.START);
                // Returning false lets ExpandableListView carry on with its default expand or
                // collapse of the group.
                return false;
            }
        });

        mDrawerListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Returning true marks child clicks as handled, so child rows do nothing.
                return true;

            }
        });

        // In the flat list, position 0 is the header view added above, so on a first start the
        // check lands on the header; a recreated drawer checks the row it saved.
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        return mDrawerListView;
    }

    public boolean isDrawerOpen() {
        // Returns false until setUp has supplied the DrawerLayout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Looks views up in the activity, so the host must call this after its content view is
        // set; mFragmentContainerView is the drawer panel used to open, close and test the drawer.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar, R.string.app_name, R.string.app_name)
        {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                // The drawer can finish closing after this fragment is detached, when getActivity
                // would be null, so the guard skips the menu refresh.
                if (!isAdded()) {
                    return;
                }
                getActivity().supportInvalidateOptionsMenu();// calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Raises the list above the main content and relayouts so the open drawer is drawn
                // on top and receives touches.
                mDrawerListView.bringToFront();
                mDrawerLayout.requestLayout();

                if (!isAdded()) {
                    return;
                }
                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after DrawerLayout has restored its open or closed state,
        // keeping the toolbar indicator in step with it.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        mDrawerToggle.setDrawerIndicatorEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the toolbar's navigation icon always opens the drawer from the left
                // edge.
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });



        // Registers the same toggle again through the older single-listener setter.
        mDrawerLayout.setDrawerListener(mDrawerToggle);



    }

    /**
     * Each step runs only when its target exists: the list once a view is created, the layout once
     * setUp has run, the callbacks while attached.
     */
    private void selectItem(int position) {
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(mCurrentSelectedPosition);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement NavigationDrawerCallbacks fails here at attach time
            // with a message naming the interface.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that selectItem after detach does not call into an activity that is gone.
        mCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // mDrawerToggle is created only in setUp, so setUp must have run before any configuration
        // change reaches this fragment.
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home item, opening or closing the drawer; other items fall
        // through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates the action bar to show the global app 'context', rather than just what's in the
     * current screen.
     */
    private void showGlobalContextActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

    }

    private ActionBar getActionBar() {
        // Requires the host to be an AppCompatActivity, since the support action bar comes from
        // that cast.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();

    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    /**
     * With finishStatus false, OK starts RegActivity and cancels the dialog; with true, OK only
     * lets the dialog close.
     */
    public void showAlertDialog(String Title, String Message, final Boolean finishStatus) {

        LayoutInflater layoutInflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The custom title layout is inflated with no parent and must contain an alertTitle
        // TextView.
        View popupView = layoutInflater.inflate(R.layout.custom_title, null);

        TextView tvTitle = (TextView) popupView.findViewById(R.id.alertTitle);

        tvTitle.setText(Title);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.getContext())
                .setCustomTitle(popupView);

        alertDialog.setMessage(Message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (!finishStatus) {
                    Intent intent = new Intent(getActivity(), RegActivity.class);
                    startActivity(intent);
                    dialog.cancel();
                }
            }
        });
        // Styling comes after show() because the dialog's message view and buttons are only
        // created when it is shown; before that these lookups have nothing to return.
        AlertDialog dialog = alertDialog.create();
        dialog.show();
        ((TextView)dialog.findViewById(android.R.id.message)).setTextAppearance(getContext(), R.style.smallTextStyle);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.colorPageBackground));
    }

}
