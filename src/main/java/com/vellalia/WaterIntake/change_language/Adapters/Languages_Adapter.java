/*
 * Feeds the language list. Each row shows a flag, the display name and a check mark when that
 * entry's selection flag is the string "true". Rows are recycled through a ViewHolder kept in the
 * view's tag. A tap marks the tapped entry and hands its display name to the owning ChangeLanguage
 * screen, which maps it to a language code and applies it.
 */
package com.vellalia.WaterIntake.change_language.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.WaterIntake.R;
import com.vellalia.WaterIntake.change_language.ChangeLanguage;
import com.vellalia.WaterIntake.change_language.Models.All_Language;

import java.util.ArrayList;

public class Languages_Adapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, so the adapter and the screen share
     * one list object.
     */
    ArrayList<All_Language> Language_ArrayList = new ArrayList<All_Language>();
    /**
     * Used both as the inflation context and as the target of tap callbacks.
     */
    ChangeLanguage classObejct;

    public Languages_Adapter(ChangeLanguage classObejct, ArrayList<All_Language> custom_languages) {
        this.classObejct = classObejct;
        this.Language_ArrayList = custom_languages;
    }

    @Override
    public int getCount() {
        return Language_ArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return Language_ArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are cached. Otherwise the cached holder is reused instead of repeating
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(classObejct).inflate(R.layout.language_item, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.iv_flag.setImageResource(Language_ArrayList.get(i).getImage());
        viewHolder.tv_language_name.setText(Language_ArrayList.get(i).getName());
        if (Language_ArrayList.get(i).getSelectedIndex().equals("true")) {
            viewHolder.iv_done.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_done.setVisibility(View.GONE);
        }

        // A fresh listener is set on every bind because a recycled row may now show a different
        // position i.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mLanguageName = Language_ArrayList.get(i).getName();
                Language_ArrayList.get(i).setSelectedIndex("true");

                classObejct.getNameOfLanguage(mLanguageName);
            }
        });
        return convertView;
    }

    private class ViewHolder {

        ImageView iv_flag, iv_done;
        TextView tv_language_name;
        LinearLayout ll_language;

        public ViewHolder(View view) {
            iv_flag = (ImageView) view.findViewById(R.id.iv_flag);
            iv_done = (ImageView) view.findViewById(R.id.iv_done);
            tv_language_name = (TextView) view.findViewById(R.id.tv_language_name);
            ll_language = (LinearLayout) view.findViewById(R.id.ll_language);

        }
    }
}
