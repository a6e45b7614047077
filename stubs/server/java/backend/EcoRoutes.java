/* Part of the backend stand-in (stubs/server): ecotourism: public users by OTP, places, activities, officers, tickets, feedback. */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

class EcoRoutes {
    private static final Random RANDOM = new Random();

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route("POST", "publicuser/signin", call -> {
            String mobile = call.field("mobile");
            if (!mobile.matches("\\d{10}")) {
                throw new Fail(422, "The mobile must be 10 digits.");
            }
            store.table("otps").removeIf(row -> row.optString("mobile").equals(mobile));
            String otp = String.valueOf(1000 + RANDOM.nextInt(9000));
            store.insert("otps", new JSONObject().put("mobile", mobile)
                    .put("organization_id", call.field("organization_id")).put("otp", otp));
            return new JSONObject().put("otp", otp);
        });
        backend.route("POST", "publicuser/signin/verifyOtp", call -> {
            String mobile = call.field("mobile");
            JSONObject otp = store.find("otps", "mobile", mobile);
            if (otp == null || !otp.getString("otp").equals(call.field("otp"))) {
                throw new Fail(422, "Invalid OTP");
            }
            store.table("otps").remove(otp);
            JSONObject user = store.find("public_users", "mobile", mobile);
            if (user == null) {
                user = store.insert("public_users", new JSONObject().put("organization_id", call.field("organization_id"))
                        .put("mobile", mobile).put("name", "").put("email", ""));
            }
            String token = "p" + Long.toHexString(RANDOM.nextLong());
            store.insert("public_tokens", new JSONObject().put("token", token).put("public_user_id", user.getString("id")));
            return new JSONObject().put("token", token)
                    .put("user", new JSONObject().put("id", user.getString("id")).put("mobile", mobile).put("name", user.getString("name")))
                    .put("newUser", user.getString("name").isEmpty() ? "1" : "0");
        });
        backend.route("GET", "publicuser/profile", call -> new JSONObject().put("user", profile(publicUser(store, call))));
        backend.route("POST", "publicuser/updateProfile", call -> {
            JSONObject user = publicUser(store, call);
            if (call.field("name").trim().isEmpty()) {
                throw new Fail(422, "The name field is required.");
            }
            user.put("name", call.field("name")).put("email", call.field("email"));
            return new JSONObject().put("user", profile(user));
        });
        backend.route("POST", "publicuser/feedback", call -> {
            JSONObject user = publicUser(store, call);
            if (call.field("comments").trim().isEmpty()) {
                throw new Fail(422, "The comments field is required.");
            }
            return new JSONObject().put("feedback", store.insert("eco_feedback", new JSONObject()
                    .put("public_user_id", user.getString("id")).put("comments", call.field("comments"))));
        });
        backend.route("GET", "ecotourismPlaces/{org}", call ->
                new JSONObject().put("places", new JSONArray(store.where("eco_places", "organization_id", call.params.get("org")))));
        backend.route("GET", "ecotourismActivities/{org}", call -> {
            JSONArray activities = new JSONArray();
            for (JSONObject row : store.where("eco_activities", "organization_id", call.params.get("org"))) {
                if (call.field("place_id").isEmpty() || row.getString("place_id").equals(call.field("place_id"))) {
                    activities.put(row);
                }
            }
            return new JSONObject().put("activities", activities);
        });
        backend.route("GET", "officers/{org}", call ->
                new JSONObject().put("officers", new JSONArray(store.where("officers", "organization_id", call.params.get("org")))));
        backend.route("POST", "postEcotourismTicket", call -> {
            // A guest books with an empty token: a public booking, stored with no seller.
            JSONObject seller = call.query.getOrDefault("token", "").isEmpty() ? null : call.user();
            JSONArray details = call.json.optJSONArray("ticketDetails");
            if (details == null || details.length() == 0) {
                throw new Fail(422, "Select at least one activity.");
            }
            int total = 0;
            for (int i = 0; i < details.length(); i++) {
                JSONObject detail = details.getJSONObject(i);
                JSONObject activity = store.find("eco_activities", "id", detail.optString("ecotourism_activity_id"));
                if (activity == null || detail.optInt("no_of_persons") < 1) {
                    throw new Fail(422, "Invalid ticket details.");
                }
                total += detail.getInt("no_of_persons") * Integer.parseInt(activity.getString("activity_price"));
            }
            if (total != call.json.optInt("total_price", -1)) {
                throw new Fail(422, "The total price does not match the tickets.");
            }
            return new JSONObject().put("ticket", store.insert("eco_tickets", new JSONObject()
                    .put("sold_by", seller == null ? null : seller.getString("id")).put("name", call.field("name"))
                    .put("mobile", call.field("mobile")).put("total_price", total).put("ticketDetails", details)));
        });
    }

    /** The public user of ?token=, or a 401 reply. */
    private static JSONObject publicUser(Store store, Call call) {
        JSONObject token = store.find("public_tokens", "token", call.query.getOrDefault("token", ""));
        JSONObject user = token == null ? null : store.find("public_users", "id", token.optString("public_user_id"));
        if (user == null) {
            throw new Fail(401, "Unauthenticated.");
        }
        return user;
    }

    private static JSONObject profile(JSONObject user) throws Exception {
        return new JSONObject().put("id", user.getString("id")).put("name", user.getString("name"))
                .put("email", user.getString("email")).put("mobile", user.getString("mobile"));
    }
}
