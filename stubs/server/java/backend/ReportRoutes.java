/*
 * Part of the backend stand-in (stubs/server): the reports, computed from the stored attendance
 * (table "attendance"), the seed's employees, departments, head quarters, work places and shifts,
 * and the time off (table "timeoff"). The token's role sets the scope: "1" the whole organisation,
 * "2" the head's department, "3" the head's mandal.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class ReportRoutes {
    private static final String[] PRESENT_FIELDS = {"id", "employee_id", "date", "time_in", "time_in_location",
            "time_in_image", "time_out", "time_out_location", "time_out_image"};
    private static final String[] MY_FIELDS = {"id", "employee_id", "date", "time_in", "time_in_location",
            "time_in_deviation", "time_in_image", "time_out", "time_out_location", "time_out_image", "time_out_deviation"};
    private static final String[] USER_FIELDS = {"id", "organization_id", "employee_code", "first_name", "last_name",
            "email", "mobile_no", "department_id", "designation", "role", "status", "location_id", "latitude", "longitude"};

    static void register(Backend backend) {
        Store store = backend.store;

        backend.route("GET", "employeesReport", call -> {
            List<JSONObject> staff = scope(store, call.user());
            String type = call.field("type");
            LocalDate today = LocalDate.parse(AttendanceRoutes.today());
            if (type.equals("late") || type.equals("early")) {
                JSONArray employees = new JSONArray();
                for (JSONObject user : staff) {
                    JSONObject row = AttendanceRoutes.day(store, user.getString("id"), today.toString());
                    String by = row == null ? null : type.equals("late") ? lateBy(store, user, row) : earlyBy(store, user, row);
                    if (by != null) {
                        employees.put(copy(row, PRESENT_FIELDS).put("lateby", type.equals("late") ? by : "")
                                .put("earlyby", type.equals("early") ? by : "").put("status", "1")
                                .put("shift", shift(store, user).getString("name")).put("name", user.getString("name"))
                                .put("department", department(store, user).getString("department"))
                                .put("designation", user.getString("designation")));
                    }
                }
                return new JSONObject().put("employees", employees);
            }
            if (type.equals("timeoff")) {
                JSONArray timeoff = new JSONArray();
                for (JSONObject user : staff) {
                    for (JSONObject off : store.where("timeoff", "employee_id", user.getString("id"))) {
                        if (off.getString("date").equals(today.toString())) {
                            timeoff.put(new JSONObject().put("organization_id", user.getString("organization_id"))
                                    .put("date", off.getString("date")).put("totaltime", off.getString("ttl_time"))
                                    .put("name", user.getString("name")).put("start_time", off.getString("time_off_start"))
                                    .put("end_time", off.getString("time_off_stop")));
                        }
                    }
                }
                return new JSONObject().put("timeoff", timeoff);
            }
            String from;
            String to = today.toString();
            if (type.equals("today")) {
                from = to;
            } else if (type.equals("yesterday")) {
                from = to = today.minusDays(1).toString();
            } else if (type.equals("lastseven")) {
                from = today.minusDays(6).toString();
            } else if (type.equals("currentmonth")) {
                from = today.withDayOfMonth(1).toString();
            } else if (type.equals("custom")) {
                from = call.field("from_date");
                to = call.field("to_date");
                if (!from.matches("\\d{4}-\\d{2}-\\d{2}") || !to.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    throw new Fail(422, "from_date and to_date must be yyyy-MM-dd");
                }
            } else {
                throw new Fail(422, "Unknown report type");
            }
            JSONArray present = new JSONArray();
            JSONArray absent = new JSONArray();
            for (JSONObject user : staff) {
                boolean came = false;
                for (JSONObject row : store.where("attendance", "employee_id", user.getString("id"))) {
                    String date = row.getString("date");
                    if (date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                        came = true;
                        present.put(copy(row, PRESENT_FIELDS).put("status", "1")
                                .put("shift", shift(store, user).getString("name")).put("name", user.getString("name"))
                                .put("department", department(store, user).getString("department"))
                                .put("mobile_no", user.getString("mobile_no"))
                                .put("present_working_place", workPlace(store, user)));
                    }
                }
                if (!came) {
                    absent.put(new JSONObject().put("emp_name", user.getString("name"))
                            .put("emp_department", department(store, user).getString("department"))
                            .put("emp_designation", user.getString("designation"))
                            .put("emp_status", user.getString("status")).put("emp_mobile", user.getString("mobile_no")));
                }
            }
            JSONObject reply = new JSONObject().put("present", present);
            return type.equals("lastseven") || type.equals("currentmonth") ? reply : reply.put("absent", absent);
        });

        backend.route("GET", "consolidatedReport", call -> {
            JSONObject head = call.user();
            String date = call.field("date");
            JSONArray details = new JSONArray();
            for (JSONObject unit : units(store, head)) {
                int present = 0, late = 0, early = 0, deviators = 0;
                List<JSONObject> members = members(store, head, unit.getString("id"));
                for (JSONObject user : members) {
                    present += is(store, user, date, "present") ? 1 : 0;
                    late += is(store, user, date, "latecomers") ? 1 : 0;
                    early += is(store, user, date, "earlyleavers") ? 1 : 0;
                    deviators += is(store, user, date, "deviators") ? 1 : 0;
                }
                details.put(unit.put("totalEmployees", String.valueOf(members.size()))
                        .put("presentEmployees", String.valueOf(present))
                        .put("absentEmployees", String.valueOf(members.size() - present))
                        .put("lateComers", String.valueOf(late)).put("earlyLeavers", String.valueOf(early))
                        .put("deviators", String.valueOf(deviators)).put("status", "1"));
            }
            return new JSONObject().put("Details", details);
        });

        backend.route("GET", "consolidatedEmployees", call -> {
            JSONObject head = call.user();
            String date = call.field("date");
            String unit = head.getString("role").equals("3") ? call.field("work_id") : call.field("department_id");
            JSONArray details = new JSONArray();
            for (JSONObject user : members(store, head, unit)) {
                if (is(store, user, date, call.field("status"))) {
                    JSONObject row = AttendanceRoutes.day(store, user.getString("id"), date);
                    JSONObject place = store.find("headquarters", "id", user.getString("location_id"));
                    details.put(copy(user, USER_FIELDS)
                            .put("geolocation", user.getString("latitude") + "," + user.getString("longitude"))
                            .put("present_working_place", workPlace(store, user))
                            .put("shift", shift(store, user).getString("name")).put("is_profile_updated", "1")
                            .put("name_of_the_office", workPlace(store, user))
                            .put("department", department(store, user).getString("department"))
                            .put("location_name", place == null ? "" : place.getString("location_name"))
                            .put("time_in", row == null ? "null" : row.getString("time_in"))
                            .put("time_out", row == null ? "null" : row.getString("time_out")));
                }
            }
            return new JSONObject().put("Details", details);
        });

        backend.route("GET", "myAttendance", call -> {
            List<JSONObject> rows = store.where("attendance", "employee_id", call.user().getString("id"));
            JSONArray attendance = new JSONArray();
            for (int i = rows.size() - 1; i >= 0; i--) {
                attendance.put(copy(rows.get(i), MY_FIELDS).put("status", "1"));
            }
            return new JSONObject().put("attendance", attendance);
        });

        backend.route("GET", "myTimeOff", call -> {
            JSONArray timeoff = new JSONArray();
            for (JSONObject off : store.where("timeoff", "employee_id", call.user().getString("id"))) {
                timeoff.put(copy(off, new String[]{"date", "time_off_start", "time_off_stop", "reason", "ttl_time"}));
            }
            return new JSONObject().put("timeoff", timeoff);
        });
    }

    /** The employees a head's reports cover (an employee sees only themself). */
    private static List<JSONObject> scope(Store store, JSONObject head) throws JSONException {
        String role = head.getString("role");
        String key = role.equals("1") ? "organization_id" : role.equals("2") ? "department_id"
                : role.equals("3") ? "location_id" : "id";
        return store.where("users", key, head.getString(key));
    }

    /** The role of a head; anyone else is refused the consolidated reports. */
    private static String headRole(JSONObject user) throws JSONException {
        String role = user.getString("role");
        if (!role.equals("1") && !role.equals("2") && !role.equals("3")) {
            throw new Fail(403, "Only heads see consolidated reports");
        }
        return role;
    }

    /**
     * The rows of the consolidated view, without their counts: the organisation's departments for
     * role "1", the head quarters for the head's department for "2", the work places of the head's
     * mandal for "3". A row's id is the unit its tapped counts are asked for with.
     */
    private static List<JSONObject> units(Store store, JSONObject head) throws JSONException {
        List<JSONObject> units = new ArrayList<>();
        String role = headRole(head);
        if (role.equals("1")) {
            for (JSONObject d : store.where("departments", "organization_id", head.getString("organization_id"))) {
                units.add(unit(d.getString("id"), d, "", d.getString("department")));
            }
        } else if (role.equals("2")) {
            JSONObject d = department(store, head);
            for (JSONObject place : store.where("headquarters", "organization_id", head.getString("organization_id"))) {
                units.add(unit(place.getString("id"), d, place.getString("id"), place.getString("location_name")));
            }
        } else {
            for (JSONObject work : store.where("working_places", "location_id", head.getString("location_id"))) {
                JSONObject d = store.find("departments", "id", work.getString("department_id"));
                units.add(unit(work.getString("id"), d, work.getString("location_id"), work.getString("name")));
            }
        }
        return units;
    }

    private static JSONObject unit(String id, JSONObject department, String locationId, String label) throws JSONException {
        return new JSONObject().put("id", id).put("organization_id", department.getString("organization_id"))
                .put("department_id", department.getString("id")).put("location_id", locationId)
                .put("department", department.getString("department")).put("location_name", label)
                .put("geo_fencing_area", department.getString("geo_fencing_area"));
    }

    /** The employees behind a consolidated row of the head's role (see units). */
    private static List<JSONObject> members(Store store, JSONObject head, String unit) throws JSONException {
        String role = headRole(head);
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject user : store.where("users", "organization_id", head.getString("organization_id"))) {
            if (role.equals("1") ? user.getString("department_id").equals(unit)
                    : role.equals("2") ? user.getString("department_id").equals(head.getString("department_id"))
                    && user.getString("location_id").equals(unit)
                    : user.getString("working_place_id").equals(unit)
                    && user.getString("location_id").equals(head.getString("location_id"))) {
                members.add(user);
            }
        }
        return members;
    }

    /** Whether the employee is present, absent, a late comer, an early leaver or a deviator that day. */
    private static boolean is(Store store, JSONObject user, String date, String status) throws JSONException {
        JSONObject row = AttendanceRoutes.day(store, user.getString("id"), date);
        switch (status) {
            case "present":
                return row != null;
            case "absent":
                return row == null;
            case "latecomers":
                return row != null && lateBy(store, user, row) != null;
            case "earlyleavers":
                return row != null && earlyBy(store, user, row) != null;
            case "deviators":
                return row != null && number(row.optString("time_in_deviation"))
                        > number(department(store, user).getString("geo_fencing_area"));
            default:
                throw new Fail(422, "Unknown status");
        }
    }

    /** How long after the shift's start the time in was, or null when on time. */
    private static String lateBy(Store store, JSONObject user, JSONObject row) throws JSONException {
        int late = seconds(row.getString("time_in")) - seconds(shift(store, user).getString("start_time"));
        return late > 0 ? clock(late) : null;
    }

    /** How long before the shift's end the time out was, or null when none or not early. */
    private static String earlyBy(Store store, JSONObject user, JSONObject row) throws JSONException {
        String out = row.getString("time_out");
        int early = out.equals("null") ? 0 : seconds(shift(store, user).getString("end_time")) - seconds(out);
        return early > 0 ? clock(early) : null;
    }

    /** Seconds of the day of "HH:mm:ss" or "yyyy-MM-dd HH:mm:ss". */
    private static int seconds(String time) {
        String[] parts = time.substring(time.length() - 8).split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    private static String clock(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NEGATIVE_INFINITY;
        }
    }

    private static JSONObject shift(Store store, JSONObject user) {
        return store.find("shifts", "id", user.optString("shift_id"));
    }

    private static JSONObject department(Store store, JSONObject user) {
        return store.find("departments", "id", user.optString("department_id"));
    }

    private static String workPlace(Store store, JSONObject user) throws JSONException {
        JSONObject place = store.find("working_places", "id", user.optString("working_place_id"));
        return place == null ? "" : place.getString("name");
    }

    /** The fields of a row; a missing one reads "null", as the app expects of an empty field. */
    private static JSONObject copy(JSONObject row, String[] fields) throws JSONException {
        JSONObject out = new JSONObject();
        for (String field : fields) {
            out.put(field, row.optString(field, "null"));
        }
        return out;
    }
}
