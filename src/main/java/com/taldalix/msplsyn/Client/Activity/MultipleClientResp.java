/*
 * Holds one extra contact of a client as public string fields: name, mobile, email, designation,
 * linking ids and status.
 */
package com.taldalix.msplsyn.Client.Activity;

public class MultipleClientResp
{
    public String client_master_id;
    public String company_id;
    public String created_user_id;
    public String mulclient_designation;
    public String mulclient_email;
    public String mulclient_id;
    public String mulclient_influvence;
    public String mulclient_mobile;
    public String mulclient_name;
    public String status_id;
    public String whatsapp_linked;
}
