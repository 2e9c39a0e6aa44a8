package com.evdevan.finalprojsecretary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.common.utils.DateHelper;
import com.com.common.utils.Logger;
import com.elvator.databases.SmsTB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds SMS rows. It shares the caller's list and reverses it in place.
 */
public class RecordListingAdapter extends ArrayAdapter<SmsTB> {

    private final Activity context;

    private ArrayList<SmsTB> smsList; // To hold the records from the database

    private final Integer[] images; // To hold the symbol on each row of list for the status of scheduled SMS

    Logger logger;
    DateHelper dateHelper;
    SimpleDateFormat sdf;
    public RecordListingAdapter(Activity context, ArrayList<SmsTB> smsList, Integer[] images) {
        super(context, R.layout.auto_reply_record_list, smsList);
        this.context = context;
        this.smsList = smsList;
        this.images = images;
        dateHelper = new DateHelper();
        sdf = new SimpleDateFormat(dateHelper.DISPLAY_FORMAT);

        // Reverses the caller's own list, not a copy. The activity looks up rows by position in
        // this same reversed order.
        Collections.reverse(this.smsList);
    }

    @Override
    // Builds the row view for one record
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is ignored.
        LayoutInflater inflater = context.getLayoutInflater(); // To inflate all records
        // Need an instance of a view, so we declare a variable
        // View rowView that will return a View object
        View rowView = inflater.inflate(R.layout.auto_reply_record_list, null, true); // inflate one row from auto_reply_record_list
        TextView tvContactName = (TextView) rowView.findViewById(R.id.tvContactName);
        TextView tvDate = (TextView) rowView.findViewById(R.id.tvDate);
        TextView tvContactNumber = (TextView) rowView.findViewById(R.id.tvContactNumber);
        ImageView symbol = (ImageView) rowView.findViewById(R.id.icon);
        //===========================================================================================
        if(smsList.size() > 0) {
            String dateTimeText = sdf.format(smsList.get(position).getActivityDateTime());
            tvContactName.setText(smsList.get(position).getContactName());
            tvContactNumber.setText(smsList.get(position).getContactNumber());
            tvDate.setText(dateTimeText);
            // Sent rows use images[0] and all others images[1]. AutoReplyActivity orders its array
            // to match.
            symbol.setImageResource(smsList.get(position).isSent() ? images[0] : images[1]);
        }
        return rowView;

    };
}
