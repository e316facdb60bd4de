// Stand-in for Firebase Auth's PhoneAuthProvider: "sends" a random 6-digit code by printing it
// (System.out and the log), as the SMS would arrive, then calls onCodeSent later on the main thread.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, String> numbers = new HashMap<>();   // verification id -> phone number
    private static final Map<String, String> codes = new HashMap<>();     // verification id -> code
    private static final Map<String, String> lastCodes = new HashMap<>(); // phone number -> last code

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }
    }

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        // timeout, unit and activity are ignored, and no number is rejected: onVerificationFailed
        // and onVerificationCompleted are never called, unlike the real provider.
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        numbers.put(verificationId, phoneNumber);
        codes.put(verificationId, code);
        lastCodes.put(phoneNumber, code);
        String sms = "SMS to " + phoneNumber + ": your code is " + code;
        System.out.println(sms);
        Log.i("PhoneAuthProvider", sms);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (verificationId == null || verificationId.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The last code sent to this number (as given to verifyPhoneNumber, e.g. "+919876543210"), or null. */
    public static String lastCodeSent(String phoneNumber) {
        return lastCodes.get(phoneNumber);
    }

    /** The phone number the credential proves, or null if its code is not the one sent. */
    static String phoneNumberFor(PhoneAuthCredential credential) {
        // Codes here never expire or get used up.
        String code = codes.get(credential.verificationId);
        return code != null && code.equals(credential.smsCode) ? numbers.get(credential.verificationId) : null;
    }
}
