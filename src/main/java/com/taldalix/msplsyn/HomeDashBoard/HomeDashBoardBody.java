/*
 * Carries the login date, company id and user id as strings.
 */
package com.taldalix.msplsyn.HomeDashBoard;

public class HomeDashBoardBody {

    public String login_date;
    public String company_id;
    public String user_id;
}
