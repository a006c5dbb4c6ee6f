/*
 * Shows an about page. onCreate fills one TextView with HTML built from string resources, a
 * version literal, the current year and a color read from resources. The options menu is the
 * shared home menu with five actions hidden and the first character of some titles drawn in an
 * asset font. Selections go to NumerologyCalculator.handleMenuItem with the tag "about".
 */
package fr.galravio.numerology;

import app.calendar.NumerologyCalculator;
import tools.CustomTypefaceSpan;

import html.HtmlUtils;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import java.util.Calendar;

public class AboutActivity extends BaseActivity {
	
	  @Override
	  public final void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_about);

	    // Drops the first three characters of the color's string form, so a #AARRGGBB value such
	    // as "#ff336699" becomes "#336699", losing its alpha pair.
	    String iconColor = "#" + this.getResources().getString(R.color.colorTextSoftDarkPrimary).substring(3);
	
  		setToolbar((Toolbar)findViewById(R.id.toolbar_homepage));
	    
	    RelativeLayout topLayout = (RelativeLayout)findViewById(R.id.about_content);
	    topLayout.setBackgroundResource(R.drawable.gradient_1);
	    
	    TextView w = (TextView) findViewById(R.id.aboutText);
	    
		  w.setText(HtmlUtils.fromHtml(
				  new StringBuilder("<div>")
		    		  .append("<font color=" + iconColor + ">Version : </font>")
		    		  .append("1.5")
		    		  .append("</div>")
		    		  .toString()
			        +new StringBuilder("<div>")
		    		  .append("<font color=" + iconColor + ">" + this.getString(R.string.about_creator) + " : </font>")
		    		  .append(this.getString(R.string.about_creator_name))
		    		  .append("</div>")
		    		  .toString()
			        +new StringBuilder("<div>")
		    		  .append("<font color=" + iconColor + ">Copyright </font>")
		    		  .append(Calendar.getInstance().get(Calendar.YEAR))
		    		  .append("</div>")
		    		  .toString()
			        +new StringBuilder("<h3>")
		    		  .append(getString(R.string.about_reverseddesc))
		    		  .append("</h3>")
		    		  .toString()
			        +new StringBuilder("<div>")
		    		  .append(getString(R.string.about_reverseddesc1))
		    		  .append("</div>")
		    		  .toString()
			        +new StringBuilder("<div>")
		    		  .append(getString(R.string.about_reverseddesc2))
		    		  .append("</div>")
		    		  .toString()
			        +new StringBuilder("<div>")
		    		  .append(getString(R.string.about_reverseddesc3))
		    		  .append("</div>")
		    		  .toString()
		    		  )
			  );
	  }

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.menu_homepage, menu);
	    NumerologyCalculator.makeTitleBold(menu.findItem(R.id.menu_about));
	    // These five action items remain in the inflated menu but are hidden on this page.
	    menu.findItem(R.id.action_share).setVisible(false);
	    menu.findItem(R.id.action_add_appointment).setVisible(false);
	    menu.findItem(R.id.action_location_on).setVisible(false);
	    menu.findItem(R.id.action_location_off).setVisible(false);
	    menu.findItem(R.id.action_help).setVisible(false);
	    // Loaded from assets each time the menu is created.
	    Typeface font = Typeface.createFromAsset( getAssets(), "fonts/fa-solid-900.ttf" );
	      for ( int i = 0; i < menu.size(); i++)
	      { 
	    	  MenuItem item = menu.getItem( i );
	    	  // Picks titles with a space at index 1. Because charAt(1) is read for every item,
	    	  // each title needs at least two characters.
	    	  if ( item.getTitle().charAt(1) == ' ')
	    	  {
	    		  SpannableString mNewTitle = new SpannableString( item.getTitle().toString() );
	    		  // The span covers only index 0, and SPAN_EXCLUSIVE_INCLUSIVE also extends it to
	    		  // text later inserted at its end.
	    		  mNewTitle.setSpan( new CustomTypefaceSpan(font), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
	    		  // Update the menu item title view
	    		  item.setTitle( mNewTitle );
	    	  }
	    }
	    return true;
	  }

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem)
	{
	 	// Passes this activity and the tag "about" to the shared handler and returns whatever it
	 	// decides.
	 	return NumerologyCalculator.handleMenuItem(menuItem, AboutActivity.this,"about");
	}
}
