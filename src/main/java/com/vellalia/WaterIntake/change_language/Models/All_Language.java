/*
 * Holds one language row: display name, flag drawable id, language code (alpha2) and a selection
 * flag kept in index as the text "true" or "false". The constructor takes the code third and the
 * flag fourth.
 */
package com.vellalia.WaterIntake.change_language.Models;

public class All_Language {

    String name;
    Integer image;
    String index, alpha2;

    public All_Language(String name, Integer image, String alpha2, String selectedindex) {
        this.name = name;
        this.image = image;
        this.index = selectedindex;
        this.alpha2 = alpha2;
    }

    public String getName() {
        return name;
    }

    public Integer getImage() {
        return image;
    }

    public String getAlpha2() {
        return alpha2;
    }

    public String getSelectedIndex() {
        return index;
    }

    public void setSelectedIndex(String selectedIndex) {
        this.index = selectedIndex;
    }

}
