/*
 * Holds one chart entry as seven strings, set once by the constructor and read back through the
 * getters with no conversion or checking.
 */
package com.vellalia.WaterIntake.activities.chart;

public class ChartDetail {

    /**
     * The fields are package-private and not final, so code in this package can still change them
     * after construction. Null or non-numeric text passes through to the getters unchanged.
     */
    String id,date,completedml, totalml, waterunit, time, drinking_ml;

    public ChartDetail(String id, String date, String completedml, String totalml, String waterunit, String time, String drinking_ml) {
        this.id = id;
        this.date = date;
        this.completedml = completedml;
        this.totalml = totalml;
        this.waterunit = waterunit;
        this.time = time;
        this.drinking_ml = drinking_ml;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getCompletedml() {
        return completedml;
    }

    public String getTotalml() {
        return totalml;
    }

    public String getWaterunit() {
        return waterunit;
    }

    public String getTime() {
        return time;
    }

    public String getDrinking_ml() {
        return drinking_ml;
    }
}
