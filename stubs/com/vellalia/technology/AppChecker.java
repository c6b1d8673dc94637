/*
 * Stand-in for the maker's own AppChecker library (no registry here serves it). It shows a plain
 * dialog that points to more apps in the store and offers to exit the app. It loads no list of
 * apps and no ads, so the ad-removal flag changes nothing here.
 */
package com.vellalia.technology;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class AppChecker {

    private final Context context;

    public AppChecker(Context context, boolean removeAd) {
        this.context = context;
    }

    /**
     * Exit finishes the calling activity; with closeTask true it ends the whole task as
     * finishAffinity() does.
     */
    public void show_recommendedApps(final boolean closeTask) {
        new AlertDialog.Builder(context)
                .setTitle("More apps")
                .setMessage("Find more apps from this developer in the store, or exit.")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (closeTask) {
                            ((Activity) context).finishAffinity();
                        } else {
                            ((Activity) context).finish();
                        }
                    }
                })
                .setNeutralButton("More apps", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String developer = context.getPackageName().split("\\.")[1];
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developer)));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
