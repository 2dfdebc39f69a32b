/*
 * Describes one main-menu entry, pairing two Android Drawable fields, img and bg, with a menu
 * record's link, company, status, creator and update fields, all held as strings.
 */
package com.taldalix.msplsyn.Common.Model;

import android.graphics.drawable.Drawable;

public class MainMenuItems {

    public Drawable img;
    public Drawable bg;


    /**
     * menuPos is an int, so it reads 0 until a position is assigned.
     */
    public int menuPos;

    public String  link_id ;
    public String link_title ;
    public String  link_url ;
    public String  link_img ;
    public String  company_id;
    public String status_id ;
    public String created_user_id ;
    public String  last_updated_user_id ;
    public String  created_date;
    public String  last_updated_date ;
    public String  image_updated ;


}
