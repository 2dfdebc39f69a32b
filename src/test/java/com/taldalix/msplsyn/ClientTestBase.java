package com.taldalix.msplsyn;

import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Client.Activity.ClientViewActivity;
import com.taldalix.msplsyn.Client.Activity.ClientsListActivity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;

import org.robolectric.Robolectric;

/** The way to a client's screens that the client, check-in and history tests share. */
public abstract class ClientTestBase extends AppTestBase {

    /** Taps the action grid item with that label, as a row of the client list or the client view shows it. */
    protected static void grid(GridView grid, String label) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (texts(item).contains(label)) {
                grid.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no grid item " + label);
    }

    /** Opens the client list from the Customers tile. */
    protected ClientsListActivity openList(HomeActivity home) {
        return tile(home, "Customers", ClientsListActivity.class);
    }

    /** The list's row that shows that client, once the list shows it. */
    protected View row(ClientsListActivity list, String name) {
        RecyclerView rows = list.findViewById(R.id.id_recycler_view);
        idleUntil(name + " in the list", () -> withText(laidOut(rows), name) != null);
        View row = withText(rows, name);
        while (row.getParent() != rows) row = (View) row.getParent();
        return row;
    }

    /** Opens the client list from its tile and a client's view from its row's actions. */
    protected ClientViewActivity openClient(HomeActivity home, String name) {
        ClientsListActivity list = openList(home);
        View row = row(list, name);
        row.findViewById(R.id.id_main_layout).performClick();
        grid(row.findViewById(R.id.gv), "View");
        return Robolectric.buildActivity(ClientViewActivity.class, started(list, ClientViewActivity.class)).setup().get();
    }
}
