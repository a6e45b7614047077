/*
 * Part of the backend stand-in (stubs/server): the app version on offer, the organisation's pages
 * (about, privacy policy, FAQ), and the signed-in user's office point and profile photo.
 */
package backend;

import org.json.JSONObject;

class PortalRoutes {
    static void register(Backend backend) {
        Store store = backend.store;
        backend.route("GET", "version/{id}", call -> {
            JSONObject version = store.find("app_versions", "id", call.params.get("id"));
            if (version == null) {
                throw new Fail(404, "No such version");
            }
            return new JSONObject().put("Version", new JSONObject().put("version", version.getString("version")));
        });
        backend.route("GET", "aboutus/{org}", call -> {
            JSONObject organization = store.find("organizations", "id", call.params.get("org"));
            if (organization == null) {
                throw new Fail(404, "No such organization");
            }
            return new JSONObject().put("Details", new JSONObject().put("id", organization.getString("id"))
                    .put("about_us", organization.getString("about_us"))
                    .put("privacy_policy", organization.getString("privacy_policy"))
                    .put("faq", organization.getString("faq")));
        });
        backend.route("POST", "storePickedLocation", call -> {
            JSONObject user = call.user();
            user.put("latitude", call.field("latitude")).put("longitude", call.field("longitude"))
                    .put("geolocation", call.field("geolocation")).put("picked_location", "1");
            return new JSONObject().put("msg", "Location saved");
        });
        backend.route("POST", "storeProfilePic", call -> {
            JSONObject user = call.user();
            String image = call.keepFile("profile_image", "profile_images");
            if (image.isEmpty()) {
                throw new Fail(505, "No image");
            }
            user.put("profile_image", image);
            return new JSONObject().put("msg", "Profile picture saved").put("profile_image", image);
        });
    }
}
