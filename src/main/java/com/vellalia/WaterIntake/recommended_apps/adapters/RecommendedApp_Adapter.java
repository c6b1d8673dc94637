/*
 * Fills a RecyclerView with recommended apps. onCreateViewHolder inflates one row layout, and the
 * holder caches that row's image, text and container views. onBindViewHolder takes the item at the
 * position, loads the drawable whose name the item holds, shows the item's name and makes a tap on
 * the row open the item's URL. The list given to the constructor is kept by reference, so
 * getItemCount follows its current size.
 */
package com.vellalia.WaterIntake.recommended_apps.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalia.WaterIntake.R;
import com.vellalia.WaterIntake.recommended_apps.models.RecommendedApp_Arraylist;

import java.util.ArrayList;

public class RecommendedApp_Adapter extends RecyclerView.Adapter<RecommendedApp_Adapter.RecommendedApp_Viewholder> {

    /**
     * Kept by reference, not copied, so the adapter only reflects changes to the list once it is
     * notified of them.
     */
    ArrayList<RecommendedApp_Arraylist> recomendedapp_arraylist;
    /**
     * Used both to resolve drawables and to start the view activity when a row is tapped.
     */
    Context context;
    String[] arr_image;

    public RecommendedApp_Adapter(Context context, ArrayList<RecommendedApp_Arraylist> recomendedapp_arraylist) {
        this.context = context;
        this.recomendedapp_arraylist = recomendedapp_arraylist;

    }


    @Override
    public RecommendedApp_Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params apply.
        View view = (LayoutInflater.from(parent.getContext())).inflate(R.layout.custom_recomended_app, parent, false);
        return new RecommendedApp_Viewholder(view);
    }


    @Override
    public void onBindViewHolder(RecommendedApp_Viewholder viewholder, int i) {
        final RecommendedApp_Arraylist arraylist_recomended = recomendedapp_arraylist.get(i);

        // The image name is trimmed and turned into a drawable id in this app's package, e.g. "
        // logo " becomes "<package>:drawable/logo"; getIdentifier gives 0 when no such drawable
        // exists.
        int id_imagedrawable = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + arraylist_recomended.getRecommendedApp_image().trim(), null, null);
        viewholder.imageview_recomnededapp.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), id_imagedrawable));

        viewholder.textview_recomnededapp.setText(arraylist_recomended.getRecommendedApp_name());
        // The item is captured as final so the listener opens the URL of the row bound here;
        // rebinding the holder replaces the listener.
        viewholder.rl_recommendedapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW lets the system pick whichever installed app handles the URL, such
                // as a browser or store.
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(arraylist_recomended.getRecommendedApp_url()));
                context.startActivity(viewIntent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return recomendedapp_arraylist.size();
    }

    public class RecommendedApp_Viewholder extends RecyclerView.ViewHolder {

        ImageView imageview_recomnededapp;
        TextView textview_recomnededapp;
        RelativeLayout rl_recommendedapp;

        public RecommendedApp_Viewholder(View itemView) {
            super(itemView);
            // Looked up once per holder so that later binds do not search the view tree again.
            imageview_recomnededapp = (ImageView) itemView.findViewById(R.id.imageview_recomnededapp);
            textview_recomnededapp = (TextView) itemView.findViewById(R.id.textview_recomnededapp);
            rl_recommendedapp = (RelativeLayout) itemView.findViewById(R.id.rl_recommendedapp);
        }
    }
}
