/*
 * Lets a consumer sign in with a 13-character CNIC and a password of at least eight characters.
 * The credentials are posted as JSON to a login service in the background, and the dashboard opens
 * when the reply's "success" field is "1". The login button hides the keyboard and calls
 * validateForm, which checks the fields, stores the CNIC in the "USER_ID" preferences and, when a
 * network is connected, starts a LoginTask. LoginTask shows a blocking progress dialog, sends the
 * request off the main thread, collects the body in the shared responseBuilder and shows the
 * reply's message as a toast. On a later launch onCreate refills the CNIC field from the saved
 * preference.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity1 extends AppCompatActivity {

    /**
     * CNIC entry field, bound to the view with id email; its text is validated, saved to
     * preferences and sent as the "cnic" value.
     */
    EditText cnicInput;
    EditText passwordInput;
    Button loginButton;
    AlertDialog.Builder alertBuilder;
    ProgressDialog progressDialog;
    TextView registerLink;
    private TextView registerCnicLink;
    /**
     * Both flags are recomputed on every validateForm call, and the request starts only when both
     * are true.
     */
    boolean cnicValid,passwordValid;
    /**
     * Wrappers that show the field errors; setErrorEnabled(false) clears an earlier error once a
     * field passes.
     */
    TextInputLayout cnicLayout,passwordLayout;
    /**
     * Response body shared by the activity and LoginTask. Each LoginTask constructor replaces it,
     * and doInBackground sets it to null on a non-200 reply, so every attempt starts with a fresh
     * builder.
     */
    StringBuilder responseBuilder = new StringBuilder();
    /**
     * Assigned inside doInBackground just before the connection is opened.
     */
    URL loginUrl = null;

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network getActiveNetworkInfo returns null and the result is false.
     */
    private boolean hasInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Writes the JSON text as UTF-8 to the request body and then closes the stream. The request
     * headers must already be set, because getOutputStream opens the connection.
     */
    static void writeJson(HttpURLConnection connection, JSONObject data) throws IOException {
        OutputStream os = connection.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
        writer.write(data.toString());
        writer.flush();
        writer.close();
        os.close();
    }

    /**
     * Shows an error on each failing field. Only when both fields pass does it save the CNIC and,
     * if online, start a LoginTask with the trimmed CNIC and password in that order.
     */
    public void validateForm() {

      // The untrimmed CNIC must be exactly 13 characters, so a dashed entry such as
      // 12345-1234567-1 (15 characters) fails; an empty field fails the same way.
      if(cnicInput.getText().toString().isEmpty() || cnicInput.getText().toString().length() !=13)
      {
          cnicLayout.setError("Please enter correct CNIC No.");
          cnicValid = false;
      }

      else
          {
              cnicValid = true;
              cnicLayout.setErrorEnabled(false);
      }
      if(passwordInput.getText().toString().isEmpty())
      {
          passwordLayout.setError("Please first enter correct password");
          passwordValid = false ;
      }

      else
          {
          // A non-empty password shorter than 8 characters fails with the string-resource error; 8
          // or more characters passes.
          if(passwordInput.getText().length() < 8)
          {
              passwordLayout.setError(getResources().getString(R.string.error_invalid_password));
              passwordValid = false;
          }
          else
              {
              passwordValid = true;
              passwordLayout.setErrorEnabled(false);
          }
      }

        if (cnicValid && passwordValid)
        {
            // The trimmed CNIC is saved with commit, which writes synchronously. This happens
            // before the connectivity check, so the CNIC is kept even when no request is sent;
            // onCreate reads it back on the next launch.
            SharedPreferences saveCnic = getSharedPreferences("USER_ID",MODE_PRIVATE);
            SharedPreferences.Editor editorCnic =saveCnic.edit();
            editorCnic.putString("cnic", cnicInput.getText().toString().trim());
            editorCnic.commit();
            if (hasInternetConnection())
            {
                // A new task is built for each attempt because an AsyncTask instance can execute
                // only once; its constructor also resets responseBuilder.
                LoginTask loginTask= new LoginTask(this);
               loginTask.execute(cnicInput.getText().toString().trim(), passwordInput.getText().toString().trim());
            } else
            {
                Toast.makeText(this, "Please first turn on internet connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Expects credentials[0] to be the CNIC and credentials[1] the password, matching the order
     * validateForm passes to execute. A shorter array throws ArrayIndexOutOfBoundsException, and
     * on JSONException the object is returned with whatever keys were already put.
     */
    public JSONObject buildCredentials(String[] credentials) {

        JSONObject userParams = new JSONObject();
        try {
            userParams.put("cnic", credentials[0]);
            userParams.put("password", credentials[1]);
           } catch (JSONException e) {
            e.printStackTrace();
        }
        return userParams;
    }

    public class LoginTask extends AsyncTask<String, Void, String> {

        public LoginTask(Context con) {
            responseBuilder = new StringBuilder();
        }

        /**
         * Runs off the main thread and returns the raw reply body. It returns null when the status
         * is not 200 or an IOException occurs, and onPostExecute treats null as a generic failure.
         */
        @Override
        protected String doInBackground(final String... userCredentials)
        {
            HttpURLConnection connection = null;
            try
            {
                loginUrl = new URL("https://login-service.example/cfp/login.php");
             connection = (HttpURLConnection) loginUrl.openConnection();
                //           Setup HTTP POST
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestProperty("Content-Type", "application/json; utf-8");
                // The length header comes from a JSON object built separately from the one written
                // below; both are built the same way from the same credentials.
                connection.setRequestProperty("Content-Length", Integer.toString(buildCredentials(userCredentials).toString().getBytes().length));
                // Output must be enabled before writeJson asks for the output stream, or
                // getOutputStream throws.
                connection.setDoOutput(true);
                connection.setDoInput(true);
                //  send userCredentials
                writeJson(connection, buildCredentials(userCredentials));
                //           Start the HTTP POST Request
                connection.connect();
//           Get the response
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    Log.w("DevResponseString", "Status OK");
                    BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    // Lines are appended without their line breaks, which JSON parsing of the
                    // reply does not need.
                    while ((line = reader.readLine()) != null)
                    {
                        responseBuilder.append(line);
                    }
                }
                else
                {
                    // A non-200 status yields null instead of the error body, so the user sees
                    // only the generic message.
                    responseBuilder = null;
                }
                connection.disconnect();
                return responseBuilder == null ? null : responseBuilder.toString();
            } catch (IOException e)
            {
                e.printStackTrace();
                // connection is still null here only if creating the URL or opening the connection
                // failed before assignment.
                if (connection != null) connection.disconnect();
                return null;
            }
        }

        @Override
       protected void onPreExecute() {
            super.onPreExecute();
            alertBuilder = new AlertDialog.Builder(LoginActivity1.this);
          progressDialog = new ProgressDialog(LoginActivity1.this);
            progressDialog.setTitle("Authenticating ...");
            progressDialog.setMessage("Please wait.");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
       }
        @Override
        protected void onPostExecute(String responseString) {
            super.onPostExecute(responseString);
            progressDialog.dismiss();
            try {
                if (responseString != null)
                {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // The reply must hold "success" and "message". If either key is missing,
                    // JSONException is thrown and caught below, which shows the generic error.
                    String code = jsonObject.getString("success");
                    String msg = jsonObject.getString("message");
                    if (code.equals("1"))
                    {
                        progressDialog.dismiss();
                        Toast.makeText(LoginActivity1.this, msg, Toast.LENGTH_LONG).show();
                        Intent dashboard_intent = new Intent(LoginActivity1.this, DashboardActivity.class);
                        startActivity(dashboard_intent);
                        finish();
                    }
                    else {
                        progressDialog.dismiss();
                        Toast.makeText(LoginActivity1.this, msg, Toast.LENGTH_LONG).show();
                    }
                } else
                    {

                    progressDialog.dismiss();
                    Toast.makeText(LoginActivity1.this, "Sorry! Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(LoginActivity1.this, "Sorry! Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Hides the soft keyboard for the view that has focus in this activity; when no view has focus
     * it does nothing.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if(view!=null)
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Binds the views, prefills the CNIC and attaches the three click handlers; these fields must
     * be bound here before validateForm can run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        registerCnicLink= findViewById(R.id.register_cnic);

        registerCnicLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CNIC registration needs a connection. The extra tells the registration screen it
                // was opened from login, and finish() removes login from the back stack.
                if (hasInternetConnection())
                {
                    Intent reg_cnc_intent = new Intent(LoginActivity1.this,CNIC_Reg_Activity.class);
                    reg_cnc_intent.putExtra("Prev_Activity_Flag", "Login");
                    startActivity(reg_cnc_intent);
                    finish();
                } else
                   {
                    Toast.makeText(LoginActivity1.this, "Please first turn on internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        cnicInput = findViewById(R.id.email);

        SharedPreferences getSharedCNIC = getSharedPreferences("USER_ID", MODE_PRIVATE);
        // "0" is the default when no CNIC was ever saved, so the field stays empty on first
        // launch.
        String SharedCNICNo = getSharedCNIC.getString("cnic", "0");
        if (!SharedCNICNo.equals("0"))
        {
           cnicInput.setText(SharedCNICNo);
        }

        passwordInput = findViewById(R.id.password);
        loginButton = findViewById(R.id.login);
        registerLink = findViewById(R.id.register);
        cnicLayout = findViewById(R.id.emailError);
        passwordLayout =findViewById(R.id.passError);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(LoginActivity1.this);
                validateForm();
            }
        });
        registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Unlike the CNIC registration link, this one neither checks connectivity nor
                // finishes, so Back returns to the login screen.
                Intent register=new Intent(getApplicationContext(),RegisterActivity.class);
                startActivity(register);
            }
        });
    }
}
