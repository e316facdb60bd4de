package com.solvemex.lenovoocb.ocbapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.solvemex.lenovoocb.backend.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.Provider;
import java.security.Security;

import javax.net.ssl.SSLContext;

/**
 * Runs the backend stand-in (port 443) and the SMTPS server the welcome mail goes to
 * (GreenMail, port 465), both with stubs/backend.p12, in the test class's own sandbox, so that the
 * backend reads the app's database. The ports need root.
 */
public abstract class ServerTestBase extends AppTestBase {

    static final File KEYSTORE = new File("stubs/backend.p12");
    static final String PASSWORD = "changeit";
    static GreenMail mail;

    @BeforeClass
    public static void startServers() throws Exception {
        // The servers' TLS is the JDK's, set up while Conscrypt (which Robolectric puts first from
        // a test on) is out of the way: it refuses GreenMail's cipher suites, and the JDK's TLS
        // fails to set itself up when Conscrypt answers its elliptic-curve look-ups.
        Provider conscrypt = Security.getProvider("Conscrypt");
        Security.removeProvider("Conscrypt");
        SSLContext jdk = SSLContext.getInstance("TLS");
        // Initialising a context and building an engine makes the JDK's TLS set itself up now,
        // while Conscrypt is out.
        jdk.init(null, null, null);
        jdk.createSSLEngine();
        Backend.start(KEYSTORE, PASSWORD);
        // GreenMail reads its keystore from these properties, so they must be set before it is
        // built.
        System.setProperty("greenmail.tls.keystore.file", KEYSTORE.getPath());
        System.setProperty("greenmail.tls.keystore.password", PASSWORD);
        mail = new GreenMail(new ServerSetup(465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
        mail.setUser("noreply@sweetcrumb.example", "YOUR_SMTP_PASSWORD");
        mail.start();
        // Conscrypt goes back first only if it was there. Inserting null would throw.
        if (conscrypt != null) {
            Security.insertProviderAt(conscrypt, 1);
        }
    }

    @AfterClass
    public static void stopServers() {
        // Stops both servers. They are shared by every test in the class.
        mail.stop();
        Backend.stop();
    }

    /** Calls a backend endpoint as the app does; answers its text. */
    static String call(String endpoint, String... params) throws Exception {
        StringBuilder query = new StringBuilder();
        // Params come as name/value pairs, and only values are URL-encoded. An odd count throws.
        for (int i = 0; i < params.length; i += 2) {
            query.append(i == 0 ? "?" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // With no params the query is empty.
        try (InputStream in = new URL("https://www.sweetcrumb.example/ApplicationService/" + endpoint + query).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** A user of this phone number registered with the backend (as PhoneLogin2 does) and signed in. */
    static String signIn(String number, String name, String city) throws Exception {
        // The number is given as ten digits without the +91.
        String uid = FirebaseAuth.getInstance().signIn("+91" + number).getUid();
        call("userlogin.php", "fname", name, "email", name + "@mail.example", "num", "+91" + number,
                "country", "INDIA", "uid", uid, "city", city);
        return uid;
    }

    /** The launcher, signed in: it goes straight to the home screen, which asks the backend for the user. */
    static AfterLogin signedInHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final AfterLogin home = next(main, AfterLogin.class);
        // The drawer name leaves the guest placeholder only when the backend's user data has
        // arrived.
        waitUntil(() -> !text(home.v, R.id.txt_name).equals(home.getString(R.string.guest)));
        return home;
    }

    /** Orders a 1 kg cake for delivery on the date (dd-MM-yyyy) through the checkout screen; answers the order id. */
    static String placeOrder(String cake, String code, int price, String date) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Buynow.class).putExtra("mytext", cake)
                .putExtra("cakecode", code).putExtra("imagee1", "1 kg").putExtra("msg", "Happy birthday")
                .putExtra("mytext1", price).putExtra("image", "http://images.sweetcrumb.example/" + code + ".png");
        Buynow buy = Robolectric.buildActivity(Buynow.class, intent).setup().get();
        // The values are matched to the ids by position. The date is dd-MM-yyyy and the time
        // HH:mm.
        String[] fields = {"Ravi", "12 Mall Road", "9876500001", "9876500009", "800001", date, "18:00"};
        int[] ids = {R.id.et_name, R.id.et_address, R.id.et_mobile, R.id.et_altmobile, R.id.et_pincode, R.id.et_date, R.id.et_time};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) buy.findViewById(ids[i])).setText(fields[i]);
        }
        buy.findViewById(R.id.placeorder).performClick();
        // The order id is read from the screen that placing the order started. If none started,
        // this throws.
        return shadowOf(buy).getNextStartedActivity().getStringExtra("orderid");
    }
}
