// Stand-in for the Firebase Realtime Database client (no registry serves it): the database tree is
// read from the JSON file stubs/firebase/database.json instead of Google's servers.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {

    static final String DATA_FILE = "stubs/firebase/database.json";
    private static FirebaseDatabase instance;
    private final JSONObject root;

    private FirebaseDatabase(JSONObject root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            JSONObject root;
            try {
                root = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                root = new JSONObject();
            }
            instance = new FirebaseDatabase(root);
        }
        return instance;
    }

    /**
     * Path keys are not checked here, whereas the real client throws DatabaseException for paths
     * containing '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
        }
        return new DatabaseReference(node);
    }
}
