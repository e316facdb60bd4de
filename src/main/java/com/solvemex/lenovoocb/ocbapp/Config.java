/*
 * Package-private static constants holding an email address and a password.
 */
package com.solvemex.lenovoocb.ocbapp;

class Config {
    static final String EMAIL = "contact@mail.example";
    static final String PASSWORD = "YOUR_PASSWORD";
}
