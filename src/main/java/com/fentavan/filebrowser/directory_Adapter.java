/*
 * Turns a list of FileIcon entries into grid cells. Each cell shows the entry's DisplayName with
 * its icon drawn above the text. The icon is picked by the global icon style, and selected entries
 * have both the icon and the text tinted blue.
 */
package com.fentavan.filebrowser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class directory_Adapter extends ArrayAdapter<FileIcon> {
    LayoutInflater    inflater;

    public directory_Adapter(Context context, int resource, int textViewResourceId, List<FileIcon> objects) {
        // Both resource arguments passed in are ignored, and the grid item layout is always used.
        super(context, R.layout.main_grid_item,R.layout.main_grid_item, objects);

        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @SuppressLint("NewApi")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A recycled cell is reused as it is, so every visual property set below must be set
            // again on each call.
            convertView = inflater.inflate(R.layout.main_grid_item, null);
        }

        TextView txt = (TextView) convertView.findViewById(R.id.grid_item_text);
        txt.setText(getItem(position).DisplayName);
        
        // Copy the drawable so tinting one item does not affect the others
        Drawable image = getContext().getResources().getDrawable(getItem(position).getResIconID(Global.Display_IconStyle), getContext().getTheme()).getConstantState().newDrawable();
        // Mutating keeps the color filter on this copy's own state.
        image.mutate(); 
        // setCompoundDrawables draws nothing unless the bounds are set explicitly.
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        
        if(getItem(position).isSelected)
        {
	        image.setColorFilter(Color.argb(187, 69, 157, 225), PorterDuff.Mode.SRC_ATOP);
	        txt.setTextColor(Color.argb(255, 69, 157, 225));
        }
        else
        {
        	image.clearColorFilter();
        	// The text color is reset because a recycled cell may still hold the blue of a
        	// selected entry.
        	txt.setTextColor(Color.BLACK);
        }
        
        // The second argument is the top slot, so the icon sits above the label.
        txt.setCompoundDrawables(null, image, null, null);

        return convertView;
    }

}
