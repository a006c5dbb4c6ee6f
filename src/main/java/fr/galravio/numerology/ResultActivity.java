/*
 * Hosts five result fragments in a tabbed ViewPager, ordered as requested date, result, name,
 * profile and months. When opened with the method extra "fromRepertoryFrag4", it copies a
 * pipe-separated repertory record into NumerologyCalculator's partner fields and opens the profile
 * tab. The menu hides four entries and gives icon-prefixed titles the icon font. Item selection
 * goes to NumerologyCalculator.handleMenuItem with the key "result".
 */
package fr.galravio.numerology;

import tools.CustomTypefaceSpan;
import app.calendar.DetailFragment;
import app.calendar.MonthsFragment;
import app.calendar.NameNumberFragment;
import app.calendar.NumerologyCalculator;
import app.calendar.ProfileFragment;
import app.calendar.ResultFragment;
import tools.ResultPagerAdapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import base.BaseActivity;

public class ResultActivity extends BaseActivity {
    public ViewPager viewPager;
    @Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
        CoordinatorLayout layout = findViewById(R.id.coordinator);
		layout.setBackgroundResource(R.drawable.mystic_background);
        Toolbar toolbar = findViewById(R.id.toolbarResult);

		setToolbar(toolbar);

		viewPager = findViewById(R.id.vpResults);
		// Adapteur de pagination des fragments de réponse
		ResultPagerAdapter ResultPagerAdapter = new ResultPagerAdapter(getSupportFragmentManager());
		ResultPagerAdapter.addFragment(new DetailFragment(),getString(R.string.requested_date));
		ResultPagerAdapter.addFragment(new ResultFragment(),getString(R.string.result));
		ResultPagerAdapter.addFragment(new NameNumberFragment(),getString(R.string.name));
		ResultPagerAdapter.addFragment(new ProfileFragment(),getString(R.string.profile));
		ResultPagerAdapter.addFragment(new MonthsFragment(),getString(R.string.months));
		viewPager.setAdapter(ResultPagerAdapter);

		TabLayout tabLayout = findViewById(R.id.tabLayout);
		tabLayout.setupWithViewPager(viewPager);
		Intent intent = getIntent();
		if (intent.hasExtra("method") && intent.getStringExtra("method").equals("fromRepertoryFrag4")) {
			String biodata = intent.getStringExtra("rep");
			String[] bData = biodata.split("\\|");
			if(bData.length>4) {
				// As in MainActivity.saveBiodata, field 2 (name) goes into partnerFirstName and
				// field 1 (first names) into partnerLastName, and the partner nickname is the
				// first word of the first names. The month stays 1 to 12 here, with no DatePicker
				// offset.
				NumerologyCalculator.partnerFirstName=bData[2].toLowerCase().trim();
				NumerologyCalculator.partnerLastName=bData[1].toLowerCase().trim();
				NumerologyCalculator.partnerNickname=(NumerologyCalculator.partnerLastName+" ").split(" ")[0];
				NumerologyCalculator.partnerDay=Integer.parseInt(bData[3]);
				NumerologyCalculator.partnerMonth=Integer.parseInt(bData[4]);
				NumerologyCalculator.partnerYear=Integer.parseInt(bData[5]);
			}
			// The tab switch happens whenever the method matches, even when the record has too few
			// fields to update the partner data.
			viewPager.setCurrentItem(3);
		}
    }

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_result, menu);
		menu.findItem(R.id.menu_main).setVisible(false);
		menu.findItem(R.id.menu_partner).setVisible(false);
        menu.findItem(R.id.menu_storage).setVisible(false);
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
		return NumerologyCalculator.handleMenuItem(item, this, "result");
	}
}
