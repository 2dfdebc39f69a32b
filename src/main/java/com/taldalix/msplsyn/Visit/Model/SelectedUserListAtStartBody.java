package com.taldalix.msplsyn.Visit.Model;

/**
 * Plain data holder whose field names are used verbatim as keys, so renaming a field changes what
 * is sent.
 */
public class SelectedUserListAtStartBody {
    public String user_id,todo_date;
}
