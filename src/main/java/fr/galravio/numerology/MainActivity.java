/*
 * Collects a first name, a family name and a birth date, and wires the form's buttons and text
 * watchers to listener classes identified by small integer codes. When started with the method
 * extra "fromRepertory", it fills the form from a pipe-separated record and hides the save button.
 * The static saveBiodata copies the form into NumerologyCalculator's static fields. It then
 * appends a biodata XML record to the data file, unless one with the same ref already exists. Menu
 * selections are dispatched through NumerologyCalculator.handleMenuItem with the key "main".
 */
package fr.galravio.numerology;

import tools.CustomTypefaceSpan;
import app.calendar.MainClickListener;
import app.calendar.NumerologyCalculator;
import app.calendar.SearchTextWatcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

public class MainActivity extends BaseActivity {
	public EditText etFirstName, etName;
	public DatePicker dpBirthdate;
	public Intent intent;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		RelativeLayout layout = findViewById(R.id.rl_activity_main);
		layout.setBackgroundResource(R.drawable.mystic_background);
		// Giving focus to the scroll view keeps the initial focus off the two name fields.
		findViewById(R.id.scrollView).requestFocus();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);

		etFirstName = findViewById(R.id.activity_main_etFirstname);
		etName = findViewById(R.id.activity_main_etName);
		dpBirthdate = findViewById(R.id.activity_main_dpBirthdate);

		Button mButtonCalculate = findViewById(R.id.buttonCalculate);
        // Adapteur du bouton de calcul (Calculer)
		mButtonCalculate.setOnClickListener(new MainClickListener(this,0));

		// The icon font is loaded once and shared by the load and save buttons; their text is a
		// single code point that only renders as intended in this typeface.
		Typeface fontAwesome = Typeface.createFromAsset(getAssets(), "fonts/fa-solid-900.ttf");

		Button btnLoadRep = findViewById(R.id.activity_main_buttonLoadRep);
		btnLoadRep.setTypeface(fontAwesome);
		btnLoadRep.setTextSize(28);
        btnLoadRep.setText("\uf2b9");
		btnLoadRep.setOnClickListener(new MainClickListener(this,1));

		Button btnSaveRep = findViewById(R.id.activity_main_buttonSaveRep);
		btnSaveRep.setTypeface(fontAwesome);
		btnSaveRep.setTextSize(28);
        btnSaveRep.setText("\uf0fe");
		// Adapteur du bouton de sauvegarde
		btnSaveRep.setOnClickListener(new MainClickListener(this,2));

		// Surveillance de la saisie des champs prénom et nom
		etFirstName.addTextChangedListener(new SearchTextWatcher(this,0));
		etName.addTextChangedListener(new SearchTextWatcher(this,1));

		// hasExtra is checked first, so getStringExtra cannot return null before equals is called
		// on it.
		Intent intent = getIntent();
		if (intent.hasExtra("method") && intent.getStringExtra("method").equals("fromRepertory")) {
			String biodata = intent.getStringExtra("rep");
			// The record is split on a literal pipe, escaped because split takes a regex; the
			// fields are index, first names, name, day, month and year, the order in which
			// RepertoryActivity builds its list items.
			String[] bData = biodata.split("\\|");
			if(bData.length>4) {
				etName = findViewById(R.id.activity_main_etName);
				etFirstName = findViewById(R.id.activity_main_etFirstname);
				dpBirthdate = findViewById(R.id.activity_main_dpBirthdate);
				etFirstName.setText(bData[1]);
				etName.setText(bData[2]);
				// DatePicker months are zero-based, so a stored month of 7 becomes picker month 6.
				dpBirthdate.updateDate(Integer.parseInt(bData[5]), Integer.parseInt(bData[4])-1, Integer.parseInt(bData[3]));
				// Hiding save means a record opened from the repertory cannot be saved again from
				// this screen.
				btnSaveRep.setVisibility(Button.INVISIBLE);
			}
		}


	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_result, menu);
		// Only the home entry is emphasised, and four entries are hidden on this screen.
		NumerologyCalculator.makeTitleBold(menu.findItem(R.id.menu_home));
		menu.findItem(R.id.menu_main).setVisible(false);
		menu.findItem(R.id.menu_partner).setVisible(false);
		menu.findItem(R.id.menu_storage).setVisible(false);
		menu.findItem(R.id.menu_share).setVisible(false);
		Typeface fontAwesome = Typeface.createFromAsset(getAssets(), "fonts/fa-solid-900.ttf");
		MenuItem mi;
		CharSequence cs;
		SpannableString span;
		// A title whose second character is a space is read as icon plus label, and only its first
		// character gets the icon font; every title must have at least two characters for
		// charAt(1).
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
		return NumerologyCalculator.handleMenuItem(item, this, "main");
	}

	/**
	 * The context must be the activity hosting this form, since it is cast to Activity to find the
	 * fields; nothing is written unless both names are non-empty after lowercasing and trimming.
	 */
	public static void saveBiodata (Context context) {
		EditText etPrenom = ((Activity)context).findViewById(R.id.activity_main_etFirstname);
		EditText etNom = ((Activity)context).findViewById(R.id.activity_main_etName);
		etPrenom.requestFocus();
		DatePicker dpNaissance = ((Activity)context).findViewById(R.id.activity_main_dpBirthdate);
		// The family-name field is stored in NumerologyCalculator.firstName and the first-names
		// field in lastName; the XML below writes each back under the tag of the field it came
		// from, so this pairing must be changed together.
		NumerologyCalculator.firstName = etNom.getText().toString();
		NumerologyCalculator.firstName = NumerologyCalculator.firstName.toLowerCase().trim();
		NumerologyCalculator.lastName = etPrenom.getText().toString();
		NumerologyCalculator.lastName = NumerologyCalculator.lastName.toLowerCase().trim();
		if(!NumerologyCalculator.firstName.isEmpty() && !NumerologyCalculator.lastName.isEmpty()) {
			// The nickname is the first word of the first-names text: "jean paul" gives "jean",
			// and a single name gives itself.
			NumerologyCalculator.nickname = (NumerologyCalculator.lastName + " ").split(" ")[0];
			NumerologyCalculator.birthDay = dpNaissance.getDayOfMonth();
			NumerologyCalculator.birthMonth = dpNaissance.getMonth() + 1;
			NumerologyCalculator.birthYear = dpNaissance.getYear();
			String biodata = "<biodata>";
			// The ref is the nickname followed by the family name, so "jean" and "dupont" give
			// "jeandupont"; it is the key used below to detect a duplicate.
			biodata += "<ref>" + NumerologyCalculator.nickname + NumerologyCalculator.firstName + "</ref>";
			biodata += "<firstnames>" + NumerologyCalculator.lastName + "</firstnames>";
			biodata += "<name>" + NumerologyCalculator.firstName + "</name>";
			biodata += "<day>" + NumerologyCalculator.birthDay + "</day>";
			biodata += "<month>" + NumerologyCalculator.birthMonth + "</month>";
			biodata += "<year>" + NumerologyCalculator.birthYear + "</year>";
			biodata += "</biodata>\n";
			String rep = NumerologyCalculator.readDataFile(context);
			// Splitting on the closing tag without its '>' leaves that '>' as a second piece, so a
			// file ending in "</repertory>" yields two parts, and the record is inserted just
			// before the closing tag.
			String[] repExplode = rep.split("</repertory");
			if (repExplode.length > 1) {
				// Duplicate detection is a plain substring search for the ref element; a match
				// means no write and no toast.
				if (rep.indexOf("<ref>" + NumerologyCalculator.nickname + NumerologyCalculator.firstName + "</ref>") == -1) {
					rep = repExplode[0] + biodata + "</repertory>";
					NumerologyCalculator.writeDataFile(context, rep);
					Toast duration = Toast.makeText(context, context.getString(R.string.name_saved), Toast.LENGTH_SHORT);
					duration.show();
				}
			} else if (rep.indexOf("<repertory>")==-1) {
				biodata = "<repertory>\n" + biodata + "</repertory>";
				NumerologyCalculator.writeDataFile(context, biodata);
				Toast duration = Toast.makeText(context, context.getString(R.string.name_saved), Toast.LENGTH_SHORT);
				duration.show();
			}
		}
	}

	/**
	 * Both names, after normalizeName, must be at least two characters long.
	 */
	public final boolean isFormValid() {
		etFirstName = findViewById(R.id.activity_main_etFirstname);
		etName = findViewById(R.id.activity_main_etName);
		return NumerologyCalculator.normalizeName(etFirstName.getText().toString()).length() > 1
				&& NumerologyCalculator.normalizeName(etName.getText().toString()).length() > 1;
	}
}
