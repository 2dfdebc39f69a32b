/*
 * Holds one email summary row (sender name, subject and date) as strings set by the constructor
 * and exposed through get/set pairs.
 */
package com.taldalix.msplsyn.Common.Model;

public class EmaillistBean {

        /**
         * Fields are package-private; the date is plain text and is neither parsed nor ordered
         * here.
         */
        String emailsendername,emailsubject,emaildate;

    public EmaillistBean(String emailsendername, String emailsubject, String emaildate) {
        this.emailsendername = emailsendername;
        this.emailsubject = emailsubject;
        this.emaildate = emaildate;
    }

    public String getEmailsendername() {
        return emailsendername;
    }

    public void setEmailsendername(String emailsendername) {
        this.emailsendername = emailsendername;
    }

    public String getEmailsubject() {
        return emailsubject;
    }

    public void setEmailsubject(String emailsubject) {
        this.emailsubject = emailsubject;
    }

    public String getEmaildate() {
        return emaildate;
    }

    public void setEmaildate(String emaildate) {
        this.emaildate = emaildate;
    }
}
