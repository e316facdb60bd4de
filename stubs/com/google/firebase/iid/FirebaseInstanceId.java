// Stand-in for Firebase Instance ID: one fixed token for this install.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * Always the same token here, unlike Firebase, which makes one per install and may give null
     * before it is ready.
     */
    public String getToken() {
        return "local-instance-token-0001";
    }
}
