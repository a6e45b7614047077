/*
 * Part of the backend stand-in (stubs/server): expenses. A line (expense_details) is added with its
 * bills, listed until submitted, then belongs to a submitted expense (expenses) whose manager is the
 * user's department head; a line can be edited with a new attachment.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class ExpenseRoutes {
    /** The form fields of a line, as addexpense and editexpense send them. */
    static final String[] FIELDS = {"project_code", "expense_head_id", "advance_amount", "amount", "remarks",
            "no_of_persons", "from_date", "to_date"};

    static void register(Backend backend) {
        Store store = backend.store;
        backend.route("GET", "expenseMasters", call -> {
            call.user();
            return new JSONObject().put("projects", new JSONArray(store.table("projects")))
                    .put("expenseHeads", new JSONArray(store.table("expense_heads")));
        });
        backend.route("POST", "addexpense", call -> {
            JSONObject line = fill(store, call, new JSONObject().put("user_id", call.user().getString("id"))
                    .put("expense_id", "").put("attachments", ""));
            keepAttachment(call, store.insert("expense_details", line));
            return new JSONObject().put("status", "1").put("msg", "Expense added").put("expense_detail_id", line.getString("id"));
        });
        backend.route("POST", "editexpense", call -> {
            JSONObject line = own(store, call, "expense_details", call.field("expense_detail_id"));
            keepAttachment(call, fill(store, call, line));
            return new JSONObject().put("status", "1").put("msg", "Expense updated").put("expense_detail_id", line.getString("id"));
        });
        backend.route("GET", "expenses", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject line : store.where("expense_details", "user_id", call.user().getString("id"))) {
                if (line.getString("expense_id").isEmpty()) {
                    list.put(detail(store, line));
                }
            }
            return new JSONObject().put("expenses", list);
        });
        backend.route("POST", "submitexpenses", call -> {
            JSONObject user = call.user();
            List<JSONObject> lines = new ArrayList<>();
            for (String id : call.field("expense_detail_ids").replaceAll("[\\[\\] ]", "").split(",")) {
                JSONObject line = own(store, call, "expense_details", id);
                if (!line.getString("expense_id").isEmpty()) {
                    throw new Fail(422, "Expense " + id + " is already submitted");
                }
                lines.add(line);
            }
            String manager = "";
            for (JSONObject head : store.where("users", "department_id", user.getString("department_id"))) {
                if (head.getString("role").equals("2")) {
                    manager = head.getString("name");
                }
            }
            JSONObject expense = store.insert("expenses", new JSONObject().put("user_id", user.getString("id"))
                    .put("manager_name", manager).put("date_of_expense", LocalDate.now().toString()));
            for (JSONObject line : lines) {
                line.put("expense_id", expense.getString("id"));
            }
            return new JSONObject().put("status", "1").put("msg", lines.size() + " expenses submitted")
                    .put("expense_id", expense.getString("id"));
        });
        backend.route("GET", "submittedexpenses", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject expense : store.where("expenses", "user_id", call.user().getString("id"))) {
                BigDecimal amount = BigDecimal.ZERO;
                Set<String> heads = new LinkedHashSet<>();
                for (JSONObject line : store.where("expense_details", "expense_id", expense.getString("id"))) {
                    amount = amount.add(new BigDecimal(line.getString("amount")));
                    heads.add(detail(store, line).getString("expense_head"));
                }
                list.put(new JSONObject().put("expense_id", expense.getString("id"))
                        .put("date_of_expense", expense.getString("date_of_expense"))
                        .put("manager_name", expense.getString("manager_name"))
                        .put("amount", amount.toPlainString()).put("expense_head", String.join(", ", heads)));
            }
            return new JSONObject().put("expenses", list);
        });
        backend.route("GET", "viewsubmittedexpense", call -> {
            JSONObject expense = own(store, call, "expenses", call.field("expense_id"));
            JSONArray details = new JSONArray();
            for (JSONObject line : store.where("expense_details", "expense_id", expense.getString("id"))) {
                details.put(detail(store, line));
            }
            return new JSONObject().put("details", details);
        });
    }

    /** The user's row of the table, or a 404 reply. */
    private static JSONObject own(Store store, Call call, String table, String id) throws JSONException {
        JSONObject row = store.find(table, "id", id);
        if (row == null || !row.getString("user_id").equals(call.user().getString("id"))) {
            throw new Fail(404, "No such expense " + id);
        }
        return row;
    }

    /** Puts the fields sent over the line's, after checking the result; a 505 reply when wrong. */
    private static JSONObject fill(Store store, Call call, JSONObject line) throws JSONException {
        JSONObject next = new JSONObject();
        for (String field : FIELDS) {
            next.put(field, call.form.containsKey(field) ? call.form.get(field) : line.optString(field));
        }
        if (store.find("projects", "id", next.getString("project_code")) == null
                || store.find("expense_heads", "id", next.getString("expense_head_id")) == null) {
            throw new Fail(505, "Choose a project and an expense head");
        }
        if (!next.getString("amount").matches("\\d+(\\.\\d+)?")) {
            throw new Fail(505, "The amount must be a number");
        }
        if (next.getString("from_date").isEmpty() || next.getString("to_date").isEmpty()) {
            throw new Fail(505, "Choose the from and to dates");
        }
        if (next.getString("from_date").compareTo(next.getString("to_date")) > 0) {
            throw new Fail(505, "The from date must not be after the to date");
        }
        for (String field : FIELDS) {
            line.put(field, next.getString(field));
        }
        return line.put("date_of_expense", line.getString("from_date"));
    }

    /** Keeps the uploaded attachment under attachments/, named after the line so none is overwritten. */
    private static void keepAttachment(Call call, JSONObject line) throws JSONException {
        Object[] file = call.files.get("attachments");
        if (file != null) {
            file[0] = line.getString("id") + "_" + file[0];
            line.put("attachments", call.keepFile("attachments", "attachments"));
        }
    }

    /** A line as the app reads it, with its project and head names. */
    private static JSONObject detail(Store store, JSONObject line) throws JSONException {
        JSONObject detail = new JSONObject().put("expense_detail_id", line.getString("id"))
                .put("project_name", store.find("projects", "id", line.getString("project_code")).getString("project_name"))
                .put("expense_head", store.find("expense_heads", "id", line.getString("expense_head_id")).getString("expense_head"));
        for (String field : new String[]{"date_of_expense", "project_code", "expense_head_id", "advance_amount", "amount",
                "no_of_persons", "from_date", "to_date", "remarks", "attachments"}) {
            detail.put(field, line.getString(field));
        }
        return detail;
    }
}
