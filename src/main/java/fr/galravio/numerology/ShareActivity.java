/*
 * Builds two HTML texts from the static person and selection state held in NumerologyCalculator,
 * one for the selected day and one for the name. They are shown in two TextViews whose visibility
 * follows two checkboxes. Each value is computed by a NumerologyCalculator method and paired with
 * a string resource found by a prefix plus that number, so every reachable value needs a matching
 * resource. Checkbox changes go to CheckChangeListener with codes 0 and 1, and the share button
 * goes to ActionClickListener with code 2. The static names and birth data must be filled before
 * this screen opens.
 */
package fr.galravio.numerology;

import html.HtmlUtils;

import app.calendar.ActionClickListener;
import tools.CheckChangeListener;
import tools.CustomTypefaceSpan;
import app.calendar.NumerologyCalculator;

import base.BaseActivity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class ShareActivity extends BaseActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
        Toolbar toolbar = findViewById(R.id.toolbar);
		setToolbar(toolbar);
		RelativeLayout layout = findViewById(R.id.rlShareActivity);
		layout.setBackgroundResource(R.drawable.mystic_background);
		CheckBox cbTheDate = findViewById(R.id.shareDateCheck);
		CheckBox cbTheName = findViewById(R.id.shareNameCheck);
		TextView shareResult = findViewById(R.id.testShareTheResult);
		TextView shareName = findViewById(R.id.testShareTheName);
		String fheTheName = buildNameSection();
		String fheTheResult = buildDaySection();
		// Importe les contenus HTML dans les blocs de partage
		shareResult.setText(HtmlUtils.fromHtml(fheTheResult));
		shareName.setText(HtmlUtils.fromHtml(fheTheName));
		// Affiche ou masque les blocs selon que la CheckBox associée est cochée ou non
		if (cbTheDate.isChecked()) {
			shareResult.setVisibility(View.VISIBLE);
		} else {
			shareResult.setVisibility(View.GONE);
		}
		if (cbTheName.isChecked()) {
			shareName.setVisibility(View.VISIBLE);
		} else {
			shareName.setVisibility(View.GONE);
		}
		// Adapteur des deux CheckBox
		cbTheDate.setOnCheckedChangeListener(new CheckChangeListener(this,0));
		cbTheName.setOnCheckedChangeListener (new CheckChangeListener(this,1));
		Button bShareMessage = findViewById(R.id.buttonShareMessage);
		bShareMessage.setOnClickListener(new ActionClickListener(2,this));
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_result, menu);
		NumerologyCalculator.makeTitleBold(menu.findItem(R.id.menu_share));
		menu.findItem(R.id.menu_repertory).setVisible(false);
		menu.findItem(R.id.menu_partner).setVisible(false);
		menu.findItem(R.id.menu_storage).setVisible(false);
		menu.findItem(R.id.menu_main).setVisible(false);
		menu.findItem(R.id.menu_result).setVisible(false);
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
		return NumerologyCalculator.handleMenuItem(item, this, "share");
	}

	public final String buildDaySection() {
		// Construction de la section "Partage du résultat"
		int nombreRacine =  NumerologyCalculator.sumDigitsReduced (NumerologyCalculator.birthDay, NumerologyCalculator.birthMonth, NumerologyCalculator.selectedCount);
		String txtNrTrop = NumerologyCalculator.getStringResource(this,"Iap" + nombreRacine);
		// The impression adds the digit sum of the selected index to the day number and reduces
		// the total to one digit before picking the "Imp" text.
		int jourTropArrondi = NumerologyCalculator.sumDigits (NumerologyCalculator.selectedIndex) + nombreRacine;
		jourTropArrondi = NumerologyCalculator.reduceToSingleDigit (jourTropArrondi);
		String txtImpression = NumerologyCalculator.getStringResource(this,"Imp" + jourTropArrondi);
		int anneePerso;
		// The count is used as is when the selected index is before the birth month, or equals it
		// and the birth day is past the 14th; otherwise it is raised by one. For birth month 6 and
		// selected index 6, a birth day of 20 uses the count and a birth day of 10 uses the count
		// plus one.
		if (NumerologyCalculator.selectedIndex <NumerologyCalculator.birthMonth || (NumerologyCalculator.selectedIndex ==NumerologyCalculator.birthMonth &&NumerologyCalculator.birthDay >14)) {
			anneePerso = NumerologyCalculator.computeCycleOffset (NumerologyCalculator.birthYear,NumerologyCalculator.selectedCount);
		} else {
			anneePerso = NumerologyCalculator.computeCycleOffset (NumerologyCalculator.birthYear,NumerologyCalculator.selectedCount + 1);
		}
		String txtPerso = NumerologyCalculator.getStringResource(this,"Imas" + anneePerso);
        String txtMois = NumerologyCalculator.buildDescription(NumerologyCalculator.lastName,
                NumerologyCalculator.firstName, NumerologyCalculator.birthYear, NumerologyCalculator.birthMonth,
                NumerologyCalculator.selectedCount, NumerologyCalculator.selectedIndex,true,getApplicationContext());

        // The heading pads the index to two digits: index 3 shows as "03/" followed by the count,
        // and 11 as "11/".
        String fheTheResult="<h1>"+getString(R.string.result)+" (";
		if (NumerologyCalculator.selectedIndex <10){fheTheResult+="0";}
		fheTheResult = fheTheResult +NumerologyCalculator.selectedIndex+"/"+NumerologyCalculator.selectedCount+")</h1>";
		fheTheResult += "<h2>"+getString(R.string.nombre_jour)+" : "+nombreRacine+"</h2><p>"+txtNrTrop+"</p>"
				+ "<h2>"+getString(R.string.impression)+" : "+jourTropArrondi + "</h2><p>" +txtImpression+"</p>"
				+ "<h2>"+getString(R.string.anneePerso)+" : "+anneePerso+"</h2><p>"+txtPerso+"</p>"
				+ "<h2>"+getString(R.string.tranches_mois)+"</h2><p>"+txtMois+"</p>";
		return fheTheResult;
	}

	public final String buildNameSection () {
		// Construction de la section "Partage du nom"
		String fheTheName="<h1>"+getString(R.string.name)+"</h1>";
		int nombreCompte=NumerologyCalculator.sumReduced (NumerologyCalculator.birthDay,NumerologyCalculator.birthMonth, NumerologyCalculator.birthYear,0);
		String txtCompte=NumerologyCalculator.getStringResource(this,"Icv" + nombreCompte);
		int totalConsonnes=NumerologyCalculator.sumConsonants (NumerologyCalculator.lastName,NumerologyCalculator.firstName,0);
		String txtConsonnes=NumerologyCalculator.getStringResource(this,"Imoi" + totalConsonnes);
		int totalVoyelles=NumerologyCalculator.sumVowels (NumerologyCalculator.lastName,NumerologyCalculator.firstName,0);
		String txtVoyelles=NumerologyCalculator.getStringResource(this,"Iels" + totalVoyelles);
		int expression=NumerologyCalculator.sumOfNames (NumerologyCalculator.lastName,NumerologyCalculator.firstName,0);
		String txtPerso=NumerologyCalculator.getStringResource(this,"Iexs"+expression);
		int nombrePerso=NumerologyCalculator.expressionNumber(NumerologyCalculator.nickname,0);
		String txtPersonnalite=NumerologyCalculator.getStringResource(this,"Ina"+nombrePerso);
		// The planet number uses the first character after normalizeName, while its resource key
		// uses the raw nickname's first character. The nickname must be non-empty for both
		// charAt(0) and substring(0,1).
		int chiffrePlanete= NumerologyCalculator.letterValue (NumerologyCalculator.normalizeName (NumerologyCalculator.nickname).charAt (0));
		String txtPlanete=NumerologyCalculator.getStringResource(this,"Ipa"+NumerologyCalculator.nickname.substring (0,1));
		// Only NumerologyCalculator.firstName, which holds the family-name field as filled by
		// saveBiodata, feeds the intimate vibration.
		int vibrationIntime=NumerologyCalculator.nameValue (NumerologyCalculator.firstName,0);
		String txtIntime=NumerologyCalculator.getStringResource(this,"Iher"+vibrationIntime);
		String manques="";
		String runes="";
		// Construction des sections sur les manques et les dominances selon la biodata sélectionnée
		for (int i=1;i<10;i++) {
			if (NumerologyCalculator.countLetterFrequencies(NumerologyCalculator.lastName, NumerologyCalculator.firstName)[i]==0) {
				manques += "<h5>"+getString(R.string.manque)+" : "+i+"</h5>"
						+ "<p>"+NumerologyCalculator.getStringResource(this,"Ika" + i)+"</p>";
			}
		}
		// Each digit for which hasEnoughLetters is true gets a dominance subsection with its
		// "Idom" text; a digit can appear in neither list.
		for (int i=1;i<10;i++) {
			if (NumerologyCalculator.hasEnoughLetters(NumerologyCalculator.lastName, NumerologyCalculator.firstName,i)) {
				runes += "<h5>"+getString(R.string.dominance)+" "+i+"</h5>"
						+ "<p>"+NumerologyCalculator.getStringResource(this,"Idom" + i)+"</p>";
			}
		}
		// Tous les éléments du nom sont ajoutés à leur section.
		fheTheName += "<h2>"+getString(R.string.nombre_bienfait)+" : "+nombreCompte+"</h2><p>"+txtCompte+"</p>"
					+ "<h2>"+getString(R.string.consonnes)+" : "+totalConsonnes+"</h2><p>"+txtConsonnes+"</p>"
					+ "<h2>"+getString(R.string.voyelles)+" : "+totalVoyelles+"</h2><p>"+txtVoyelles+"</p>"
					+ "<h2>"+getString(R.string.expression)+" : "+expression+"</h2><p>"+txtPerso+"</p>"
					+ "<h2>"+getString(R.string.personnalite)+" : "+nombrePerso+"</h2><p>"+txtPersonnalite+"</p>"
					+ "<h2>"+getString(R.string.chiffre_planetaire)+" : "+chiffrePlanete+"</h2><p>"+txtPlanete+"</p>"
					+ "<h2>"+getString(R.string.vibration_intime)+" : "+vibrationIntime+"</h2><p>"+txtIntime+"</p>"
					+ "<h2>"+getString(R.string.runes)+"</h2>" + manques
					+ "<h2>"+getString(R.string.dominances)+"</h2>" + runes;
		// The returned HTML always ends with the missing and dominance headings, even when neither
		// loop added a subsection under them.
		return fheTheName;
	}
}
