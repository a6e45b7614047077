/*
 * Part of the backend stand-in (stubs/server): G.P. visit attendance (time in / time out uploads
 * kept in the table "attendance", one row per employee and day) and the master data the pickers
 * download.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

class AttendanceRoutes {
    private static final String[] TIME_IN_FIELDS = {"time_in", "time_in_latitude", "time_in_longitude",
            "time_in_location", "time_in_deviation", "location_id", "grama_panchayat_id", "phase_id", "version",
            "p2_available", "p3_available", "p4_available", "p5_available", "p6_available", "p7_available"};
    private static final String[] TIME_OUT_FIELDS = {"time_out", "time_out_latitude", "time_out_longitude",
            "time_out_location", "time_out_deviation"};

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route("POST", "timeinV2", call -> timeIn(store, call, call.user().getString("id")));
        backend.route("POST", "timeoutV2", call -> timeOut(store, call, call.user().getString("id")));
        backend.route("GET", "isemployeetimein", call -> {
            JSONObject user = call.user();
            JSONObject today = day(store, user.getString("id"), today());
            JSONObject reply = new JSONObject().put("assignedFlag", "0");
            if (today == null) {
                reply.put("flag", "0");
                JSONObject assigned = store.find("visit_assignments", "employee_id", user.getString("id"));
                if (assigned != null) {
                    reply.put("assignedFlag", "1").put("assigned", names(store, assigned));
                }
            } else {
                reply.put("flag", today.getString("time_out").equals("null") ? "1" : "2");
                reply.put("attendance", names(store, today));
            }
            return reply;
        });
        backend.route("GET", "getMasterData", call -> {
            call.user();
            JSONArray mandals = new JSONArray().put(placeholder().put("location_id", "-2").put("location_name", "-Please Select-"));
            for (JSONObject place : store.table("headquarters")) {
                mandals.put(new JSONObject().put("location_id", place.getString("id")).put("location_name", place.getString("location_name")));
            }
            JSONArray panchayats = new JSONArray().put(placeholder().put("gp_name", "-Please Select-").put("location_id", "-2").put("organization_id", "1"));
            JSONArray gpMandals = new JSONArray().put(placeholder().put("gp_name", "-Please Select-"));
            for (JSONObject gp : store.table("panchayats")) {
                panchayats.put(gp);
                gpMandals.put(new JSONObject().put("id", gp.getString("id")).put("gp_name", gp.getString("gp_name")));
            }
            JSONArray places = new JSONArray();
            for (JSONObject place : store.table("institution_places")) {
                JSONObject gp = store.find("panchayats", "id", place.getString("grama_panchayat_id"));
                places.put(new JSONObject(place.toString())
                        .put("department", store.find("institution_types", "id", place.getString("department_id")).getString("department"))
                        .put("location_name", store.find("headquarters", "id", place.getString("location_id")).getString("location_name"))
                        .put("gp_name", gp == null ? "" : gp.getString("gp_name")));
            }
            return new JSONObject().put("mandals", mandals).put("panchayats", panchayats).put("gpMandals", gpMandals)
                    .put("phases", withPlaceholder(store.table("phases"), "phase_name"))
                    .put("nurseries", withPlaceholder(store.table("nurseries"), "nursery_name", "mandal_id", "gp_id"))
                    .put("institutionTypes", new JSONArray(store.table("institution_types")))
                    .put("institutionPlaces", places);
        });
    }

    /**
     * Stores a time in: a second upload of the same employee and time is the same record. The photo
     * is kept under employee_images.
     */
    static JSONObject timeIn(Store store, Call call, String employeeId) throws JSONException {
        String time = call.field("time_in");
        JSONObject row = null;
        for (JSONObject existing : store.where("attendance", "employee_id", employeeId)) {
            if (existing.getString("time_in").equals(time)) {
                row = existing;
            }
        }
        if (row == null) {
            row = store.insert("attendance", new JSONObject().put("employee_id", employeeId)
                    .put("date", time.length() >= 10 ? time.substring(0, 10) : time).put("time_out", "null")
                    .put("time_out_location", "null").put("time_out_deviation", "null").put("time_out_image", "null"));
        }
        copy(call, row, TIME_IN_FIELDS);
        row.put("is_supervisor", call.field("is_supervisor").isEmpty() ? "0" : call.field("is_supervisor"));
        row.put("time_in_image", call.keepFile("time_in_image", "employee_images"));
        return new JSONObject().put("msg", "Time in saved").put("id", row.getString("id"));
    }

    /** Closes the employee's visit of the time-out's day; without a time in that day it is refused. */
    static JSONObject timeOut(Store store, Call call, String employeeId) throws JSONException {
        String time = call.field("time_out");
        JSONObject row = day(store, employeeId, time.length() >= 10 ? time.substring(0, 10) : time);
        if (row == null) {
            throw new Fail(505, "No time in found for this day");
        }
        copy(call, row, TIME_OUT_FIELDS);
        row.put("time_out_image", call.keepFile("time_out_image", "employee_images"));
        return new JSONObject().put("msg", "Time out saved").put("id", row.getString("id"));
    }

    /** The employee's attendance row of a day (UTC yyyy-MM-dd, as the app sends its times), or null. */
    static JSONObject day(Store store, String employeeId, String date) {
        JSONObject found = null;
        for (JSONObject row : store.where("attendance", "employee_id", employeeId)) {
            if (row.optString("date").equals(date)) {
                found = row;
            }
        }
        return found;
    }

    static String today() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** Copies the fields the upload carries; a repeated upload without some of them keeps theirs. */
    private static void copy(Call call, JSONObject row, String[] fields) throws JSONException {
        for (String field : fields) {
            if (!call.field(field).isEmpty() || !row.has(field)) {
                row.put(field, call.field(field));
            }
        }
    }

    /** Ids and names of the mandal, G.P. and phase a row points at. */
    private static JSONObject names(Store store, JSONObject row) throws JSONException {
        JSONObject mandal = store.find("headquarters", "id", row.optString("location_id"));
        JSONObject gp = store.find("panchayats", "id", row.optString("grama_panchayat_id"));
        JSONObject phase = store.find("phases", "id", row.optString("phase_id"));
        return new JSONObject().put("location_id", row.optString("location_id"))
                .put("grama_panchayat_id", row.optString("grama_panchayat_id")).put("phase_id", row.optString("phase_id"))
                .put("location_name", mandal == null ? JSONObject.NULL : mandal.getString("location_name"))
                .put("gp_name", gp == null ? JSONObject.NULL : gp.getString("gp_name"))
                .put("phase_name", phase == null ? JSONObject.NULL : phase.getString("phase_name"));
    }

    private static JSONObject placeholder() throws JSONException {
        return new JSONObject().put("id", "-2");
    }

    private static JSONArray withPlaceholder(List<JSONObject> rows, String name, String... ids) throws JSONException {
        JSONObject first = placeholder().put(name, "-Please Select-");
        for (String id : ids) {
            first.put(id, "-2");
        }
        JSONArray list = new JSONArray().put(first);
        for (JSONObject row : rows) {
            list.put(row);
        }
        return list;
    }
}
