package com.norribex.t09fsmartcamera.language.languagelibs.model;

/**
 * One row of the language list: its display name, the tag saved for it and whether it is the current choice.
 */
public class LanguageBean {
    private int id;
    private String name;
    private String shortName;
    private boolean selected;

    public LanguageBean(int id, String name, String shortName, boolean selected) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
