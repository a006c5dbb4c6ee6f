/*
 * Shows a static definitions page. onCreate sets the layout, toolbar and gradient background, then
 * fills one TextView with a single HTML string of headed sections assembled from string resources
 * and literal text. Nothing on the page is computed from user input: the letter tables and numbers
 * are fixed text. The options menu repeats the shared home-menu setup with the definition item
 * made bold, and selections go to NumerologyCalculator.handleMenuItem with the tag "definition".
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

public class DefinitionActivity extends BaseActivity {
	
  /**
   * Builds the whole page on every creation. savedInstanceState is only passed to the superclass,
   * so no text is restored from it.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  
	    // Only reads resources, so it can run before setContentView. Cutting three characters
	    // turns a #AARRGGBB string such as "#80123456" into "#123456", keeping red, green and blue
	    // and dropping alpha.
	    String iconColor = "#" + this.getResources().getString(R.color.colorTextSoftDarkPrimary).substring(3);
	  
	    // Must come before the findViewById calls below, which look up views in this layout and
	    // would return null without it.
	    setContentView(R.layout.activity_definition);

    	// The toolbar view comes from activity_definition and is handed to the base activity's
    	// setToolbar.
    	setToolbar((Toolbar)findViewById(R.id.toolbar_homepage));

    	RelativeLayout topLayout = (RelativeLayout)findViewById(R.id.definition_content);
    	// Sets gradient_1 as the container's background at run time, replacing whatever background
    	// the layout gives it.
    	topLayout.setBackgroundResource(R.drawable.gradient_1);
	  
	    // The whole page lives in this one view. Most strings below are fetched by literal integer
	    // resource ids rather than R.string names, so each literal must equal the id the build
	    // assigns. Adding or removing string resources can shift those ids, showing the wrong text
	    // or throwing Resources.NotFoundException.
	    TextView w = (TextView) findViewById(R.id.definition_text);
	    
	    // Two h2 parts are split by <hr/>. The first has sixteen h3 sections, most containing a
	    // line with the 2131755553 label followed by ' : 9' or ' : 9 + [11,22]', and some bodies
	    // reuse earlier headings by id; for example, the 2131755024 section names 2131755022 and
	    // 2131755023. The second part has nine sections. Its literal table gives each letter its
	    // alphabet position folded into 1–9, so S, the 19th letter, gets 1. In the 2131755295
	    // section the first two letter lists each cover all 26 letters once, and the third lists
	    // 22 plus G H W Y in italics.
	    w.setText(HtmlUtils.fromHtml(
	    		new StringBuilder("<h2><u><font color=" + iconColor + ">")
	    		.append(getString(2131755021))
	    		.append("</font></u></h2>")
	    		.append("<h3><font color=" + iconColor + ">")
	    		.append(getString(2131755394))
	    		.append("</font></h3>")
	     		.append("<div>")
	    		.append(getString(2131755425)).append(" + ")
	    		.append(getString(2131755473)).append(" + ")
	    		.append(getString(2131755369)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9 + [11,22]</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755372))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755425)).append(" + ")
	    		.append(getString(2131755473)).append(" + ")
	    		.append(getString(2131755370)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755475))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755372)).append(" + ")
	    		.append(getString(2131755474)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755364))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755372)).append(" + ")
	    		.append(getString(2131755370)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755447))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755029)).append("</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755016))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755473)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9 + [11,22]<br>")
	    		.append(getString(2131755293)).append(" : ")
	    		.append(getString(2131755378)).append("</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755020))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755425)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9 + [11,22]<br>")
	    		.append(getString(2131755293)).append(" : ")
	    		.append(getString(2131755572)).append("</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755019))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755369)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9 + [11,22]<br>")
	    		.append(getString(2131755293)).append(" : ")
	    		.append(getString(2131755574)).append("</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755022))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755028)).append(" ")
	    		.append(getString(2131755473)).append(" ")
	    		.append(getString(2131755406)).append(" ")
	    		.append(getString(2131755425)).append("<br>")
	    		.append(getString(2131755543)).append(" ")
	    		.append(getString(2131755473)).append(" ")
	    		.append(getString(2131755565)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9 + [11,22]<br>")
	    		.append(getString(2131755293)).append(" : ")
	    		.append(getString(2131755379)).append("</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755023))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755028)).append(" ")
	    		.append(getString(2131755369)).append(" ")
	    		.append(getString(2131755406)).append(" ")
	    		.append(getString(2131755425)).append("<br>")
	    		.append(getString(2131755543)).append(" ")
	    		.append(getString(2131755425)).append(" ")
	    		.append(getString(2131755565)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9 + [11,22]<br>")
	    		.append(getString(2131755293)).append(" : ")
	    		.append(getString(2131755373)).append("</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755024))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755028)).append(" ")
	    		.append(getString(2131755022)).append(" ")
	    		.append(getString(2131755406)).append(" ")
	    		.append(getString(2131755023)).append("<br>")
	    		.append(getString(2131755543)).append(" ")
	    		.append(getString(2131755023)).append(" ")
	    		.append(getString(2131755565)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9 + [11,22]<br>")
	    		.append(getString(2131755293)).append(" : ")
	    		.append(getString(2131755329)).append("</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755315))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755425)).append(" + ")
	    		.append(getString(2131755473)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9 + [11,22]<br>")
	    		.append(getString(2131755293)).append(" : ")
	    		.append(getString(2131755378)).append("</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755316))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755425)).append(" + ")
	    		.append(getString(2131755369)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9 + [11,22]<br>")
	    		.append(getString(2131755293)).append(" : ")
	    		.append(getString(2131755573)).append("</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755317))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755315)).append(" + ")
	    		.append(getString(2131755316)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9 + [11,22]<br>")
	    		.append(getString(2131755293)).append(" : ")
	    		.append(getString(2131755573)).append("</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755318))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755473)).append(" + ")
	    		.append(getString(2131755369)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9 + [11,22]<br>")
	    		.append(getString(2131755293)).append(" : ")
	    		.append(getString(2131755574)).append("</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755036))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755567)).append("<br>")
	    		.append(getString(2131755553)).append(" : 22</div>")
	     		.append("<hr/><h2><u><font color=" + iconColor + ">")
	    		.append(getString(2131755288))
	    		.append("</font></u></h2>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755575))
		    	.append("</font></h3>")
	    		.append("<div>AJS:1 - BKT:2 - CLU:3 - DMV:4 - ENW:5<br>FOX:6 - GPY:7 - HQZ:8 - IR:9</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755471))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755568)).append(" ")
	    		.append(getString(2131755396)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9 + [11,22]</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755400))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755570)).append(" ")
	    		.append(getString(2131755396)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9 + [11,22]</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755408))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755569)).append(" ")
	    		.append(getString(2131755396)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9 + [11,22]</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755539))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755569)).append(" ")
	    		.append(getString(2131755399)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9 + [11,22]</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755419))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755569)).append(" ")
	    		.append(getString(2131755398)).append("<br>")
	    		.append(getString(2131755553)).append(" : 9 + [11,22]</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755541))
		    	.append("</font></h3>")
	    		.append("<div>")
	    		.append(getString(2131755279)).append("<br>")
	    		.append(getString(2131755556)).append(" (<span style='color:red'>13</span>)</div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755295))
		    	.append("</font></h3>")
	    		.append("<div>")
		    	.append(getString(2131755284)).append(" :<br>- ")
		    	.append(getString(2131755280)).append(" : A G H J L N P<br>- ")
		    	.append(getString(2131755294)).append(" : D E M W<br>- ")
		    	.append(getString(2131755008)).append(" : B I O R S T X Z<br>- ")
		    	.append(getString(2131755239)).append(" : C F K Q U V Y<br>")
		    	.append("<br>")
		    	.append(getString(2131755283)).append(" :<br>- ")
		    	.append(getString(2131755015)).append(" : A E I K O R Z<br>- ")
		    	.append(getString(2131755281)).append(" : B F H J N P Q S T U W X Y<br>- ")
		    	.append(getString(2131755325)).append(" : C D G L M V<br>")
		    	.append("<br>")
		    	.append(getString(2131755282)).append(" :<br>- ")
		    	.append(getString(2131755308)).append(" : A C E J K L N O Q S T V X Z<br>- ")
		    	.append(getString(2131755285)).append(" : B D F I M P R U<br><i>(")
		    	.append(getString(2131755286))
		    	.append(" : G H W Y)</i></div>")
		    	.append("<h3><font color=" + iconColor + ">")
		    	.append(getString(2131755430))
		    	.append("</font></h3>")
	    		.append("<div>")
		    	.append(getString(2131755566))
		    	.append("<br>")
		    	.append(getString(2131755553)).append(" : 9</div>")
	    		.toString()
	    		  )
		    );

	  }

	/**
	 * Same menu setup as the about page, except that the definition item is the one made bold.
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.menu_homepage, menu);
	    NumerologyCalculator.makeTitleBold(menu.findItem(R.id.menu_definition));
	    // Five action items remain in the inflated menu but are hidden here.
	    menu.findItem(R.id.action_share).setVisible(false);
	    menu.findItem(R.id.action_add_appointment).setVisible(false);
	    menu.findItem(R.id.action_location_on).setVisible(false);
	    menu.findItem(R.id.action_location_off).setVisible(false);
	    menu.findItem(R.id.action_help).setVisible(false);
	    // Loaded from assets each time the menu is created; it supplies the typeface for the first
	    // character of matching titles.
	    Typeface font = Typeface.createFromAsset( getAssets(), "fonts/fa-solid-900.ttf" );
	    for ( int i = 0; i < menu.size(); i++)
	    { 
	    	  MenuItem item = menu.getItem( i );
	    	  // Matches titles shaped as one character, a space, then text. Because charAt(1) is
	    	  // read for every item, each title needs at least two characters.
	    	  if ( item.getTitle().charAt(1) == ' ')
	    	  {
	    		  SpannableString mNewTitle = new SpannableString( item.getTitle().toString() );
	    		  // The span range 0 to 1 styles just the first character and leaves the rest of
	    		  // the title in the default font.
	    		  mNewTitle.setSpan( new CustomTypefaceSpan(font), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
	    		  // Update the menu item title view
	    		  item.setTitle( mNewTitle );
	    	  }
	    }
	    // Returning true lets the menu be displayed.
	    return true;
	  }

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem)
	{
		// All item handling is delegated: this activity and "definition" go to the shared handler,
		// and its result is returned unchanged.
		return NumerologyCalculator.handleMenuItem(menuItem, DefinitionActivity.this, "definition");
	}
}
