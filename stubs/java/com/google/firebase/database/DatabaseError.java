// Stand-in for Firebase Realtime Database's error (see FirebaseDatabase); no error is raised here.
package com.google.firebase.database;

public class DatabaseError {
}
