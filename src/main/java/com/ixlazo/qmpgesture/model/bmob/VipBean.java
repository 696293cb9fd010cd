package com.ixlazo.qmpgesture.model.bmob;

/**
 * A feature unlocked for the user, named by its title (the server's VIP item title).
 */
public class VipBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
