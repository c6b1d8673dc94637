/*
 * Holds one recommended app's display name, link and drawable name, set once in the constructor
 * and read by the adapter when a row is bound.
 */
package com.vellalia.WaterIntake.recommended_apps.models;

public class RecommendedApp_Arraylist {
    String RecommendedApp_name;
    String RecommendedApp_url;
    /**
     * A drawable resource name rather than a path; the adapter trims it before looking it up.
     */
    String RecommendedApp_image;

    public RecommendedApp_Arraylist(String Recommendedapp_name, String Recommendedapp_url, String Recommendedapp_image) {
        this.RecommendedApp_url = Recommendedapp_url;
        this.RecommendedApp_name = Recommendedapp_name;
        this.RecommendedApp_image = Recommendedapp_image;
    }

    public String getRecommendedApp_name() {
        return RecommendedApp_name;
    }

    public String getRecommendedApp_url() {
        return RecommendedApp_url;
    }

    public String getRecommendedApp_image() {
        return RecommendedApp_image;
    }


}
