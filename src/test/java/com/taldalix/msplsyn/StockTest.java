package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.OrderEnquiry.StockActivity;

import org.junit.Test;

public class StockTest extends OrderEnquiryTestBase {

    @Test
    public void stockOfTheBranchLessWhatItsOrdersTook() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        drawer(home, "Stock", "Stock");
        StockActivity screen = open(StockActivity.class, nextStarted(home));
        assertEquals("Stock", screen.getSupportActionBar().getTitle());
        RecyclerView rows = list(screen, R.id.id_recycler_view, 11);
        assertEquals(11, rows.getAdapter().getItemCount());
        // The branch's order took one carton of the premium tea; the enquiry for green tea took none.
        assertEquals("49", quantity(rows, "Premium Tea 1kg carton"));
        assertEquals("50", quantity(rows, "Green Tea 500g carton"));
    }

    private String quantity(RecyclerView rows, String product) {
        idleUntil(product, () -> rowWith(rows, product) != null);
        return ((TextView) rowWith(rows, product).findViewById(R.id.id_item_product_qty_txt)).getText().toString();
    }
}
