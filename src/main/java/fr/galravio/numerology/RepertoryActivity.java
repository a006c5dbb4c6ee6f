/*
 * Loads the stored repertory XML and shows one list row per biodata record in a RecyclerView
 * through RepertoryAdapter. Each record is flattened to a pipe-separated string of its position,
 * first names, name, day, month and year, which other screens split apart again. If the data file
 * lacks a repertory element, an empty one is written and the list starts empty. The origin extra
 * and the adapter are kept in public fields.
 */
package fr.galravio.numerology;

import tools.CustomTypefaceSpan;
import app.calendar.NumerologyCalculator;
import tools.RepertoryAdapter;

import base.BaseActivity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class RepertoryActivity extends BaseActivity {
	public RepertoryAdapter rpAdapter;
	public String origin;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// origin defaults to empty when there are no extras; a bundle without the "origin" key
		// still sets it to null.
		origin="";
		setContentView(R.layout.activity_repertory);
		Bundle extra = this.getIntent().getExtras();
		if (extra != null) {
			origin = extra.getString("origin");
		}
        Toolbar toolbar = findViewById(R.id.toolbar);
		setToolbar(toolbar);
		String rep = NumerologyCalculator.readDataFile(getApplicationContext());
		ArrayList<String> biodataList = new ArrayList<>();
		// The skeleton written here is not parsed on this run, so a first launch shows an empty
		// list.
		if (rep.indexOf ("<repertory>")==-1) {
			NumerologyCalculator.writeDataFile(getApplicationContext(),"<repertory>\n</repertory>");
		}  else {
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(rep));
				Document doc = db.parse(is);
				NodeList nodes = doc.getElementsByTagName("biodata");

				// The leading index is the record's position in document order, so the third
				// biodata gives a string starting "2|jean|dupont|".
				for (int i = 0; i < nodes.getLength(); i++) {
					Element element = (Element) nodes.item(i);
					String monItem =  String.valueOf(i)+'|'
									+ getElementText(element,"firstnames")+'|'
									+ getElementText(element,"name")+'|'
									+ getElementText(element,"day")+'|'
									+ getElementText(element,"month")+'|'
									+ getElementText(element,"year");
					biodataList.add(monItem);
				}
			} catch (Exception e) {
				biodataList.add("Erreur:"+e);
			}
		}
		RelativeLayout layout = findViewById(R.id.rl_activity_repertory);
		layout.setBackgroundResource(R.drawable.mystic_background);
		RecyclerView repertoryRecyclerView = findViewById(R.id.rvRepertory);
		repertoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		RepertoryAdapter repertoryAdapter = new RepertoryAdapter();
		repertoryAdapter.inflater = LayoutInflater.from(this);
		repertoryAdapter.items = biodataList;
		repertoryAdapter.context = this;
		// rpAdapter refers to the same adapter instance that the list view uses.
		rpAdapter = repertoryAdapter;
		// Adapteur de liste: Liste des biographies du répertoire
		repertoryAdapter.activity = this;
		repertoryRecyclerView.setAdapter(repertoryAdapter);
    }
	/**
	 * Returns the text of the first descendant element with this tag when its first child is text
	 * or CDATA; an empty element has no child and yields "?". The tag must exist under the
	 * element, otherwise item(0) is null.
	 */
	public static String getElementText(Element element, String tag) {
		Element e = (Element) element.getElementsByTagName(tag).item(0);
		Node node = e.getFirstChild();
		if (node instanceof CharacterData) {
			CharacterData cd = (CharacterData) node;
			return cd.getData();
		}
		return "?";
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_result, menu);
		NumerologyCalculator.makeTitleBold(menu.findItem(R.id.menu_repertory));
		menu.findItem(R.id.menu_result).setVisible(false);
		menu.findItem(R.id.menu_share).setVisible(false);
		// Partner and storage entries stay visible only at SDK level 28 or lower.
		if (NumerologyCalculator.sdkLevel >28) {
			menu.findItem(R.id.menu_partner).setVisible(false);
			menu.findItem(R.id.menu_storage).setVisible(false);
		}
		Typeface fontAwesome = Typeface.createFromAsset(getAssets(), "fonts/fa-solid-900.ttf");
		MenuItem mi;
		CharSequence cs;
		SpannableString span;
		for(int i=0;i<menu.size();i++) {
			mi=menu.getItem(i);
			cs=mi.getTitle();
			if (cs.charAt(1) == ' ') {
				span = new SpannableString(mi.getTitle().toString());
				span.setSpan(new CustomTypefaceSpan(fontAwesome), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				mi.setTitle(span);
			}
		}
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		return NumerologyCalculator.handleMenuItem(item, this, "repertory");
	}
}
