/*
 * Holds two single string values and two string lists; any field left unassigned stays null.
 */
package com.taldalix.msplsyn.Reports.ClientDashBoard.AverageDealSize.Model;

import java.util.ArrayList;

public class AverageDealSizeResp {

    public String order_lost;
    public String enq_lost;
    public ArrayList<String> salesOwners;
    public ArrayList<String> avg_deal_size;

}
