/*
 * Shows the logged-in user's to-do list fetched from the server and lets the user mark an item
 * done through a dialog that picks a new status and edits comments, then sends the whole record
 * back with a PUT and reopens the screen. onCreate reads session ids and the "pagename" extra,
 * builds the list and one reusable dialog, and starts getTodolist. Tapping a row stores that row's
 * views in fields and wires its check box. Ticking the box runs getStatus and getcomments and
 * shows the dialog. The dialog's button runs gettododetailsbyid, which fetches the full record and
 * hands it to updatetodo. The tapped-row fields, jarryStatus and statusid_spinner are shared
 * between these steps, so a row must be tapped before the dialog's button reads them.
 */
package com.taldalix.msplsyn.ToDo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.taldalix.msplsyn.Common.Model.TodolistBean;
import com.taldalix.msplsyn.Common.app.AppController;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.R;
import com.taldalix.msplsyn.Utility.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodolistActivity extends AppCompatActivity {
    RecyclerView todorecyclerview;
    String Loggeduserid, Companyid, activity;
    SessionLite sessionLite;
    /**
     * Holds the status array from the latest getStatus response. Entry k is shown in the spinner
     * at position k + 1, because position 0 is the "SELECT" entry.
     */
    JSONArray jarryStatus;
    ArrayAdapter<String> statusAdapter;
    ArrayList<String> statusList;
    Spinner status;
    Context context;
    private Todolistadapterx todolistadapter;
    ArrayList<TodolistBean> todolist;
    /**
     * statusid_spinner stays "0" until a real status is selected in the spinner. checkinclientid
     * keeps its "0" default unless the page was opened with pagename "Checkin".
     */
    String statusid_spinner = "0", checkinclientid = "0", checkinclientname;
    /**
     * These views belong to the most recently tapped row and are overwritten on every tap. The
     * dismiss listener and the complete button read them later, so they always refer to the last
     * row touched.
     */
    CheckBox done_recyclerview;
    TextView todoid_recyclerview, assigneduserid_recyclerview, todostatusid_recyclerview;
    LinearLayout linearlayoutforedit_recyclerview;
    Dialog completetododialogue;
    EditText comments;
    Button complete;
    /**
     * Comments returned by the latest getcomments response; the same text is also copied into the
     * dialog's comment box.
     */
    String Comments = "";

    private final List<TodolistBean> todolistbeanList = new ArrayList<>();
    /**
     * Rebuilt inside getBody each time the update request asks for its body; it holds the JSON
     * payload that is sent.
     */
    JSONObject todolistobject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todolist);
        Toolbar actiontoolbar = findViewById(R.id.id_todo_list_toolbar);
        setSupportActionBar(actiontoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sessionLite = new SessionLite(this);
        // The session ids are turned into strings once so the URL builders can concatenate them
        // directly.
        Companyid = String.valueOf(sessionLite.getliteCompanyid());
        Loggeduserid = String.valueOf(sessionLite.getliteUserid());

        todolist = new ArrayList<>();
        todorecyclerview = findViewById(R.id.todorecyclerview);
        todorecyclerview.setHasFixedSize(true);
        final LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getApplicationContext());
        todorecyclerview.setLayoutManager(linearlayoutmanager);
        todorecyclerview.setItemAnimator(new DefaultItemAnimator());
        todorecyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        todolistadapter = new Todolistadapterx(this, todolist);

        // A single dialog instance is built here and reused for every row. Its spinner, button and
        // comment box are looked up once and then refilled each time it opens.
        completetododialogue = new Dialog(TodolistActivity.this);
        completetododialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        completetododialogue.setContentView(R.layout.completetodo_dialogue);
        status = completetododialogue.findViewById(R.id.dstatusspinner);
        complete = completetododialogue.findViewById(R.id.dbtcomplete);
        comments = completetododialogue.findViewById(R.id.tvcomments);
        Intent i = getIntent();
        activity = i.getStringExtra("pagename");
        if (activity.equals("Checkin")) {
            checkinclientid = i.getStringExtra("Clientid");
            checkinclientname = i.getStringExtra("clientname_checkin");
        }
        // The request is asynchronous, so the list stays empty until the response arrives.
        getTodolist();
        status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // position 0 is the "SELECT" placeholder
                    int index2 = position - 1;
                    JSONObject jobj2 = null;
                    try {
                        jobj2 = jarryStatus.getJSONObject(index2);
                        statusid_spinner = jobj2.getString("todo_status_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    statusid_spinner = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // However the dialog closes (update, network error, or back), the row's check box is
        // unticked, so the box only shows a tick while an action is in progress.
        completetododialogue.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                done_recyclerview.setChecked(false);
            }
        });
        // Clicks are detected by a touch listener on the whole RecyclerView rather than inside the
        // adapter. On each tap it captures the tapped row's views and attaches fresh listeners to
        // them.
        todorecyclerview.addOnItemTouchListener(new RecyclerTouchListener(TodolistActivity.this,
                todorecyclerview, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                done_recyclerview = view.findViewById(R.id.done);
                todoid_recyclerview = view.findViewById(R.id.tvtodoid);
                todostatusid_recyclerview = view.findViewById(R.id.tvstatusid);
                assigneduserid_recyclerview = view.findViewById(R.id.tvassigneduserid);
                linearlayoutforedit_recyclerview = view.findViewById(R.id.linearlayoutforedit);
                // The status id and assigned user id are read from text views in the row at tap
                // time. The check-box listener then uses these captured values.
                String statusid = todostatusid_recyclerview.getText().toString();
                String assigneduserid = assigneduserid_recyclerview.getText().toString();

                done_recyclerview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String todoId = todoid_recyclerview.getText().toString();
                        // getStatus and getcomments both run asynchronously. The dialog opens
                        // right away, and the spinner and comment box fill in when their responses
                        // arrive.
                        getStatus(statusid, assigneduserid);
                        getcomments(todoId);
                        completetododialogue.show();
                        // Widens the dialog window to the full screen width while its height wraps
                        // the content.
                        completetododialogue.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                });
                linearlayoutforedit_recyclerview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String todoId = todoid_recyclerview.getText().toString();
                String commentsvalues = comments.getText().toString();
                gettododetailsbyid(todoId, commentsvalues);
            }
        });
    }

    private void getcomments(String todomasterid) {
        comments.setText("");
        String url = Config.LITE_URL_DEFAULT + "GetTodoEdit/" + Companyid + "/" + todomasterid;
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() != 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        Comments = jsonObject.getString("comments");
                        comments.setText(Comments);
                    }
                } catch (JSONException e) {
                    Toast.makeText(TodolistActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Uses the same GetTodoEdit endpoint as getcomments but copies every field of the first record
     * and forwards them with the typed comments to updatetodo. An empty array sends nothing. If
     * any key is missing, getString throws, a toast shows the exception text, and no update is
     * made.
     */
    private void gettododetailsbyid(String todomasterid, final String commentsvalues) {

        String url = Config.LITE_URL_DEFAULT + "GetTodoEdit/" + Companyid + "/" + todomasterid;
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() != 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String todomasterid = jsonObject.getString("todo_master_id");
                        String todotypeid = jsonObject.getString("todo_type_id");
                        String typename = jsonObject.getString("type_name");
                        String clientid = jsonObject.getString("client_id");
                        String clientname = jsonObject.getString("client_name");
                        String priorityid = jsonObject.getString("prority_id");
                        String todoDatetime= jsonObject.getString("todo_datetime");
                        String todoModeId= jsonObject.getString("todo_mode_id");
                        String modeName= jsonObject.getString("mode_name");
                        String assignuserid= jsonObject.getString("assigned_user_id");
                        String todostatusid= jsonObject.getString("todo_status_id");
                        String fullname= jsonObject.getString("full_name");
                        String statusname= jsonObject.getString("status_name");
                        String companyid= jsonObject.getString("company_id");
                        String titles= jsonObject.getString("title");
                        String statusid= jsonObject.getString("status_id");
                        String createduserid= jsonObject.getString("created_user_id");
                        String createddate= jsonObject.getString("created_date");
                        String updateddate= jsonObject.getString("updated_date");
                        String updateduserid= jsonObject.getString("updated_user_id");
                        updatetodo(todomasterid, todotypeid, typename,clientid,clientname,priorityid,titles,todoDatetime,todoModeId,modeName,assignuserid,fullname,todostatusid,statusname,commentsvalues,companyid,statusid,createduserid,createddate,updateduserid,updateddate);
                    }
                } catch (JSONException e) {
                    Toast.makeText(TodolistActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(TodolistActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    private void updatetodo(final String todo_master_id, final String todo_type_id, final String type_name, final String client_id, final String client_name, final String prority_id, final String title,final String todo_datetime,final String todo_mode_id,final String mode_name,final String assigned_user_id,final String full_name, String todo_status_id, String status_name,final String commentsvalues, final String company_id,final String status_id,final String created_user_id,final String created_date,final String updated_user_id,final String updated_date) {
        String url = Config.LITE_URL_DEFAULT + "TodoUpdate" + "/" + sessionLite.getliteCompanyid() + "/" + sessionLite.getliteUserid();

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An empty response does nothing and leaves the dialog open. A non-empty one
                    // is parsed only to check that it is valid JSON. The screen then closes and
                    // starts a new copy of itself with the same page extras, so the list is
                    // fetched again with the new status.
                    if (!response.isEmpty()) {
                        new JSONObject(response);
                        Toast.makeText(TodolistActivity.this, "Todo Updated", Toast.LENGTH_SHORT).show();
                        completetododialogue.dismiss();
                        finish();
                        Intent intent = new Intent(getApplicationContext(),
                                TodolistActivity.class);
                        if (activity.equals("Checkin")) {
                            intent.putExtra("pagename", "Checkin");
                            intent.putExtra("Clientid", checkinclientid);
                            intent.putExtra("clientname_checkin", checkinclientname);
                        } else {
                            intent.putExtra("pagename", "main");
                        }
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "jsonError: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };

        // On a network or server error the dialog is simply closed, which also unticks the row's
        // check box through the dismiss listener.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                completetododialogue.dismiss();
            }
        };

        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.PUT, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return null;
            }

            // Called by Volley when the request is sent; it builds a new JSON object each time.
            // assigned_users is always an empty array. If a put throws, the error is logged and
            // shown in a toast, and whatever was built so far is still sent as UTF-8.
            @Override
            public byte[] getBody() {
                try {
                    JSONArray array = new JSONArray();
                    todolistobject = new JSONObject();
                    todolistobject.put("todo_master_id",todo_master_id);
                    todolistobject.put("todo_type_id", todo_type_id);
                    todolistobject.put("type_name", type_name);
                    todolistobject.put("client_id", client_id);
                    todolistobject.put("client_name", client_name);
                    todolistobject.put("prority_id", prority_id);
                    todolistobject.put("title", title);
                    todolistobject.put("todo_datetime",todo_datetime);
                    todolistobject.put("todo_mode_id", todo_mode_id);
                    todolistobject.put("mode_name", mode_name);
                    todolistobject.put("assigned_user_id", assigned_user_id);
                    todolistobject.put("full_name", full_name);
                    todolistobject.put("todo_status_id", statusid_spinner);
                    todolistobject.put("status_name", status.getSelectedItem().toString());
                    todolistobject.put("comments", commentsvalues);
                    todolistobject.put("company_id", company_id);
                    todolistobject.put("status_id", status_id);
                    todolistobject.put("created_user_id", created_user_id);
                    todolistobject.put("created_date", created_date);
                    todolistobject.put("updated_user_id", updated_user_id);
                    todolistobject.put("updated_date", updated_date);
                    todolistobject.put("updated_user_id", updated_user_id);
                    todolistobject.put("assigned_users", array);

                } catch (JSONException e) {
                    Log.e("JsonException", e.toString());
                    Toast.makeText(TodolistActivity.this, "error is here", Toast.LENGTH_SHORT).show();
                }
                return todolistobject.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        // Raises the socket timeout to 60000 ms and keeps Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy
                .DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq);
    }

    private void getTodolist() {
        String url = Config.LITE_URL_DEFAULT + "GetTodoLists/" + Companyid + "/" + Loggeduserid;
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArray = json.getJSONArray("List");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String titles= jsonObject.getString("title");
                        String fullname= jsonObject.getString("full_name");
                        String statusid= jsonObject.getString("todo_status_id");
                        String statusname= jsonObject.getString("status_name");
                        String dates= jsonObject.getString("todo_datetime");
                        String todomasterid= jsonObject.getString("todo_master_id");
                        String assigneduserid= jsonObject.getString("assigned_user_id");
                        String createduserid= jsonObject.getString("created_user_id");

                        TodolistBean todolistbean = new TodolistBean(titles,fullname,dates,statusname,statusid,todomasterid,assigneduserid,createduserid);
                        todolist.add(todolistbean);
                    }
                    todorecyclerview.setAdapter(todolistadapter);
                    todolistadapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    Toast.makeText(TodolistActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(TodolistActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    private void getStatus(final String statusidvalue, final String assigneduseridvalue) {
        // The list is rebuilt before the request, so reopening the dialog never shows duplicate
        // entries.
        statusList = new ArrayList<>();
        statusList.add("SELECT");

        String url = Config.LITE_URL_DEFAULT + "GetTodoStatus/" + sessionLite.getliteCompanyid();
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    jarryStatus = new JSONArray(response);
                    int count = jarryStatus.length();
                    if (count > 0) {
                        for (int j = 0; j < count; j++) {
                            JSONObject jsatus = jarryStatus.getJSONObject(j);
                            String statusnamess = jsatus.getString("status_name");
                            statusList.add(statusnamess);
                        }
                    }
                    statusAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_customized_layout, statusList);
                    statusAdapter.setDropDownViewResource(R.layout.spinner_item);
                    status.setAdapter(statusAdapter);
                    statusAdapter.notifyDataSetChanged();
                    // Example: if the row's status id is "3" and it matches jarryStatus index 1,
                    // the spinner is set to position 2. With no match the spinner stays on
                    // "SELECT", position 0. A real selection also updates statusid_spinner through
                    // the item-selected listener.
                    if (count > 0) {
                        for (int k = 0; k < count; k++) {
                            JSONObject jsatus = jarryStatus.getJSONObject(k);
                            String datavalue = jsatus.getString("todo_status_id");
                            if (datavalue.equals(statusidvalue)) {
                                // offset by one for the "SELECT" placeholder
                                int position = k + 1;
                                status.setSelection(position);
                                break;
                            }
                        }
                    }

                } catch (JSONException e) {
                    Toast.makeText(TodolistActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the actionbar if it is present.
        getMenuInflater().inflate(R.menu.add_todo_activity_menua, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                onBackPressed();
                return true;
            case R.id.action_addtodo:
                finish();
                Intent intent = new Intent(this, TodoActivity.class);
                if (activity.equals("Checkin")) {
                    intent.putExtra("pagename", "fromcheckin_todolist");
                    intent.putExtra("clientid", checkinclientid);
                    intent.putExtra("clientname", checkinclientname);
                } else {
                    intent.putExtra("pagename", "frommain_todolist");
                }
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Callbacks that RecyclerTouchListener delivers with the touched row view and its adapter
     * position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns raw touches on the RecyclerView into tap and long-press callbacks by feeding every
     * intercepted event through a GestureDetector.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private final ClickListener clicklistener;
        private final GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report true on the event
                    // that completes a single tap, which is what onInterceptTouchEvent tests for.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Only a long press over an actual row is reported; presses on empty space
                    // find no child and are dropped.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // onClick fires only when the completing tap lands on a row. Events that are not a
            // finished tap, or that fall outside any child, pass through with no callback.
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Always returning false means the RecyclerView never takes over the gesture, so row
            // children such as the check box and normal scrolling still receive every event.
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
