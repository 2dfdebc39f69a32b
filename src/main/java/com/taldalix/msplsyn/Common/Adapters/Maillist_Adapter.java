/*
 * Binds EmaillistBean items to mail rows showing the sender name, the subject and a badge holding
 * the sender's first letter in upper case. onCreateViewHolder inflates one row per holder, and
 * MailViewHolder looks up its text views once. onBindViewHolder then fills them from the item at
 * the bound position. The list is kept by reference, so the caller must notify the adapter after
 * changing it.
 */
package com.taldalix.msplsyn.Common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.Model.EmaillistBean;
import com.taldalix.msplsyn.R;

import java.util.List;

import org.json.JSONObject;

public class Maillist_Adapter   extends RecyclerView.Adapter<Maillist_Adapter.MailViewHolder> {

    private final List<EmaillistBean> elist;
    private final Context context;
    /**
     * Holds the item from the most recent bind; each call to onBindViewHolder overwrites it.
     */
    private EmaillistBean c;
    String CLIENTCOMPANYID, NO, COMPANYID, CLIENTCOMPANYUSERID, Contactnofromserver,Contactnamefromserver, CONTACTNO, CONTACTNAME;
    JSONObject jsonObject;
    Button addcontact;
    String updateurl;

    public Maillist_Adapter(Context context, List<EmaillistBean> emaillist) {
        this.context = context;
        this.elist = emaillist;
    }

    @Override
    public MailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_email_list_row, parent, false);

        return new MailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MailViewHolder holder, int position) {
        // Reads the item for this position, so position must be below elist.size().
        c = elist.get(position);

        holder.txtemailsendername.setText(c.getEmailsendername());
        holder.txtemailsubject.setText(c.getEmailsubject());

        // An empty or missing sender name shows no letter, since substring(0,1) needs at least one character.
        String sendername = c.getEmailsendername();
        holder.txtfirstletterid.setText(sendername == null || sendername.isEmpty() ? "" : sendername.substring(0,1).toUpperCase());


    }

    @Override
    public int getItemCount() {
        // One row per email item, with no header or footer slots.
        return elist.size();
    }

    public class MailViewHolder extends RecyclerView.ViewHolder {
        TextView txtemailsendername,txtemailsubject,txtemaildate,txtfirstletterid;


        public MailViewHolder(View view) {
            super(view);

            txtemailsendername =  view.findViewById(R.id.txtsendernameid);

            txtemailsubject =  view.findViewById(R.id.txtemailsubjectid);

            txtemaildate =  view.findViewById(R.id.txtemaildateid);
            txtfirstletterid =  view.findViewById(R.id.txtfirstletterid);


        }
    }
}
