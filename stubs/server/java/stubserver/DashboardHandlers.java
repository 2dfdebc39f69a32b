/*
 * Stand-in server (stubs/server): stands in for the backend's home dashboard ("What ToDo") counts
 * and their drill-down lists (HomeActivity.loadHomeDashBoard / callHomeDashboardDrillCont). Not
 * part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * PUT api/whatTodoReportCount/0 answers HomeDashBoard.HomeDashBoardResp: for each tile a count and
 * the DrillCount number the app sends back as {count} to get the list behind it. All counts are for
 * body.user_id (the assignee), body.company_id and the day body.login_date:
 * <pre>
 *  1 todo_count              open to-dos (not visits) due that day
 *  2 pendingtodo_count       open to-dos (not visits) due before that day
 *  3 followup_count          open enquiries/orders with follow-up that day
 *  4 followup_pending_count  open enquiries/orders with follow-up before that day
 *  5 unopenleads_count       open enquiries/orders not yet opened (Unopened_enquiry "1")
 *  6 expectedClosure_count   open enquiries/orders expected to close that day or earlier
 *  7 visit_count             open visits (to-do type Visit) that day
 *  8 pms_count               open PMS visits (table "pms_visits", pms_date) that day
 *  9 upcoming_lead_count     open enquiries/orders with follow-up in the next 7 days
 * 10 sevice_count            open services with follow-up that day or earlier
 * 11 client_followup_count   clients with follow-up (lastfollow_up_date) that day
 * </pre>
 * "Open": to-dos not in status Close (3); enquiries whose status is in the open group
 * (enquiry_master_id 1).
 */
final class DashboardHandlers {

    static final int TODO = 1, PENDING_TODO = 2, FOLLOWUP = 3, FOLLOWUP_PENDING = 4, UNOPENED = 5,
            EXPECTED_CLOSURE = 6, VISIT = 7, PMS = 8, UPCOMING_LEAD = 9, SERVICE = 10, CLIENT_FOLLOWUP = 11;

    private DashboardHandlers() {
    }

    static void register(Router r, Store st) {
        r.put("api/whatTodoReportCount/{count}", req -> {
            Scope sc = new Scope(req.jsonObject());
            int drill = Util.intOf(req.param("count"), -1);
            if (drill == 0) {
                return Router.Reply.json(counts(st, sc, true));
            }
            JsonObject out = counts(st, sc, false);
            JsonObject content = new JsonObject();
            switch (drill) {
                case TODO:
                case PENDING_TODO:
                case VISIT: {
                    String[] shape = drill == VISIT ? Views.VISIT_ROW : Views.TODO_ROW;
                    content.add("list", Views.rows(todos(st, sc, drill), t -> Views.project(Views.todoFull(st, t), shape)));
                    break;
                }
                case FOLLOWUP:
                case FOLLOWUP_PENDING:
                case UNOPENED:
                case EXPECTED_CLOSURE:
                case UPCOMING_LEAD:
                case SERVICE: {
                    List<JsonObject> list = enquiries(st, sc, drill);
                    String[] shape = drill == SERVICE ? Views.SERVICE_ROW : Views.ENQUIRY_ROW;
                    content.add("summary", summary(list, true));
                    content.add("data", Views.rows(list, e -> Views.project(Views.enquiryFull(st, e, sc.day), shape)));
                    break;
                }
                case CLIENT_FOLLOWUP: {
                    List<JsonObject> list = clients(st, sc);
                    content.add("summary", summary(list, false));
                    content.add("data", Views.rows(list, c -> Views.project(Views.clientFull(st, c, sc.day), Views.CLIENT_ROW)));
                    break;
                }
                case PMS:
                    content.add("list", Views.rows(pms(st, sc), p -> p.deepCopy()));
                    break;
                default:
                    throw new Router.BadRequest("unknown DrillCount " + req.param("count"));
            }
            out.add("drill_content", content);
            return Router.Reply.json(out);
        });
    }

    /** Who and which day the counts are for. */
    private static final class Scope {
        final String company;
        final String user;
        final LocalDate day;

        Scope(JsonObject body) {
            company = Util.s(body, "company_id");
            user = Util.s(body, "user_id");
            LocalDate d = Util.date(Util.s(body, "login_date"));
            day = d == null ? LocalDate.now() : d;
        }

        boolean mine(JsonObject row, String userField) {
            return Util.s(row, userField).equals(user) && (company.isEmpty() || Util.s(row, "company_id").equals(company));
        }
    }

    /** The count tiles; with all=true the full HomeDashBoardResp, else the seven that drill replies repeat. */
    private static JsonObject counts(Store st, Scope sc, boolean all) {
        Map<String, Integer> tiles = new LinkedHashMap<>();
        tiles.put("unopenleads_count", UNOPENED);
        tiles.put("expectedClosure_count", EXPECTED_CLOSURE);
        tiles.put("todo_count", TODO);
        tiles.put("pendingtodo_count", PENDING_TODO);
        tiles.put("followup_count", FOLLOWUP);
        tiles.put("followup_pending_count", FOLLOWUP_PENDING);
        tiles.put("visit_count", VISIT);
        if (all) {
            tiles.put("pms_count", PMS);
            tiles.put("upcoming_lead_count", UPCOMING_LEAD);
            tiles.put("sevice_count", SERVICE);
            tiles.put("client_followup_count", CLIENT_FOLLOWUP);
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, Integer> t : tiles.entrySet()) {
            out.add(t.getKey(), Util.obj("count", String.valueOf(size(st, sc, t.getValue())), "DrillCount", String.valueOf(t.getValue())));
        }
        return out;
    }

    private static int size(Store st, Scope sc, int drill) {
        switch (drill) {
            case TODO:
            case PENDING_TODO:
            case VISIT:
                return todos(st, sc, drill).size();
            case CLIENT_FOLLOWUP:
                return clients(st, sc).size();
            case PMS:
                return pms(st, sc).size();
            default:
                return enquiries(st, sc, drill).size();
        }
    }

    private static List<JsonObject> todos(Store st, Scope sc, int drill) {
        List<JsonObject> list = st.where("todos", t -> {
            if (!sc.mine(t, "assigned_user_id") || !Views.todoOpen(t)) {
                return false;
            }
            boolean visit = Util.s(t, "todo_type_id").equals(Views.TODO_TYPE_VISIT);
            LocalDate d = Util.date(Util.s(t, "todo_datetime"));
            if (d == null) {
                return false;
            }
            if (drill == VISIT) {
                return visit && d.equals(sc.day);
            }
            return !visit && (drill == TODO ? d.equals(sc.day) : d.isBefore(sc.day));
        });
        list.sort(Comparator.comparing(t -> Util.s(t, "todo_datetime")));
        return list;
    }

    private static List<JsonObject> enquiries(Store st, Scope sc, int drill) {
        LocalDate day = sc.day;
        Predicate<JsonObject> when;
        switch (drill) {
            case FOLLOWUP:
                when = e -> day.equals(Util.date(Util.s(e, "follow_up_date")));
                break;
            case FOLLOWUP_PENDING:
                when = e -> Util.inRange(Util.s(e, "follow_up_date"), null, day.minusDays(1));
                break;
            case UNOPENED:
                when = e -> Util.s(e, "Unopened_enquiry").equals("1");
                break;
            case EXPECTED_CLOSURE:
                when = e -> Util.inRange(Util.s(e, "expected_closure"), null, day);
                break;
            case UPCOMING_LEAD:
                when = e -> Util.inRange(Util.s(e, "follow_up_date"), day.plusDays(1), day.plusDays(7));
                break;
            default: // SERVICE
                when = e -> Util.inRange(Util.s(e, "follow_up_date"), null, day);
                break;
        }
        boolean services = drill == SERVICE;
        List<JsonObject> list = st.where("enquiries", e -> sc.mine(e, "assigned_user_id")
                && Views.enquiryOpen(st, e)
                && Views.kind(e).equals(Views.KIND_SERVICE) == services
                && when.test(e));
        list.sort(Comparator.comparing(e -> Util.s(e, "follow_up_date")));
        return list;
    }

    private static List<JsonObject> clients(Store st, Scope sc) {
        return st.where("clients", c -> sc.mine(c, "assigned_user_id") && !Util.s(c, "status_id").equals("0")
                && sc.day.equals(Util.date(Util.s(c, "lastfollow_up_date"))));
    }

    private static List<JsonObject> pms(Store st, Scope sc) {
        return st.where("pms_visits", p -> sc.mine(p, "assigned_user_id") && !Util.s(p, "status_id").equals("0")
                && sc.day.equals(Util.date(Util.s(p, "pms_date"))));
    }

    /** [{summary: count, total: sum of grand_total}] (total left out for clients). */
    private static JsonArray summary(List<JsonObject> list, boolean withTotal) {
        double total = 0;
        for (JsonObject o : list) {
            total += Util.dbl(Util.s(o, "grand_total"), 0);
        }
        JsonObject row = Util.obj("summary", String.valueOf(list.size()));
        if (withTotal) {
            row.addProperty("total", Util.num(total));
        }
        JsonArray a = new JsonArray();
        a.add(row);
        return a;
    }
}
