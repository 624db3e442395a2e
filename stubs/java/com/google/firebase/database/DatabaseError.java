// Stand-in for the Firebase Realtime Database client: a failed read (the stand-in never fails one).
package com.google.firebase.database;

public class DatabaseError {
}
