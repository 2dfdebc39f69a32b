/*
 * Stand-in server (stubs/server): stands in for the backend's visit plan calls
 * (Visit/Activities/VisitActivity): the client search, a user's visits of a day, adding clients
 * as visits and removing a visit. Visits are tasks of type Visit in the "todos" table; editing
 * one is api/GetTodoEdit and api/TodoUpdate. Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** Visit plan endpoints. */
final class VisitHandlers {

    /** Visit.Model.VisitClientListResp: a client as a visit to add (last_check_in added: null when never). */
    private static final String[] VISIT_CLIENT = {"assigned_user_id", "company_id", "client_id", "client_name", "client_location"};

    private VisitHandlers() {
    }

    static void register(Router r, Store st) {
        // R:getClientsList -> List<VisitClientListResp>: the company's live clients whose name or
        // location contains body.Location (ignoring case; blank: all), on route body.client_route
        // ("0": any), by name; last_check_in is the time of the latest client check-in there
        // (null: never, which the list shows as not yet visited).
        r.put("api/getClientAndLocation/{CompanyId}", req -> {
            JsonObject b = req.jsonObject();
            String query = Util.s(b, "Location").trim().toLowerCase(Locale.ROOT);
            String route = Util.s(b, "client_route");
            List<JsonObject> rows = st.where("clients", c -> Util.s(c, "company_id").equals(req.param("CompanyId"))
                    && !Util.s(c, "status_id").equals("0")
                    && (Util.noId(route) || Util.s(c, "client_route").equals(route.trim()))
                    && (Util.s(c, "client_name") + "\n" + Util.s(c, "client_location")).toLowerCase(Locale.ROOT).contains(query));
            rows.sort(Comparator.comparing(c -> Util.s(c, "client_name").toLowerCase(Locale.ROOT)));
            return Router.Reply.json(Views.rows(rows, c -> {
                JsonObject row = Views.project(c, VISIT_CLIENT);
                row.add("last_check_in", null);
                for (JsonObject k : st.where("checkins", k -> Util.s(k, "check_type_id").equals("5")
                        && Util.s(k, "client_id").equals(Util.s(c, "client_id")))) {
                    row.addProperty("last_check_in", Util.s(k, "actual_date_time"));
                }
                return row;
            }));
        });

        // R:getVisitPlanfetchSelectedUsersAtStart -> List<VisitClientListFetchedResp>: the live
        // visits (tasks of type Visit) of the company assigned to body.user_id on body.todo_date,
        // by time.
        r.put("api/GetAllVisits/{CompanyId}", req -> {
            JsonObject b = req.jsonObject();
            LocalDate day = Util.date(Util.s(b, "todo_date"));
            List<JsonObject> rows = st.where("todos", t -> Util.s(t, "company_id").equals(req.param("CompanyId"))
                    && !Util.s(t, "status_id").equals("0")
                    && Util.s(t, "todo_type_id").equals(Views.TODO_TYPE_VISIT)
                    && Util.s(t, "assigned_user_id").equals(Util.s(b, "user_id"))
                    && day != null && day.equals(Util.date(Util.s(t, "todo_datetime"))));
            rows.sort(Comparator.comparing(t -> Util.s(t, "todo_datetime")));
            return Router.Reply.json(Views.rows(rows, t -> Views.project(Views.todoFull(st, t), Views.VISIT_ROW)));
        });

        // R:getVisitPlanAddClientToSubList: a JSON array of visits (todo_master_id "0"), each saved
        // by {UserId} as a new task through TodoUpdate's saveTodo. Replies the stored visits.
        r.put("api/AddVisittoTodo/{UserId}", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : req.jsonList("visits")) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                v.addProperty("todo_master_id", "0");
                out.add(Views.project(CheckoutHandlers.saveTodo(st, Util.s(v, "company_id"), req.param("UserId"), v), Views.VISIT_ROW));
            }
            return Router.Reply.json(out);
        });

        // R:getVisitPlanDeleteClientFromSubList: deletes the visit body.todo_master_id of
        // body.company_id; replies it as VisitPlanDeleteClientFromSubListBody. Not a visit of that
        // company: 400.
        r.put("api/DeleteVisitFromTodo", req -> {
            JsonObject b = req.jsonObject();
            JsonObject t = st.find("todos", Util.s(b, "todo_master_id"));
            if (t == null || !Util.s(t, "company_id").equals(Util.s(b, "company_id"))
                    || !Util.s(t, "todo_type_id").equals(Views.TODO_TYPE_VISIT)) {
                throw new Router.BadRequest("no visit " + Util.s(b, "todo_master_id") + " in company " + Util.s(b, "company_id"));
            }
            JsonObject removed = Views.project(Views.todoFull(st, t), Views.VISIT_ROW);
            st.table("todos").remove(t);
            return Router.Reply.json(removed);
        });
    }
}
