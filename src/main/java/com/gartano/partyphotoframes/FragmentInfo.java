/*
 * Shows the about and credits text from a string resource, with its HTML markup rendered, in black
 * and in a font loaded from the app's assets.
 */
package com.gartano.partyphotoframes;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FragmentInfo extends Fragment {

	TextView tv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			
		View view = inflater.inflate(R.layout.fragment_info_pressed, container,
				false);
		
		tv=(TextView)view.findViewById(R.id.fragment_info_text_textview);
		String myHtmlString = getString(R.string.about_credits_text);
		// Html.fromHtml turns the tags in the string resource into styled spans, so they show as
		// formatting instead of raw markup.
		tv.setText(Html.fromHtml(myHtmlString));
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/verdanab.ttf");
		tv.setTypeface(typeface);
		tv.setTextColor(Color.BLACK);
		
		return view;
	}
}
