/*
 * Groups a sender email id, user name and user id as public strings.
 */
package com.taldalix.msplsyn.Common.Model;

public class EmailVarifyBody{
    public String sender_email_id;
    public String user_name;
    public String user_id;
}
