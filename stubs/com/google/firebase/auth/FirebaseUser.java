// Stand-in for Firebase auth's user (see FirebaseAuth).
package com.google.firebase.auth;

public class FirebaseUser {
}
