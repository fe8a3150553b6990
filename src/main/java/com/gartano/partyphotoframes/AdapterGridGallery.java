/*
 * Supplies a grid with one image cell per path in the list it is given, loading each image
 * asynchronously with Picasso. Cells are recycled through a view-holder tag, so each cell inflates
 * its layout and looks up its ImageView only once.
 */
package com.gartano.partyphotoframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterGridGallery extends BaseAdapter {
	private Context mContext;
	ArrayList<String> pathArray=new ArrayList<String>();
	LayoutInflater inflater=null;
	/**
	 * Reused on every getView call; it only ever holds the holder of the cell currently being
	 * bound.
	 */
	Holder holder;
	public AdapterGridGallery(ArrayList<String> path,Context context){
		mContext=context;
		this.pathArray=path;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	
	@Override
	public int getCount() {
	
		return pathArray.size();
	}

	@Override
	public Object getItem(int position) {
	
		return pathArray.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		View vi=convertView;
		if(vi==null){
			holder=new Holder();
			vi = inflater.inflate(R.layout.activity_grid_element, null);
			holder.img = (ImageView)vi.findViewById(R.id.grid_picture);
			vi.setTag(holder);
		}else{
			holder=(Holder)vi.getTag();
		}
		
		// Runs for both new and recycled cells, so a reused cell gets the image for its new
		// position; fit() scales to the ImageView's measured size, and the loading drawable shows
		// until the load finishes.
		Picasso
		  .with(mContext)
		  .load(pathArray.get(position))
		  .fit()
		  .noFade()
		  .placeholder(R.drawable.loading)
		  .into(holder.img);
		
		return vi;
	}
	
	
	public class Holder{
		ImageView img;
	}
	
	
	
}
