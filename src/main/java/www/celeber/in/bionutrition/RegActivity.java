/*
 * Collects registration details, checks them, asks the user to confirm the mobile number, then
 * posts the details to the server. On a PASS reply it saves a local record and moves on to
 * OtpActivity. A tap on register runs validateEntries, which fills the str fields, then a
 * connection check, then showAlertDialogYesNo; only the dialog's Confirm button sends the request.
 * While the request is in flight, toggleAllFields(false) locks the form and the progress bar is
 * shown. Reply paths post back to the main looper and unlock the form unless registration
 * succeeded.
 */
package www.celeber.in.bionutrition;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegActivity extends AppCompatActivity {

    Common common;
    Context context;
    String strName;
    String strCompany;
    String strDesig;
    String strMobile;
    String strEmail;
    String strProf;
    String strPromo;
    ProgressBar busyWait;
    /**
     * Sent as the aAnimalnum form field; nothing on this screen changes it.
     */
    String strAnimalCount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        this.common = new Common(getBaseContext());
        context = getBaseContext();

        busyWait = (ProgressBar) findViewById(R.id.progressBar);
        busyWait.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPageBackground), PorterDuff.Mode.MULTIPLY);
        // The bar starts hidden and is shown only while a request is in flight.
        busyWait.setVisibility(View.GONE);

        Button btnReg = (Button)findViewById(R.id.btnReg);
        if(btnReg != null) {
            btnReg.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    common.onTouch(v,event);
                    return false;
                }
            });
            btnReg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Validation comes before the connection check, so field errors show even when
                    // offline.
                    if(!validateEntries()) {
                        busyWait.setVisibility(View.GONE);
                        return;
                    }
                    if (!common.isConnectingToInternet()) {
                        common.showAlertDialog(RegActivity.this, getString(R.string.strNoInternet), getString(R.string.strConnectInternet), false);
                        return;
                    }
                    // The request goes out only from this dialog's Confirm button, using the
                    // values validateEntries just stored in the fields.
                    showAlertDialogYesNo(RegActivity.this,"Confirm Mobile", "Pls confirm mobile number " + strMobile + " for OTP verification, can not be changed after this point",true);
                }
            });
        }

        Spinner spinnerProf = (Spinner) findViewById(R.id.spinnerProfession);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.prof, R.layout.spinner_layoutnormal);

        // The Spinner gets the wrapping SpinnerNoSelection adapter, while the ArrayAdapter
        // supplies the profession entries from R.array.prof.
        SpinnerNoSelection spinnerAdapt = new SpinnerNoSelection(adapter,R.layout.spinner_layoutnormal,this);

        spinnerProf.setAdapter(spinnerAdapt);

        adapter.setDropDownViewResource(R.layout.spinner_layoutnormal);
    }

    /**
     * Reads each input into its field and stops at the first invalid one, marking it with setError
     * and returning false. Name, mobile, email and profession are required. An empty company or
     * designation becomes NA, and the promo box becomes the string true or false for the form
     * post.
     */
    boolean validateEntries(){
        EditText entryName = (EditText)findViewById(R.id.txtName);
        strName = entryName.getText().toString();
        if(common.isEmpty(strName)) {
            entryName.setError("Name can not be empty");
            return false;
        }

        EditText entryCompany = (EditText)findViewById(R.id.txtCompany);
        strCompany = entryCompany.getText().toString();
        if(common.isEmpty(strCompany)) {
            strCompany = "NA";
        }

        EditText entryDesignation = (EditText)findViewById(R.id.txtDesignation);
        strDesig = entryDesignation.getText().toString();
        if(common.isEmpty(strDesig)) {
            strDesig = "NA";
        }

        EditText entryMobile = (EditText)findViewById(R.id.txtMobile);
        strMobile = entryMobile.getText().toString();
        if(!common.isMobileValid(strMobile)){
            entryMobile.setError("Pls enter 10 digit mobile number for OTP verification");
            return false;
        }

        EditText entryEmail = (EditText)findViewById(R.id.txtEmail);
        strEmail = entryEmail.getText().toString();
        if(!common.isEmailValid(strEmail)){
            entryEmail.setError("Pls enter correct email address");
            return false;
        }

        Spinner spinnerProf = (Spinner)findViewById(R.id.spinnerProfession);
        // The spinner's selected view is cast to TextView, so its layout needs a TextView root. An
        // empty selected text counts as no profession chosen.
        TextView errorText = (TextView)spinnerProf.getSelectedView();
        strProf = errorText.getText().toString();
        if(common.isEmpty(strProf)) {
             errorText.setError("Pls select profession");
            return false;
        }

        CheckBox checkPromo = (CheckBox)findViewById(R.id.checkPromo);
        if(checkPromo.isChecked()) {
            strPromo = "true";
        } else {
            strPromo = "false";
        }

        return true;
    }

    /**
     * Enables or disables the register button and every input together, and swaps the button
     * background between the normal and disabled round drawables.
     */
    void toggleAllFields(boolean onOff){
        Button btnReg = (Button)findViewById(R.id.btnReg);
        btnReg.setClickable(onOff);
        btnReg.setEnabled(onOff);
        if(onOff) {
            // View.setBackground exists only from API 16 (JELLY_BEAN), so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                btnReg.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundbutton));
            }
            else{
                btnReg.setBackground(ContextCompat.getDrawable(context, R.drawable.roundbutton));
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                btnReg.setBackgroundDrawable(getResources().getDrawable(R.drawable.roundbtndisabled));
            }
            else{
                btnReg.setBackground(ContextCompat.getDrawable(context, R.drawable.roundbtndisabled));
            }
        }
        EditText entryName = (EditText)findViewById(R.id.txtName);
        entryName.setEnabled(onOff);

        EditText entryCompany = (EditText)findViewById(R.id.txtCompany);
        entryCompany.setEnabled(onOff);

        EditText entryDesignation = (EditText)findViewById(R.id.txtDesignation);
        entryDesignation.setEnabled(onOff);

        EditText entryMobile = (EditText)findViewById(R.id.txtMobile);
        entryMobile.setEnabled(onOff);

        EditText entryEmail = (EditText)findViewById(R.id.txtEmail);
        entryEmail.setEnabled(onOff);

        CheckBox checkPromo = (CheckBox)findViewById(R.id.checkPromo);
        checkPromo.setEnabled(onOff);

        Spinner spinnerProf = (Spinner)findViewById(R.id.spinnerProfession);
        spinnerProf.setEnabled(onOff);
    }

    /**
     * Called from the network thread, so the work is posted to the main looper. It unlocks the
     * form that Confirm locked, hides the bar and shows the network error alert.
     */
    public void DisplayError() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                toggleAllFields(true);
                busyWait.setVisibility(View.GONE);
                common.showAlertDialog(RegActivity.this, getString(R.string.netwrkErr), getString(R.string.netwrkErrMsg), false);
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Runs on the OkHttp callback thread and expects {"Result":{"res":...,"id":...}}. Because id
     * is read before res is checked, a reply without it throws JSONException and goes to
     * DisplayError even when res is PASS.
     */
    public void HandleResponse(Response response) {
        try {
            //Get the stream
            String jsonBody = null;
            JSONObject jsonObject = null;
            JSONObject Result = null;
            String res;
            String ID;

            jsonBody = response.body().string();
            jsonObject =	new JSONObject(jsonBody);
            Result =	jsonObject.getJSONObject("Result");
            res = Result.getString("res");
            ID = Result.getString("id");

            // A reply whose res is neither PASS nor FAIL posts nothing, leaving the form locked
            // and the bar visible.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            if(res.equals("PASS")) {
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        busyWait.setVisibility(View.GONE);
                        //write to file
                        String strData;
                        // The record starts with Registered, followed by mobile, name, email and
                        // profession, one per line. OtpActivity reads these by position and later
                        // rewrites the first line as Activated.
                        strData = "Registered" + "\n" + strMobile + "\n" + strName + "\n" + strEmail + "\n" + strProf;
                        if (!common.fileWrite("confdata", strData)) {
                            Toast.makeText(context, "Registration Failed", Toast.LENGTH_SHORT).show();
                            // On a failed save the form is unlocked so the user can register
                            // again.
                            toggleAllFields(true);
                            return;
                        } else {
                            Toast.makeText(context, "Registered Successfully", Toast.LENGTH_SHORT).show();
                        }
                        Intent intent = new Intent(getApplicationContext(), OtpActivity.class);
                        intent.putExtra("bMobile", strMobile);
                        startActivity(intent);
                        // finish keeps Back on the OTP screen from returning to this form.
                        finish();
                    }
                };
                mainHandler.post(myRunnable);

            } else if(res.equals("FAIL")) {
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        toggleAllFields(true);
                        busyWait.setVisibility(View.GONE);
                        Toast.makeText(context, "Registration failed, Try again!", Toast.LENGTH_SHORT).show();
                    }
                };
                mainHandler.post(myRunnable);
            }
            return;
        } catch (IOException |JSONException e)   {
            DisplayError();
        }
    }

    /**
     * The context parameter is used for the dialog and its button colours, while the layout
     * inflater comes from the context field. Confirm shows the bar, locks the form and posts every
     * collected field as multipart form data. No only closes the dialog, and the form stays
     * editable because nothing was locked yet.
     */
    public void showAlertDialogYesNo(Context context, String title, String message, Boolean status) {
        LayoutInflater factory = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogLayout =factory.inflate(R.layout.custom_title, null);
        TextView titleTextView = (TextView) dialogLayout.findViewById(R.id.alertTitle);
        titleTextView.setText(title);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCustomTitle(dialogLayout);

        //Setting Dialog	Message
        builder.setMessage(message);

        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                busyWait.setVisibility(View.VISIBLE);
                toggleAllFields(false);

                // Each confirm builds a fresh client with 10-second connect, read and write
                // limits.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build();
                MultipartBody.Builder formBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("aName",strName)
                        .addFormDataPart("aCompany",strCompany)
                        .addFormDataPart("aDesignation",strDesig)
                        .addFormDataPart("aMobile",strMobile)
                        .addFormDataPart("aEmail",strEmail)
                        .addFormDataPart("aProfession",strProf)
                        .addFormDataPart("aAnimalnum",strAnimalCount)
                        .addFormDataPart("aPromo", strPromo);

                Request request = new Request.Builder()
                        .url("https://appserver.example/app/conf/bioreg.php")
                        .post(formBody.build())
                        .build();
                // enqueue returns at once, and the reply or failure is delivered on an OkHttp
                // background thread, which is why both handlers post to the main looper.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        DisplayError();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        HandleResponse(response);
                    }
                });
            } });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) { dialog.cancel();  }
        });

        AlertDialog alertDialog = builder.create();
        //Showing Alert Message
        alertDialog.show();
        // getButton returns the buttons only after show has created the dialog, so the colours are
        // applied after it.
        Button btnYes = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button btnNo = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnYes.setTextColor(ContextCompat.getColor(context, R.color.colorPageBackground));
        btnNo.setTextColor(ContextCompat.getColor(context, R.color.colorPageBackground));

    }
}
