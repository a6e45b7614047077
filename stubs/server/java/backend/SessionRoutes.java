/* Part of the backend stand-in (stubs/server): employee sign-in. */
package backend;

import org.json.JSONObject;

class SessionRoutes {
    /** The user fields the app keeps for its session. */
    static final String[] SESSION_FIELDS = {"id", "name", "organization_id", "role", "gp_designation",
            "has_supervisor_attendance", "hostel_name", "latitude", "longitude", "geo_fencing_area"};

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route("POST", "login", call -> {
            JSONObject user = store.find("users", "username", call.field("username"));
            if (user == null || !user.getString("password").equals(call.field("password"))) {
                throw new Fail(401, "Invalid username or password");
            }
            JSONObject session = new JSONObject();
            for (String field : SESSION_FIELDS) {
                session.put(field, user.get(field));
            }
            return new JSONObject().put("token", store.issueToken(user)).put("user", session);
        });
    }
}
