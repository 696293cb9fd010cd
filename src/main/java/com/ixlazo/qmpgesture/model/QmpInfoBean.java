package com.ixlazo.qmpgesture.model;

/**
 * One action in the chooser list, named by its label.
 */
public class QmpInfoBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
