/*
 * Drives the backend endpoints through call, which takes an endpoint name and key/value pairs and
 * returns the raw JSON reply. Orders are seeded directly into the Firebase database that the
 * replies are built from. Each test checks one kind of reply: refusals for an unknown uid, a
 * repeated login, and how a stored order's fields are mapped into the order list.
 */
package com.solvemex.lenovoocb.ocbapp;

import static org.junit.Assert.assertEquals;

import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

/** The backend stand-in's answers on the paths the screens rely on but do not show. */
public class BackendTest extends ServerTestBase {

    @Test
    public void refusesUsersItDoesNotKnow() throws Exception {
        // Fetchuserdata is compared as exact text, so any extra field in the refusal would fail
        // it; the two update endpoints are checked only for success 0.
        assertEquals("{\"success\":0}", call("Fetchuserdata.php", "uid", "nobody", "tokenid", "t"));
        assertEquals(0, new JSONObject(call("updatename.php", "uid", "nobody", "name", "X")).getInt("success"));
        assertEquals(0, new JSONObject(call("updatelocation.php", "uid", "nobody", "city", "Patna")).getInt("success"));
    }

    @Test
    public void signingInAgainKeepsTheIdAndTheCity() throws Exception {
        String first = call("userlogin.php", "uid", "u9", "fname", "asha", "city", "Patna");
        // The second login sends an empty city; the later Fetchuserdata check shows it does not
        // overwrite the city from the first login.
        JSONObject again = new JSONObject(call("userlogin.php", "uid", "u9", "fname", "asha", "city", ""));
        assertEquals(new JSONObject(first).getString("id"), again.getString("id"));
        assertEquals("Welcome back asha", again.getString("message"));
        assertEquals("Patna", new JSONObject(call("Fetchuserdata.php", "uid", "u9")).getString("city"));
    }

    @Test
    public void mapsPhotoCakesShopProgressAndUntypedDates() throws Exception {
        assertEquals("[]", new JSONObject(call("vieworderdetail.php", "uid", "u9")).getString("Orderdetail"));
        // Of these positional arguments, the ones the checks below depend on are the delivery date
        // "tomorrow", the photo URL and the shape.
        Map<String, Object> order = new PostNewOrder("12 Mall Road", "9876500009", "tomorrow", "18:00", "", "", "", "", "",
                "Patna", "", "9876500001", "", "800001", "", "999", "10:30", "", "P01", "Photo cake", "999", "1 kg", "", "",
                "Ravi", "87654321", "Cash on delivery", "", "http://photos.example/me.jpg", "heart").newOrder();
        // Flags are stored both as a string and as an integer, and the reply must turn both into
        // the integer 1; delivered is never set and comes back 0.
        order.put("callback", "1");
        order.put("dispatch", 1);
        order.put("cancelrequest", "1");
        FirebaseDatabase.getInstance().getReference("User/u9/Order/87654321").setValue(order);

        JSONObject got = new JSONArray(new JSONObject(call("vieworderdetail.php", "uid", "u9")).getString("Orderdetail")).getJSONObject(0);
        assertEquals(1, got.getInt("photocake"));
        assertEquals("http://photos.example/me.jpg", got.getString("photocakeimage"));
        assertEquals("heart", got.getString("photoshape"));
        // The delivery date given was "tomorrow", which is not a date, so the reply carries 0 for
        // it.
        assertEquals(0, got.getLong("delivery_date"));
        assertEquals("1 1 0 1", got.getInt("callback") + " " + got.getInt("dispatch") + " " + got.getInt("delivered") + " " + got.getInt("cancelrequest"));
        // The order lives under u9, so asking for it as u8 must fail.
        assertEquals(0, new JSONObject(call("viewcompleteorderdetail.php", "uid", "u8", "orderid", "87654321")).getInt("success"));
    }
}
