/*
 * Stand-in server (stubs/server): stands in for the backend's task calls (ToDo/TodoDetActivity,
 * TodoAddActivity, the legacy TodoActivity/TodolistActivity): the paged and filtered task list,
 * its legacy Volley form, one task for editing, the task form's clients and extra drop-downs.
 * Saving a task is api/TodoUpdate (CheckoutHandlers.saveTodo). Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Task list, task detail, task clients and task drop-downs. */
final class TodoHandlers {

    /**
     * Rows per page of api/GetTodoLists/{CompanyId}/{offset} (offset 0 is the first page). The
     * list asks for the next page only once its 15th row shows, so a page holds more than 14.
     */
    static final int TODO_PAGE_SIZE = 20;

    /** Common.Model.ToDoClient: the fields the task forms read. */
    private static final String[] TODO_CLIENT = {
            "client_id", "client_name", "client_mobile_number", "client_email", "assigned_user_id",
            "client_location", "location_lat", "location_lng", "status_id", "company_id"};

    private TodoHandlers() {
    }

    static void register(Router r, Store st) {
        // R:getTodoLists -> Common.Model.ToDoListResp. The company's live tasks that
        // body.login_user_id may see (their own, their team's; an admin: all), narrowed by the
        // filters of Common.Model.UserListBody ("0" or blank: any): S_user_id (assignee),
        // S_created_user_id, todo_status_id, todo_type_id, S_todo_priority_id, S_todo_mode_id,
        // S_client_id, S_FromDate..S_ToDate (task date) and S_title_comment (in title or comments,
        // ignoring case). list: the tile's rows (search_grid "6" open, "-1" open and due today,
        // "-2" open and overdue, else all), latest first, TODO_PAGE_SIZE per page;
        // todo_type_summery: the four tile counts of the filtered tasks; Group_wise: per visible
        // user, how many of the tile's rows are theirs when the assignee filter is left out (users
        // with none left out).
        r.put("api/GetTodoLists/{CompanyId}/{offset}", req -> {
            JsonObject b = req.jsonObject();
            String company = req.param("CompanyId");
            JsonObject login = st.requireCompanyUser(Util.s(b, "login_user_id"), company);
            LocalDate today = LocalDate.now();
            Predicate<JsonObject> grid = gridFilter(Util.s(b, "search_grid"), today);
            String assignee = Util.s(b, "S_user_id");
            List<JsonObject> all = tasks(st, company, login, b);
            List<JsonObject> counted = filter(all, t -> Util.noId(assignee) || Util.s(t, "assigned_user_id").equals(assignee));
            List<JsonObject> rows = filter(counted, grid);
            rows.sort(LATEST_FIRST);

            JsonArray users = new JsonArray();
            for (JsonObject u : st.visibleUsers(login)) {
                String id = Util.s(u, "user_id");
                int n = filter(all, t -> grid.test(t) && Util.s(t, "assigned_user_id").equals(id)).size();
                if (n > 0) {
                    users.add(Util.obj("full_name", Util.s(u, "full_name"), "assigned_user_id", id, "grp_count", String.valueOf(n)));
                }
            }
            int open = filter(counted, gridFilter("6", today)).size();
            JsonObject summary = Util.obj(
                    "open_count", String.valueOf(open),
                    "Todays_count", String.valueOf(filter(counted, gridFilter("-1", today)).size()),
                    "pending_count", String.valueOf(filter(counted, gridFilter("-2", today)).size()),
                    "All_count", String.valueOf(counted.size()),
                    "closed_count", String.valueOf(counted.size() - open));
            JsonArray summaries = new JsonArray();
            summaries.add(summary);
            JsonArray groups = new JsonArray();
            groups.add(Util.obj("Group_wise_user", users));
            return Router.Reply.json(Util.obj(
                    "Group_wise", groups,
                    "todo_type_summery", summaries,
                    "list", Views.rows(Util.page(rows, req.param("offset"), TODO_PAGE_SIZE), t -> listRow(st, t))));
        });

        // V GET (TodolistActivity, TodoDetActivity.getTodolistG) -> {List: [...]}: every live task
        // assigned to {UserId}, latest first, as ToDoListResp.CList rows.
        r.get("api/GetTodoLists/{CompanyId}/{UserId}", req -> {
            st.requireCompanyUser(req.param("UserId"), req.param("CompanyId"));
            List<JsonObject> rows = st.where("todos", t -> Util.s(t, "company_id").equals(req.param("CompanyId"))
                    && !Util.s(t, "status_id").equals("0") && Util.s(t, "assigned_user_id").equals(req.param("UserId")));
            rows.sort(LATEST_FIRST);
            return Router.Reply.json(Util.obj("List", Views.rows(rows, t -> listRow(st, t))));
        });

        // R:getTodoEdit / getVisitPlanClientEditSpinnerData and V GET (TodoDetActivity,
        // TodolistActivity) -> a list of one Common.Model.EditResponse (also read as
        // Visit.Model.VisitPlanEditClientSpinnerDataResp), with its stored sub tasks; an unknown
        // task gives an empty list.
        r.get("api/GetTodoEdit/{CompanyId}/{MasterId}", req -> {
            JsonObject t = st.find("todos", req.param("MasterId"));
            JsonArray out = new JsonArray();
            if (t != null && Util.s(t, "company_id").equals(req.param("CompanyId"))) {
                JsonObject full = Views.todoFull(st, t);
                JsonObject row = Views.project(full, Views.TODO_SAVED);
                row.addProperty("status_id", Util.s(full, "status_id"));
                JsonElement subs = t.get("subtodo");
                row.add("subtodo", subs == null ? new JsonArray() : subs.deepCopy());
                out.add(row);
            }
            return Router.Reply.json(out);
        });

        // R:getclients and V GET (TodoActivity) -> List<Common.Model.ToDoClient>: the company's
        // live clients that {UserId} may see (admins: all; others: assigned to or created by
        // their team), by name.
        r.get("api/Getclients/{CompanyId}/{UserId}", req -> {
            List<JsonObject> rows = ClientListHandlers.search(st, req.param("CompanyId"), req.param("UserId"), "");
            rows.sort(Comparator.comparing(c -> Util.s(c, "client_name").toLowerCase(Locale.ROOT)));
            return Router.Reply.json(Views.rows(rows, c -> Views.project(c, TODO_CLIENT)));
        });

        // R:getToDoDynamicDropDown -> Common.Model.ToDoDynamicDropDown: the company's active rows
        // of the lookups "todo_dd_1".."todo_dd_3" (ids todo_dynamic_dropdown1..3, name); a list
        // the company has none of stays empty and the form hides it.
        r.get("api/GetDynamic_Drops_todo/{CompanyId}", req -> {
            JsonObject out = new JsonObject();
            for (int i = 1; i <= 3; i++) {
                out.add("dd" + i, Views.activeLookup(st, "todo_dd_" + i, req.param("CompanyId"),
                        new String[]{"todo_dynamic_dropdown" + i, "name", "status_id", "company_id"}));
            }
            return Router.Reply.json(out);
        });
    }

    static final Comparator<JsonObject> LATEST_FIRST = Comparator.comparing((JsonObject t) -> Util.s(t, "todo_datetime"))
            .thenComparing(t -> Util.intOf(Util.s(t, "todo_master_id"), 0)).reversed();

    /** The company's live tasks the login user may see that pass the list filters other than the assignee. */
    private static List<JsonObject> tasks(Store st, String company, JsonObject login, JsonObject b) {
        Set<String> team = st.visibleUserIds(login);
        LocalDate from = Util.date(Util.s(b, "S_FromDate"));
        LocalDate to = Util.date(Util.s(b, "S_ToDate"));
        String query = Util.s(b, "S_title_comment").trim().toLowerCase(Locale.ROOT);
        return st.where("todos", t -> Util.s(t, "company_id").equals(company)
                && !Util.s(t, "status_id").equals("0")
                && (team.contains(Util.s(t, "assigned_user_id")) || team.contains(Util.s(t, "created_user_id")))
                && same(b, "S_created_user_id", t, "created_user_id")
                && same(b, "todo_status_id", t, "todo_status_id")
                && same(b, "todo_type_id", t, "todo_type_id")
                && same(b, "S_todo_priority_id", t, "prority_id")
                && same(b, "S_todo_mode_id", t, "todo_mode_id")
                && same(b, "S_client_id", t, "client_id")
                && (from == null && to == null || Util.inRange(Util.s(t, "todo_datetime"), from, to))
                && (query.isEmpty() || (Util.s(t, "title") + "\n" + Util.s(t, "comments")).toLowerCase(Locale.ROOT).contains(query)));
    }

    /** A task as a row of the task lists (ToDoListResp.CList). */
    private static JsonObject listRow(Store st, JsonObject t) {
        return Views.project(Views.todoFull(st, t), Views.TODO_ROW);
    }

    /** True when the filter key names nothing ("0" or blank) or equals the task's field. */
    private static boolean same(JsonObject filter, String key, JsonObject task, String field) {
        return Util.noId(Util.s(filter, key)) || Util.s(filter, key).trim().equals(Util.s(task, field));
    }

    /** The task list's tiles (search_grid): "6" open, "-1" open and due today, "-2" open and overdue, else all. */
    private static Predicate<JsonObject> gridFilter(String grid, LocalDate today) {
        switch (grid.trim()) {
            case "6":
                return Views::todoOpen;
            case "-1":
                return t -> Views.todoOpen(t) && today.equals(Util.date(Util.s(t, "todo_datetime")));
            case "-2":
                return t -> Views.todoOpen(t) && Util.inRange(Util.s(t, "todo_datetime"), null, today.minusDays(1));
            default:
                return t -> true;
        }
    }

    private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> p) {
        return rows.stream().filter(p).collect(Collectors.toList());
    }
}
