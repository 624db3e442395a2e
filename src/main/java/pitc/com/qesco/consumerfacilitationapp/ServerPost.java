/*
 * Wraps one POST to a script under BASE_URL. post builds the JSON body from key/value pairs and
 * starts the task, and onPreExecute shows a blocking progress dialog. doInBackground sends the
 * body and reads the reply, then onPostExecute dismisses the dialog, toasts the reply's message
 * and calls back on success. allFilled and putExtras are helpers that screens use before posting
 * and after a successful reply.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * Posts a JSON request to one of the server's scripts, as LoginActivity1 does for login.php, and
 * shows the reply's message. A reply whose "success" is "1" is then handed to the caller.
 */
public class ServerPost extends AsyncTask<JSONObject, Void, String> {

    static final String BASE_URL = "https://login-service.example/cfp/";

    /**
     * May throw JSONException, so callbacks can read reply fields directly; onPostExecute catches
     * it and shows the generic error toast.
     */
    public interface OnSuccess {
        void onSuccess(JSONObject reply) throws JSONException;
    }

    private final Activity activity;
    private final String script;
    private final OnSuccess onSuccess;
    private ProgressDialog progressDialog;

    private ServerPost(Activity activity, String script, OnSuccess onSuccess) {
        this.activity = activity;
        this.script = script;
        this.onSuccess = onSuccess;
    }

    /**
     * Sends {key: value, ...} to the script, the arguments taken in pairs.
     */
    static void post(Activity activity, String script, OnSuccess onSuccess, String... keysAndValues) {
        JSONObject request = new JSONObject();
        try {
            // Arguments are read in pairs with the key at even indexes, so ("ref_no",
            // "05111234567890") becomes {"ref_no":"05111234567890"}. A repeated key keeps its last
            // value.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                request.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        new ServerPost(activity, script, onSuccess).execute(request);
    }

    /**
     * Sets an error on each empty field; true when none is empty.
     */
    static boolean allFilled(Activity activity, EditText... fields) {
        // Every field is checked rather than stopping at the first empty one, so all blank fields
        // show the error together; whitespace-only text counts as empty.
        boolean filled = true;
        for (EditText field : fields) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError(activity.getString(R.string.error_required));
                filled = false;
            }
        }
        return filled;
    }

    /**
     * Copies every value of the reply into the intent's extras, arrays as String arrays.
     */
    static Intent putExtras(Intent intent, JSONObject reply) throws JSONException {
        for (Iterator<String> keys = reply.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Values that are not arrays are stored with getString, so numbers and booleans become
            // their text. For example, {"bill":"2500","months":["NOV-26"]} yields a String extra
            // and a String[] extra.
            JSONArray array = reply.optJSONArray(key);
            if (array == null) {
                intent.putExtra(key, reply.getString(key));
            } else {
                String[] values = new String[array.length()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = array.getString(i);
                }
                intent.putExtra(key, values);
            }
        }
        return intent;
    }

    @Override
    protected void onPreExecute() {
        // The dialog cannot be cancelled, so the user stays on the screen during the request;
        // onPostExecute dismisses it before anything else.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("Please wait ...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Returns the reply text, or null after a non-200 status or an IOException.
     */
    @Override
    protected String doInBackground(JSONObject... request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(BASE_URL + script).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/json; utf-8");
            connection.setDoOutput(true);
            LoginActivity1.writeJson(connection, request[0]);
            // A non-200 status returns null without reading the body, and onPostExecute turns that
            // into the generic error toast.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            StringBuilder reply = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                // readLine drops line breaks, so a reply spread over several lines is joined
                // without them.
                for (String line; (line = reader.readLine()) != null; ) {
                    reply.append(line);
                }
            }
            return reply.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String replyText) {
        progressDialog.dismiss();
        try {
            // Null becomes an empty string so that parsing throws JSONException, and one generic
            // toast then covers both network failures and malformed replies.
            JSONObject reply = new JSONObject(replyText == null ? "" : replyText);
            Toast.makeText(activity, reply.getString("message"), Toast.LENGTH_LONG).show();
            // The message is toasted before this check, so failures such as an unknown reference
            // number show the server's own text. A numeric 1 also matches, because getString
            // converts it to text.
            if (reply.getString("success").equals("1")) {
                onSuccess.onSuccess(reply);
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "Sorry! Something went wrong. Please try again.", Toast.LENGTH_LONG).show();
        }
    }
}
