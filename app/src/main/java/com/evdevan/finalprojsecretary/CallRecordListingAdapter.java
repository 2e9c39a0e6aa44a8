package com.evdevan.finalprojsecretary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.common.utils.DateHelper;
import com.elvator.databases.CallTB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds call-record rows. It shares the caller's list and reverses it in place.
 */
public class CallRecordListingAdapter extends ArrayAdapter<CallTB> {

    private final Activity context;

    private ArrayList<CallTB> callList; // To hold the records from the database

    private final Integer[] images; // To hold the symbol on each row of list for the status of scheduled call
    DateHelper dateHelper;
    SimpleDateFormat sdf;
    public CallRecordListingAdapter(Activity context, ArrayList<CallTB> callList, Integer[] images) {
        super(context, R.layout.auto_reply_record_list, callList);

        this.context = context;
        this.callList = callList;
        this.images = images;
        dateHelper = new DateHelper();
        sdf = new SimpleDateFormat(dateHelper.DISPLAY_FORMAT);

        // Reverses the caller's own list, not a copy. Query order a, b, c shows as c, b, a, and
        // the activity indexes this reversed list.
        Collections.reverse(this.callList);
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
        // Holds the record id that CallListingActivity parses when a row is tapped.
        TextView tvRecordId = (TextView) rowView.findViewById(R.id.tvRecordId);
        //===========================================================================================
        if(callList.size() > 0) {
            String dateString = sdf.format(callList.get(position).getActivityDateTime());
            tvRecordId.setText(Long.toString(callList.get(position).getId()));
            tvContactName.setText(callList.get(position).getContactName());
            tvContactNumber.setText(callList.get(position).getContactNumber());
            tvDate.setText(dateString);
            // Statuses 1, 2 and 3 map to images[0], [1] and [2]. Any other value keeps the
            // layout's default icon.
            if (callList.get(position).getSchedulingStatus() == 1) {
                symbol.setImageResource(images[0]);
            } else if (callList.get(position).getSchedulingStatus() == 2) {
                symbol.setImageResource(images[1]);
            } else if (callList.get(position).getSchedulingStatus() == 3) {
                symbol.setImageResource(images[2]);
            }
        }
        return rowView;

    };
}
