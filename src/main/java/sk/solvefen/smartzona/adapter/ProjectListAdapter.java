/*
 * Shows Zone entries as indented rows, using one row builder for both the closed view and the
 * drop-down list. Each row shows the id and the name with a draft or published suffix. Published
 * entries also show the version number, and each state uses a different background.
 */
package sk.solvefen.smartzona.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.Zone;

public class ProjectListAdapter extends ArrayAdapter<Zone> {

	public ProjectListAdapter(Context context, int resource,
			List<Zone> data) {
		super(context, resource, data);
		layoutResource = resource;
	}
	
    /**
     * Layout inflated into each new row wrapper.
     */
    int layoutResource;


	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		return buildItemView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	return buildItemView(position, convertView, parent);
    }
    

    public View buildItemView(int position, View convertView, ViewGroup parent) {
        LinearLayout rowView = (LinearLayout) convertView;
              
        Zone item = this.getItem(position);
    	         
        // New rows wrap the inflated layout in a LinearLayout, which is why convertView can be
        // cast back.
        if (rowView == null) {        	
        	rowView = new LinearLayout(getContext());
        	LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
        	inflater.inflate(layoutResource, rowView, true);
         }     
         
        TextView textView = rowView.findViewById(R.id.item_project_text);
        TextView idTextView = rowView.findViewById(R.id.item_project_id);
        TextView statusTextView = rowView.findViewById(R.id.item_project_status);
        TextView statusTextViewLb = rowView.findViewById(R.id.item_project_status_lb);

        idTextView.setText(""+item.getId());
        String itemText = "";

        LinearLayout panelLayout = rowView.findViewById(R.id.item_project_panel);
        itemText = item.getName();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panelLayout.getLayoutParams();

        // A draft version of 0 or less marks a draft: status fields hidden and a draft suffix
        // added. Otherwise the version number is shown with a published suffix.
        if (item.getDraftVersion() <= 0) {
            panelLayout.setBackgroundResource(R.drawable.project_item1_selector);
            statusTextView.setVisibility(View.GONE);
            statusTextViewLb.setVisibility(View.GONE);
            itemText += " " + rowView.getResources().getString(R.string.project_item_draft);
        } else {
            panelLayout.setBackgroundResource(R.drawable.project_item2_selector);
            statusTextView.setVisibility(View.VISIBLE);
            statusTextViewLb.setVisibility(View.VISIBLE);
            statusTextView.setText(""+item.getDraftVersion());
            itemText += " " + rowView.getResources().getString(R.string.project_item_published);
        }

        // Only the last entry of a name gets a bottom margin. The margin equals the panel's
        // current bottom padding, spacing groups apart.
        params.bottomMargin = (item.lastOfName ? panelLayout.getPaddingBottom() : 0);
            	        	        	
        // indent by nesting depth of the "#@#"-separated path
        int padding = 0 + (10) + ((item.path.split("#@#").length - 1) * (20));
        // Each "#@#" separator adds 20 to a base of 10: "a#@#b#@#c" splits into 3 parts, giving 10
        // + 2*20 = 50. A path of only the separator splits into no parts, giving -10, which this
        // raises to 10.
        if (padding < 10) {
        	padding = 10;
        }

        // Only the left padding varies; the other sides stay 10 px.
        panelLayout.setPadding(padding, 10, 10, 10);
        // Reassigned so the changed bottom margin takes effect.
        panelLayout.setLayoutParams(params);
        textView.setText(itemText);
	    	     
        return rowView;    
}
}
